/*
 * Checks how a text from an RTM peer shows up in the app. The first test sends a '文字' message
 * while Home is open and finds it in the message tab with an unread count of one. It then opens
 * the conversation from its row and sends a second text, which must appear live while the count
 * goes back to zero. The second test first sends the app to the background, then checks the
 * notification posted for the peer: its id, its text and the chat intent it carries.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatSessionDao;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;

import io.agora.rtm.RtmClient;

/** A peer's text received over RTM: stored by Home, shown in the message list and in the open chat, notified when no screen is started. */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiveTest {
    @Test
    public void aReceivedTextAppearsInTheListAndTheChatAndOpeningClearsTheUnreadCount() throws Exception {
        HostLauncher host = ChatJobs.home();
        String me = SharedPrefsUtil.getString2(host.top(), "userid", "");
        // A plain list is enough here, because this test never reads the peer's inbox.
        RtmClient peer = ChatJobs.peer("1000002", new ArrayList<>());
        ChatJobs.send(peer, me, "{\"content\":\"在吗\",\"senderid\":\"1000002\",\"senderName\":\"晓晓\",\"type\":\"文字\"}");
        host.command("click", "item_tab4");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "在吗") != null, 30000));
        // The name text sits inside the row, so the loop walks up its parents to the first
        // clickable view, which is the row's click target.
        View row = ChatJobs.withText(host, "晓晓");
        while (!row.isClickable()) row = (View) row.getParent();
        // listByPeerId returns the stored sessions for the peer, and the single session is
        // expected to count one unread text.
        assertEquals(1, ChatSessionDao.getInstance(ZimChatApplication.getInstance()).listByPeerId(1000002L).get(0).getUnreadCount());

        row.performClick();
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMessageActivity_yueduiwangluo, 30000));
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "在吗") != null, 30000));
        ChatJobs.send(peer, me, "{\"content\":\"还在吗\",\"senderid\":\"1000002\",\"senderName\":\"晓晓\",\"type\":\"文字\"}");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "还在吗") != null, 30000));
        // Zero after a second received text shows that the open chat marks new incoming messages
        // as read, not only those present when it opened.
        assertEquals(0, ChatSessionDao.getInstance(ZimChatApplication.getInstance()).listByPeerId(1000002L).get(0).getUnreadCount());
        assertNotNull(ChatJobs.withText(host, "晓晓"));
    }

    @Test
    public void aTextReceivedWhileTheAppIsInTheBackgroundPostsANotificationThatOpensTheChat() throws Exception {
        HostLauncher host = ChatJobs.home();
        String me = SharedPrefsUtil.getString2(host.top(), "userid", "");
        // Leaving through 'home' means no screen is started, so an incoming text should produce a
        // notification instead of a row in a visible list.
        host.command("home");
        ChatJobs.send(ChatJobs.peer("1000003", new ArrayList<>()), me, "{\"content\":\"睡了吗\",\"senderid\":\"1000003\",\"senderName\":\"小雨\",\"type\":\"文字\"}");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) host.top().getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification id is the sender's numeric id, so the lookup uses 1000003, the peer
        // that sent the text.
        assertTrue(host.waitUntil(() -> notifications.getNotification(1000003) != null, 30000));
        Notification notification = notifications.getNotification(1000003);
        assertEquals("睡了吗", shadowOf(notification).getContentText().toString());
        // getSavedIntent returns the intent held by the PendingIntent, so its target class and
        // extras can be checked without sending it.
        Intent chat = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ZimMessageActivity_yueduiwangluo.class.getName(), chat.getComponent().getClassName());
        assertEquals("1000003", chat.getStringExtra("friendId"));
    }
}
