/*
 * Checks two screens opened from Home's my tab of a stored account reached through
 * SettingsTest.home: the monthly sign-in screen and the customer-service web page. The sign-in
 * screen must count one signed day and mark today's cell, and the service page's URL must carry
 * the account's user id.
 */
package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.ZimSignInActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimTermsActivity_yueduiwangluo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The monthly sign-in screen and the customer-service page, from Home's "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndServiceTest {
    @Test
    public void theSignInShowsTodaySignedAndServiceOpensWithTheAccount() throws Exception {
        // Gives 8100..8899, apart from SettingsTest's ranges.
        String userId = String.valueOf(8100 + (int) (Math.random() * 800));
        HostLauncher host = SettingsTest.home(userId);
        ((BottomNavigationView) host.view("bottom_navigation")).setSelectedItemId(R.id.item_tab5);
        host.command("click", "sign_in");
        host.follow();
        assertTrue(host.top() instanceof ZimSignInActivity_yueduiwangluo);
        // The month's data comes from the server, so the count label is awaited before it is read.
        assertTrue(host.waitUntil(() -> host.shown("signInCurMon"), 30000));
        // One day counts the sign-in made at this start, assuming the account has no earlier one
        // this month.
        assertEquals("本月签到天数1天", SettingsTest.text(host, "signInCurMon"));
        // Today's cell id is sign_d plus the day of the month, for example sign_d17 on the 17th.
        assertEquals("已签到", SettingsTest.text(host, "sign_d" + LocalDate.now().getDayOfMonth()));
        host.command("click", "back");
        host.follow();

        host.command("click", "yuehui_view");
        host.follow();
        assertTrue(host.top() instanceof ZimTermsActivity_yueduiwangluo);
        assertEquals("客服", SettingsTest.text(host, "title"));
        String url = shadowOf((WebView) host.view("webview")).getLastLoadedUrl();
        // startsWith allows more parameters after visitorid; the URL itself is the assert's
        // message if it fails.
        assertTrue(url, url.startsWith("http://chat.example:81/qinq/contracts.html?kefu=1&visitorid=" + userId));
    }
}
