/*
 * Builds the web page activity with a "url" and a "title" extra and checks three things: the title
 * bar shows the title, the WebView's last loaded address is exactly the given url, and the back
 * control finishes the activity. Robolectric's WebView shadow records the load instead of fetching
 * the page.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrevia.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void showsThePageWithItsTitleAndBackCloses() {
        String url = "http://api.example:81/chatserver/contracts.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity_yueduiwangluo.class)
                .putExtra("url", url).putExtra("title", "用户协议");
        Activity activity = Robolectric.buildActivity(WebViewActivity_yueduiwangluo.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // isFinishing becomes true once finish is called, even before the activity is destroyed.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
