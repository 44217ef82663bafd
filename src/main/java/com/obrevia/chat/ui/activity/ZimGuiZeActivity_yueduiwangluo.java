/*
 * Shows a fixed rules page. onCreate sets the status bar, applies FLAG_SECURE when
 * ChatUtils.secureFlag is on and inflates the layout. It then binds views and fills the title and
 * body with hard-coded text. bind must follow setContentView, and showRules needs the bound views.
 * The back button closes the screen.
 */
package com.obrevia.chat.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.ChatUtils;

public class ZimGuiZeActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView content;

    private void showRules() {
        mTitle.setText("领取规则");
        content.setText("分5次赠送20元话费\n\n领取条件：\n\n1.两个月内连续签到20天\n2.分5次赠送，每次20元话费\n");
    }

    @OnClick({R.id.back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChatUtils.setTransparentStatusBar(this);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        if (ChatUtils.secureFlag)getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }

        setContentView(R.layout.activity_guize_yueduiwangluo);
        ButterKnife.bind(this);

        showRules();
    }
}
