package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_first;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_yueduiwangluo;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path through the real screens and the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Test
    public void aNewInstallRegistersAndReachesHomeAndTheNextStartGoesStraightHome() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        host.start(host.launcher());
        assertTrue(host.waitUntil(() -> host.shown("dialog_yes"), 10000));
        host.command("click", "dialog_yes");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 10000));

        host.command("click", "iv_login");
        assertTrue("the agreement box gates the way on", host.top() instanceof ZimLoginSelectActivity_first);
        host.command("click", "login_select");
        host.command("click", "iv_login");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_yueduiwangluo, 10000));
        host.command("click", "login_select");
        host.command("click", "boy");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimBoyRegisterActivity_yueduiwangluo, 10000));
        host.command("click", "ok");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 15000));
        String userId = SharedPrefsUtil.getString2(host.top(), "userid", "");
        assertFalse(userId.isEmpty());

        while (host.top() != null) {
            host.top().finish();
            host.follow();
        }
        host.start(host.launcher());
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 15000));
        assertEquals(userId, SharedPrefsUtil.getString2(host.top(), "userid", ""));
    }
}
