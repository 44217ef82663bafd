/*
 * Shows a web page in a WebView under a title bar with a back button. The page URL and the title
 * text come from the intent extras "url" and "title", and onDestroy clears the view's cached data
 * before destroying it.
 */
package com.obrevia.chat.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevia.chat.R;

public class WebViewActivity_yueduiwangluo extends AppCompatActivity {
    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_yueduiwangluo);

        final String url = getIntent().getStringExtra("url");
        final String title = getIntent().getStringExtra("title");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        titleView = findViewById(R.id.text_title);
        titleView.setText(title);
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        // Text zoom is a percentage, so 200 draws page text at twice the default size.
        settings.setTextZoom(200);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check guards against onCreate having stopped before webView was assigned.
        // destroy comes last because the view must not be used once it is destroyed.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
    }
}
