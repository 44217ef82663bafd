/*
 * Walks the login screens through HostLauncher from a start with the privacy flag set and no
 * account. It first tries ZimLoginSelectActivity_first and its buttons, then
 * ZimLoginSelectActivity_yueduiwangluo and registration on ZimBoyRegisterActivity_yueduiwangluo
 * through to Home. Finally it asks the server through HomeTest.server which sex it stored. The
 * buttons that lead on act only after login_select, the agreement box, has been clicked.
 * openAndBack opens one screen, checks it and returns to the chooser so the next click lands
 * there.
 */
package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.InfoManagerActivity;
import com.obrevia.chat.ui.activity.HomeTest;
import com.obrevia.chat.ui.activity.PhoneLoginActivity_keyuan;
import com.obrevia.chat.ui.activity.ZimBinDingActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_first;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimTermsActivity_yueduiwangluo;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login choosers' buttons, from a start after the privacy was agreed to and before any account, and a girl's registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginChooserTest {
    @Test
    public void eachButtonOpensItsScreenOnceTheAgreementIsTicked() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        // Written before the launcher activity starts, so the start already sees the privacy
        // agreement.
        SharedPrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "isChangeFirsStart", true);
        host.start(host.launcher());
        // Each wait allows up to 30 s. By the time iv_phone shows, the server's settings are in
        // prefs: vip.show is "on" and callStartDeductionTime is 5.
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 30000));
        assertTrue("login type 2 shows the phone entry", host.waitUntil(() -> host.shown("iv_phone"), 30000));
        assertEquals("the server's settings are prefs", "on", SharedPrefsUtil.getString2(host.top(), "vip.show", ""));
        assertEquals(5, SharedPrefsUtil.getInt3(host.top(), "callStartDeductionTime", 0));

        // While unticked, text_log_in leaves the chooser on top. privacy, protocol and setting
        // open their screens without the tick, and after login_select, text_log_in opens the
        // binding screen.
        host.command("click", "text_log_in");
        assertTrue("unticked", host.top() instanceof ZimLoginSelectActivity_first);
        assertEquals("隐私政策", openAndBack(host, "privacy", ZimTermsActivity_yueduiwangluo.class, "title"));
        assertEquals("用户协议", openAndBack(host, "protocol", ZimTermsActivity_yueduiwangluo.class, "title"));
        openAndBack(host, "setting", InfoManagerActivity.class, null);
        host.command("click", "login_select");
        assertEquals("手机号登录", openAndBack(host, "text_log_in", ZimBinDingActivity_yueduiwangluo.class, "text_title"));
        openAndBack(host, "iv_phone", PhoneLoginActivity_keyuan.class, null);

        host.command("click", "iv_login");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_yueduiwangluo, 30000));
        host.command("click", "girl");
        assertTrue("unticked", host.top() instanceof ZimLoginSelectActivity_yueduiwangluo);
        host.command("click", "login_select");
        // with vip.show on, a boy registers only with a location provider on
        LocationManager location = (LocationManager) host.top().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        host.command("click", "boy");
        assertEquals("为确保此软件的正常使用请打开GPS...", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ZimLoginSelectActivity_yueduiwangluo);
        host.command("click", "girl");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimBoyRegisterActivity_yueduiwangluo, 30000));
        assertEquals(1, host.top().getIntent().getIntExtra("six", 0));
        // A nickname of a single space is refused with the empty-name toast, so a blank name
        // counts as empty.
        host.command("type", "nickName", " ");
        host.command("click", "ok");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // she registers as a girl: the server keeps her sex
        host.command("type", "nickName", "小美");
        // A real nickname leads on to Home. The userid then in prefs is sent to api/user/info,
        // whose data.sex is "1", the same value as the "six" extra.
        host.command("click", "ok");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000));
        String me = SharedPrefsUtil.getString2(host.top(), "userid", "");
        assertEquals("1", JSON.parseObject(HomeTest.server("api/user/info", "userid", me)).getJSONObject("data").getString("sex"));
    }

    /** Clicks, checks the screen that opens (and its page), returns the text of textId there, goes back. */
    private static String openAndBack(HostLauncher host, String id, Class<? extends Activity> screen, String textId) throws Exception {
        // follow lets the opened activity start before its class is checked. A terms screen must
        // also have loaded an ".html" page in its webview. A null textId skips the text read.
        // Finishing and then following returns to the chooser for the next click.
        host.command("click", id);
        host.follow();
        assertEquals(screen, host.top().getClass());
        if (host.top() instanceof ZimTermsActivity_yueduiwangluo) {
            assertTrue(shadowOf((WebView) host.view("webview")).getLastLoadedUrl().endsWith(".html"));
        }
        String text = textId == null ? null : ((TextView) host.view(textId)).getText().toString();
        host.top().finish();
        host.follow();
        return text;
    }
}
