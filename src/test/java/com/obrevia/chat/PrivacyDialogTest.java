/*
 * Covers the privacy dialog a new install shows at its start, with no first-start flag stored. The
 * first test opens two of the dialog's four links, checks each web page's title and that its URL
 * answers 200 over HTTP, then agrees. Agreeing must lead to the login chooser and store the device
 * activation's answer. The second test disagrees and expects the app to be left with no activity
 * and no first-start flag.
 */
package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.WebViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_first;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** The privacy dialog of a new install: its links, agree, disagree. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    @Test
    public void theLinksOpenTheServersPagesAndAgreeActivatesTheDeviceAndGoesToTheChooser() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        host.start(host.launcher());
        assertTrue(host.waitUntil(() -> host.shown("dialog_yes"), 30000));
        TextView text = (TextView) host.view("dialog_tv");
        // The links are the ClickableSpans in the dialog text's Spanned; only the first two are
        // opened below.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(4, links.length);
        for (int i = 0; i < 2; i++) {
            // Calling onClick directly starts the web screen just as a tap on the span would.
            links[i].onClick(text);
            host.follow();
            assertTrue(host.top() instanceof WebViewActivity_yueduiwangluo);
            String url = shadowOf((WebView) host.view("web_view")).getLastLoadedUrl();
            assertEquals(i == 0 ? "用户协议" : "隐私政策", ((TextView) host.view("text_title")).getText().toString());
            // A real request to the loaded URL, so the page must exist on the server, not just be
            // named.
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
            // The web screen's back button finishes it; follow closes it and resumes the launcher
            // screen with the dialog still showing.
            host.command("click", "back");
            host.follow();
        }
        host.command("click", "dialog_yes");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 30000));
        // Either stored value counts: a non-empty channelNo or a non-zero activeId.
        assertTrue("the activation's answer is stored", host.waitUntil(() ->
                !SharedPrefsUtil.getString2(host.top(), "channelNo", "").isEmpty() || SharedPrefsUtil.getLong2(host.top(), "activeId", 0) != 0, 30000));
    }

    @Test
    public void disagreeEndsTheApp() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        host.start(host.launcher());
        assertTrue(host.waitUntil(() -> host.shown("dialog_no"), 30000));
        host.command("click", "dialog_no");
        host.follow();
        // The dialog's no finishes the only activity, and follow removes it, leaving the stack
        // empty.
        assertNull(host.top());
        // The flag is read with default false, so this passes whether it was never written or was
        // written false.
        assertFalse(SharedPrefsUtil.getBoolean2(org.robolectric.RuntimeEnvironment.getApplication(), "isChangeFirsStart", false));
    }
}
