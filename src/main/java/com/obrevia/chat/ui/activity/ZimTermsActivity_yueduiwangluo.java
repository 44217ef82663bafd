/*
 * Shows one of three web pages in a WebView, chosen by the "isProtocol" intent extra: "yes" opens
 * the user agreement, "kefu" opens a customer-service chat URL built from the user's id, name and
 * photo, and any other value opens the privacy policy. File requests from the page go through a
 * chain of calls. onShowFileChooser keeps the page's callback, and openFileChooser starts an image
 * picker with request code 10000. onActivityResult then routes the result to
 * handleFileChooserResult, which hands the chosen URIs back to the page and clears the stored
 * callback.
 */
package com.obrevia.chat.ui.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevia.chat.R;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

public class ZimTermsActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * The only bound tap is the back button, which closes the page.
     */
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebView;

    private void initWebView() {
        // The caller must put the "isProtocol" extra, because equals is called on it directly.
        String isProtocol = getIntent().getStringExtra("isProtocol");
        String url;
        if (isProtocol.equals("yes")) {
            mTitle.setText("用户协议");
            url="http://chat.example:81/qinq/contracts.html";
        } else if (isProtocol.equals("kefu")) {
            mTitle.setText("客服");
            // Uri.encode escapes the stored name and photo URL so that spaces or & in them cannot
            // break the query, while the user id is appended as it is, once as visitorid and again
            // inside the nickname.
            url = ConfigValues.serviceUrl +
                    "&visitorid=" + ChatUtils.getUserId(this) +
                    "&nickname=P3男用户_" +Uri.encode(SharedPrefsUtil.getString2(getApplicationContext(), "userName", ""))+
                    "_" + ChatUtils.getUserId(this) +
                    "&avatar=" + Uri.encode(SharedPrefsUtil.getString2(getApplicationContext(), "photoUrl", ""));
        }else {
            mTitle.setText("隐私政策");
            url="http://chat.example:81/qinq/privacy-policy.html";
        }
        WebSettings settings = mWebView.getSettings();
        // JavaScript is turned on for the loaded pages, and a plain WebViewClient makes links open
        // inside this view rather than in a browser.
        settings.setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
        // Returning true tells the WebView that the app will answer the stored callback.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                ZimTermsActivity_yueduiwangluo.this.filePathCallback = filePathCallback;
                ZimTermsActivity_yueduiwangluo.this.openFileChooser();
                return true;
            }
        });
    }

    private ValueCallback<Uri> uploadCallback; //单文件选择回调
    /**
     * This holds the page's pending multi-file callback from the chooser's launch until its result
     * arrives.
     */
    private ValueCallback<Uri[]> filePathCallback; //多文件选择回调
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // 10000 is the request code that openFileChooser uses.
        if (requestCode == 10000 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result arrives as ClipData, and each of its items gives one URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip results; for example, three clip items
                // plus a data string end up as an array of one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // null is delivered when the picker was cancelled or returned nothing, and clearing
            // the field afterwards lets the page open the chooser again.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
    private void openFileChooser() {
        // GET_CONTENT with CATEGORY_OPENABLE and the image type asks for openable images, and
        // createChooser always shows the picker list.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ZimTermsActivity_yueduiwangluo.this.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            // The method returns early when no callback is waiting, for example after a chooser
            // started elsewhere.
            if (null == uploadCallback && null == filePathCallback) return;
            // This single URI is used only on the uploadCallback path.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is applied as in the other activities, before the content is set.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // The status bar color needs API 21, hence the version check.
            window.setStatusBarColor(this.getResources().getColor(R.color.select_page_top));
        }
        setContentView(R.layout.activity_terms_yueduiwangluo);
        ButterKnife.bind(this);
        // initWebView runs after the bind because it uses the bound title and WebView.
        initWebView();
    }
}
