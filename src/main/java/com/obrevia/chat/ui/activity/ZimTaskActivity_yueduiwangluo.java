/*
 * Task screen that, each time it is created, applies the secure-window flag and status bar
 * styling, binds the back button, and stores isFirstReleaseDialog as false. The back button opens
 * the home activity and finishes this one instead of returning to the previous screen.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

public class ZimTaskActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the shared flag is on, FLAG_SECURE keeps this window out of screenshots.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_task_yueduiwangluo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ButterKnife.bind(this);

        // 设置不在弹出立即发布动态弹框
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstReleaseDialog",false);

        // The system back key is not overridden in this class, so only this button takes the home
        // route.
        back.setOnClickListener(view -> {
            Intent intent = new Intent(ZimTaskActivity_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class);
            startActivity(intent);
            finish();
        });
    }

}
