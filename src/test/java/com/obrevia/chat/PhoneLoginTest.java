/*
 * Drives phone login through HostLauncher with the server answering each request. The first-start
 * flag is set beforehand, so the launcher opens the login chooser without the privacy dialog that
 * PrivacyDialogTest waits for. The test walks to the phone screen and checks three cases in order:
 * a short number, a wrong code, then the code the server logged for the number. sentCode reads
 * that log and is also used by SettingsTest when it binds a phone. The girl register test starts
 * its screen directly and checks an empty invite code and a rejected one.
 */
package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.PhoneLoginActivity_keyuan;
import com.obrevia.chat.ui.activity.ZimGirlRegisterActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_first;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Phone login with the code the server sends, and the girl register screen's invite-code check. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    @Test
    public void thePhoneLogsInWithTheSentCodeOnly() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        SharedPrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "isChangeFirsStart", true);
        host.start(host.launcher());
        // waitUntil idles the main looper in 10 ms steps and follows what the app started, so it
        // returns false after 30 s and fails the assert rather than hanging.
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 30000));
        // Ticks the agreement box, which StartPathTest shows must be set before the chooser's
        // login buttons lead on.
        host.command("click", "login_select");
        host.command("click", "iv_phone");
        // The click only records the started activity; follow pushes it onto the host's stack so
        // top() sees it.
        host.follow();
        assertTrue(host.top() instanceof PhoneLoginActivity_keyuan);

        // Seven digits are refused at once, so the toast is asserted right after the click and not
        // waited for.
        host.command("type", "edit_phone", "1380013");
        host.command("click", "text_send");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Math.random() * 900 + 100 truncates to 100..999; for example 0.5 gives 550 and the
        // number 13800138550, eleven digits.
        String phone = "13800138" + (int) (Math.random() * 900 + 100);
        host.command("type", "edit_phone", phone);
        host.command("click", "text_send");
        // The send is answered by the server asynchronously, so its toast is polled for.
        assertTrue(host.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // A wrong code must give the failure toast first; only then is the logged code typed over
        // it.
        host.command("type", "edit_verify", "x");
        host.command("click", "text_success");
        assertTrue(host.waitUntil(() -> "登录失败，请检查验证码".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // The code is read after the send, and sentCode keeps the last match, so it is this send's
        // code.
        host.command("type", "edit_verify", sentCode(phone));
        host.command("click", "text_success");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000));
        assertEquals(phone, SharedPrefsUtil.getString2(host.top(), "phone", ""));
        assertTrue(SharedPrefsUtil.getString2(host.top(), "userid", "").matches("\\d+"));
    }

    @Test
    public void theGirlRegisterScreenChecksTheInviteCode() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        // Started by its own intent, not through the launcher and the chooser.
        host.start(new Intent(RuntimeEnvironment.getApplication(), ZimGirlRegisterActivity_yueduiwangluo.class));
        host.command("click", "next_step");
        // An empty code is refused without a request, so the toast is there once the click has
        // been idled.
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        host.command("type", "invite_code", "AB12");
        host.command("click", "next_step");
        // A non-empty code goes to the server, whose refusal arrives later and is polled for.
        assertTrue(host.waitUntil(() -> "邀请码不正确".equals(ShadowToast.getTextOfLatestToast()), 30000));
    }

    /** The code the server sent to the phone (its log is where a gateway would deliver it). */
    static String sentCode(String phone) {
        Matcher m;
        try {
            // Matches lines like "SMS 13800138550 123456" across the whole log, read as UTF-8; the
            // phone holds only digits, so it goes into the pattern unescaped.
            m = Pattern.compile("SMS " + phone + " (\\d{6})").matcher(new String(Files.readAllBytes(Paths.get("stubs/server/target/server.log")), "UTF-8"));
        } catch (java.io.IOException e) {
            // Rethrown unchecked so the call fits in a BooleanSupplier lambda, as SettingsTest
            // uses it; a missing log file ends up here.
            throw new java.io.UncheckedIOException(e);
        }
        // Every match is scanned and the last one kept, so the newest code wins after repeated
        // sends; null means the server has logged none for this phone yet.
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }
}
