package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obrevia.chat.host.HostLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An anchor the robot chat pushes calls a user registered 12 hours ago or more. */
@RunWith(RobolectricTestRunner.class)
public class PushedCallTest {
    @Test
    public void theServersPushedAnchorCallsTheReturningUser() throws Exception {
        // registered in January (stubs/server/data/users.json); the robot on
        HostLauncher host = ChatJobs.returning("4000001", "robot.run", "on");
        ChatJobs.firstAnchorPage(host);
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimVoiceChatViewActivity_yueduiwangluo, 30000));
        assertEquals("梓萱", ((TextView) host.view("name")).getText().toString()); // the server's push list: 103
        assertEquals("邀请您语音通话", ((TextView) host.view("tips")).getText().toString());
    }
}
