/*
 * Exercises the settings screen of an account whose user id is already stored, so the start goes
 * straight to Home. home stores that id, lets HomeUser.laterStart wait out the start's requests
 * and dialogs, and declines Home's location question. settings then opens the my tab and the
 * settings row. SignInAndServiceTest reuses home and text. Each test draws its user id from its
 * own range: 7100..7899 and 7900..7989.
 */
package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.WebViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimBinDingActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_first;
import com.obrevia.chat.ui.activity.ZimSettingActivity_yueduiwangluo;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** Settings, reached from Home's "my" tab of a stored account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Home's "my" tab, then its settings row. */
    static HostLauncher settings(String userId) throws Exception {
        // Home is reached through a later start with the stored id, not through registration.
        HostLauncher host = home(userId);
        ((BottomNavigationView) host.view("bottom_navigation")).setSelectedItemId(R.id.item_tab5);
        host.command("click", "setting_view");
        host.follow();
        assertTrue(host.top() instanceof ZimSettingActivity_yueduiwangluo);
        return host;
    }

    @Test
    public void itShowsTheAccountBindsAPhoneAndLogsOut() throws Exception {
        // 7100 + [0, 800) gives 7100..7899, apart from logOffDeletesTheAccount's range.
        String userId = String.valueOf(7100 + (int) (Math.random() * 800));
        HostLauncher host = settings(userId);
        assertEquals("当前账号：" + userId, text(host, "text_account_number"));
        host.command("click", "ll_clear");
        // Clearing the cache updates the size label in place, with no request to wait for.
        assertEquals("0KB", text(host, "cache_size"));
        host.command("click", "ll_version");
        // The version row opens a dialog; root() prefers a showing dialog's window, so ok is found
        // there.
        host.command("click", "ok");
        host.command("click", "protocol");
        host.follow();
        assertTrue(host.top() instanceof WebViewActivity_yueduiwangluo);
        URL page = new URL(shadowOf((WebView) host.view("web_view")).getLastLoadedUrl());
        // A real request to the page's URL must answer 200.
        assertEquals(200, ((HttpURLConnection) page.openConnection()).getResponseCode());
        host.command("click", "back");
        host.follow();

        host.command("click", "bindPhone");
        host.follow();
        assertTrue(host.top() instanceof ZimBinDingActivity_yueduiwangluo);
        assertEquals("绑定手机号", text(host, "text_title"));
        // Gives 13900139100..13900139999, apart from PhoneLoginTest's 13800138 numbers.
        String phone = "13900139" + (int) (Math.random() * 900 + 100);
        host.command("type", "edit_phone", phone);
        host.command("click", "text_send");
        // This screen's toast is not checked; the code showing up in the server's log is the sign
        // the send went through.
        assertTrue(host.waitUntil(() -> PhoneLoginTest.sentCode(phone) != null, 30000));
        host.command("type", "edit_verify", PhoneLoginTest.sentCode(phone));
        host.command("click", "text_success");
        // Success finishes the bind screen and brings settings back on top.
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimSettingActivity_yueduiwangluo, 30000));
        // Once a phone is bound, the account line shows the phone instead of the user id, and the
        // bind row is hidden.
        assertEquals("当前账号：" + phone, text(host, "text_account_number"));
        assertFalse(host.shown("bindPhone"));

        host.command("click", "switch_user_name");
        assertEquals("确定要退出当前账号", text(host, "dialog_top"));
        host.command("click", "dialog_sure");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 30000));
        // The default "x" tells a userid stored as "" apart from one never stored; logout must
        // leave it "".
        assertEquals("", SharedPrefsUtil.getString2(host.top(), "userid", "x"));
        // The chooser is the only activity left: finishing it empties the stack, proving logout
        // finished Home too.
        host.top().finish();
        host.follow();
        assertEquals("Home was finished", null, host.top());
    }

    @Test
    public void logOffDeletesTheAccount() throws Exception {
        // 7900 + [0, 90) gives 7900..7989.
        String userId = String.valueOf(7900 + (int) (Math.random() * 90));
        HostLauncher host = settings(userId);
        host.command("click", "layout_logout");
        host.command("click", "dialog_sure");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 30000));
        assertEquals("", SharedPrefsUtil.getString2(host.top(), "userid", "x"));
        // Log-off stores a non-empty endTime, checked alongside the cleared userid.
        assertFalse(SharedPrefsUtil.getString2(host.top(), "endTime", "").isEmpty());

        // A device that still holds the closed account: the start's login check answers "switch".
        SharedPrefsUtil.putString(host.top(), "userid", userId);
        // Ends the chooser, so the launcher below starts on an empty stack.
        host.top().finish();
        host.follow();
        host.start(host.launcher());
        // The start's login check for the closed account writes this answer under the switch key.
        assertTrue(host.waitUntil(() -> "关".equals(SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "switch", "")), 30000));
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 30000));
        // it logs in twice (and again on the date service's jump while it stands), and each answer opens the chooser: it stands once
        assertTrue(host.waitUntil(() -> ShadowLog.getLogsForTag(ZimStartActivity.class.getName()).stream().filter(log -> log.msg.equals("res code : 1")).count() >= 2, 30000));
        // Three seconds of idle let the delayed moves that the answers post run before follow
        // collects them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.follow();
        host.top().finish();
        host.follow();
        // If a later answer had stacked a second chooser, finishing the top would reveal it here.
        assertFalse(host.top() instanceof ZimLoginSelectActivity_first);
    }

    /** Starts the app as one whose account userId is stored (as its login check stores it) and declines Home's question for the location. */
    public static HostLauncher home(String userId) throws Exception {
        HostLauncher host = new HostLauncher().boot();
        // Skips the privacy dialog, as an installed app's later start does.
        SharedPrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "isChangeFirsStart", true);
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", userId);
        HomeUser.laterStart(host);
        // laterStart has closed the reward and the anchor offer, so the location question is what
        // is left on Home.
        host.command("click", "dialog_no");
        return host;
    }

    static String text(HostLauncher host, String id) {
        // view throws IllegalArgumentException when the id is not shown, and the cast fails on a
        // view that is not a TextView.
        return ((TextView) host.view(id)).getText().toString();
    }
}
