/*
 * Exercises the customer-service screen reached from the message tab. Opening it clears a stored
 * unread count and shows the greeting. An empty send adds nothing, while a typed message appears
 * in the list. With the send request failing at the network, the typed text stays in the input
 * box.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Customer service from the message tab: the greeting, a message sent and read back from the server. */
@RunWith(RobolectricTestRunner.class)
public class KefuTest {
    @Test
    public void aMessageToCustomerServiceIsSentAndShownBackAndTheBadgeCleared() throws Exception {
        HostLauncher host = ChatJobs.home();
        // A nonzero unread count is seeded so that opening the screen has something to reset.
        SharedPrefsUtil.putInt(host.top(), "kefu_message", 2);
        host.command("click", "item_tab4");
        host.command("click", "kefu_row");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimKefuActivity_yueduiwangluo, 30000));
        // The default of -1 makes the check fail if the key was removed rather than set to 0.
        assertEquals(0, SharedPrefsUtil.getInt3(host.top(), "kefu_message", -1));
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "您好，有什么可以帮您？") != null, 30000));

        // Sending with the box still empty; the item count checked below proves this added no row.
        host.command("click", "bar_btn_send");
        host.command("type", "bar_edit_text", "请问怎么充值");
        host.command("click", "bar_btn_send");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "请问怎么充值") != null, 30000));
        // Two rows: the greeting and the one message that was sent.
        assertEquals("the empty send sent nothing", 2, ((RecyclerView) host.view("kefu_list")).getAdapter().getItemCount());
        assertNotNull(ChatJobs.withText(host, "您好，有什么可以帮您？"));

        // a message that cannot be sent stays in the box
        HomeUser.intercept(chain -> {
            // Only the send endpoint fails, so any other request the screen makes still reaches
            // the server.
            if (chain.request().url().encodedPath().endsWith("/api/kefu/send")) throw new IOException("no network");
            return chain.proceed(chain.request());
        });
        host.command("type", "bar_edit_text", "还在吗");
        host.command("click", "bar_btn_send");
        // The box keeps its text after the failed send; a cleared box would fail this wait after
        // 30 seconds.
        assertTrue(host.waitUntil(() -> ((EditText) host.view("bar_edit_text")).getText().toString().equals("还在吗"), 30000));
    }
}
