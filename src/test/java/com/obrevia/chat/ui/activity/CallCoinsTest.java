/*
 * Drives a new user, who has no coins, into a video call from a chat and checks that the app opens
 * the coin top-up on the chat screen instead of calling the peer. It then picks a top-up package,
 * checks its price and the two payment choices, and taps one payment option. It checks that no
 * success text appears and that the stored coin count stays at zero. ChatJobs supplies the
 * registered user, the chat screen and the RTM peer, whose inbox records anything sent to it.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A call asked for without the coins it needs, and the top-up offered instead. */
@RunWith(RobolectricTestRunner.class)
public class CallCoinsTest {
    @Test
    public void aCallWithoutCoinsOpensTheTopUpInsteadWhosePaymentEndsUnpaid() throws Exception {
        HostLauncher host = ChatJobs.home();
        // A thread-safe list, since the peer's RTM listener adds to it while the test thread reads
        // it.
        List<String> inbox = new CopyOnWriteArrayList<>();
        ChatJobs.peer("1000002", inbox);
        ChatJobs.chat(host, "1000002", "晓晓");
        host.command("click", "bar_video_call");
        assertTrue("the top-up instead", host.waitUntil(() -> host.shown("coin_num"), 30000));
        assertTrue(host.top() instanceof ZimMessageActivity_yueduiwangluo);
        assertEquals("0", ((TextView) host.view("coin_num")).getText().toString());
        // An empty inbox shows that no call invitation reached the peer, because the coin check
        // came first.
        assertTrue(inbox.isEmpty());

        host.command("click", "select_2500");
        assertTrue(host.waitUntil(() -> host.shown("rmb_amount"), 30000));
        assertTrue(((TextView) host.view("rmb_amount")).getText().toString().contains("29.00"));
        assertTrue(host.shown("ll_weixin") && host.shown("ll_zhifubao"));
        host.command("click", "ll_zhifubao");
        host.command("wait", "2000");
        assertNull(ChatJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付成功"));
        // A default of -1 tells a missing coin pref apart from a stored 0, so 0 here means the
        // unpaid payment added nothing.
        assertEquals(0, SharedPrefsUtil.getInt3(host.top(), "coin", -1));
    }
}
