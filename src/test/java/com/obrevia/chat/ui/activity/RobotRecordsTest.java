/*
 * Checks that an opening line the robot chat delivers from anchor 103 is written to
 * ChatMessageDao, shows in the message tab, and reappears once its row opens the chat with her.
 * The stored record's content is the text that links the three checks.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatMessageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A record the robot chat sends over its socket: stored, listed in the message tab and shown in the chat. */
@RunWith(RobolectricTestRunner.class)
public class RobotRecordsTest {
    @Test
    public void aPushedAnchorsOpeningIsListedAndShownInHerChat() throws Exception {
        HostLauncher host = HomeUser.onHome(new String[]{"robot.run", "on"}, HomeTest.LOCATION);
        ChatJobs.firstAnchorPage(host);
        ChatMessageDao messages = ChatMessageDao.getInstance(host.top());
        // Waits until the DAO holds at least one record from peer 103; the first record's content
        // is the text sought in the list and in the chat.
        assertTrue(host.waitUntil(() -> !messages.listByPeerId(103L).isEmpty(), 30000)); // the server's push list
        String opening = messages.listByPeerId(103L).get(0).getContent();
        // Closing the top screen and following brings Home back so its tabs can be tapped.
        host.top().finish();
        host.follow();

        host.command("click", "item_tab4");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, opening) != null, 30000));
        // The match is the text view itself; climbing its parents until one is clickable finds the
        // list row that takes the tap.
        View row = ChatJobs.withText(host, opening);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMessageActivity_yueduiwangluo, 30000));
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, opening) != null, 30000));
    }
}
