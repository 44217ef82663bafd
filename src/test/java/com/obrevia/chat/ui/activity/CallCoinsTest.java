package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obrevia.chat.host.HostLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A call asked for without the coins it needs. */
@RunWith(RobolectricTestRunner.class)
public class CallCoinsTest {
    @Test
    public void aCallWithoutCoinsOpensTheTopUpInsteadAndSignalsNobody() throws Exception {
        HostLauncher host = ChatJobs.home();
        List<String> inbox = new CopyOnWriteArrayList<>();
        ChatJobs.peer("1000002", inbox);
        ChatJobs.chat(host, "1000002", "晓晓");
        host.command("click", "bar_video_call");
        host.command("wait", "1000");
        assertTrue(host.top() instanceof ZimMessageActivity_yueduiwangluo);
        assertEquals("0", ((TextView) host.view("coin_num")).getText().toString());
        assertTrue(inbox.isEmpty());
    }
}
