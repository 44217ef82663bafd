/*
 * Previews one image, taking its URL from the "imgUrls" extra and loading it with Glide. A grey
 * rounded drawable is shown while loading and on error. onCreate binds views, reads the extras,
 * then makes a tap on the image close the screen with a custom animation. When "isHomeClick" is
 * true, the personal-home label is shown and the user id is read. onResume picks the greeting text
 * from a stored flag keyed by that id.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.Random;

public class ZimImagePreviewActivity extends AppCompatActivity {
    @BindView(R.id.viewpage)
    ImageView viewPager;
    @BindView(R.id.tvPersonalHome)
    TextView tvPersonalHome;
    @BindView(R.id.tvHiTip)
    RelativeLayout tvHiTip;
    /**
     * Holds a single URL string that is passed straight to Glide.
     */
    private String imageUrls;
    private Boolean homeClick;
    /**
     * Stays 0 unless the screen was opened with isHomeClick true, so onResume then reads the key
     * "hi_0".
     */
    private long userId;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.ivTip)
    ImageView ivTip;

    public ZimImagePreviewActivity() {
        new Random();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ChatUtils.secureFlag)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        initIntentData();
        setImageClickListener();
    }

    public void initIntentData() {
        Intent intent = getIntent();
        imageUrls = intent.getStringExtra("imgUrls");
        homeClick = intent.getBooleanExtra("isHomeClick", false);

        String anchorTypes = intent.getStringExtra("anchorType");
        String distance = intent.getStringExtra("distance");
        int vip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);

        if (homeClick){
            tvPersonalHome.setVisibility(View.VISIBLE);
            tvHiTip.setVisibility(View.GONE);
            // Falls back to 0 when the "userid" extra is missing.
            userId = intent.getLongExtra("userid",0);
        }
        Log.i("2021年6月30日", "initIntentData: " + imageUrls);
        Glide.with(this).load(imageUrls).asBitmap().placeholder(com.obrevia.chat.R.drawable.bg_gray_two_round).error(com.obrevia.chat.R.drawable.bg_gray_two_round).into(viewPager);
        // Runs on both branches, so tvHiTip always ends up GONE.
        tvHiTip.setVisibility(View.GONE);
    }

    public void setImageClickListener() {
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the custom exit animation replaces the default one.
                overridePendingTransition(R.anim.push_preview_in, R.anim.push_preview_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the key from the user id, e.g. 42 gives "hi_42". True shows sayHi and hides
        // ivTip; false shows hai and leaves ivTip as it was. The check repeats on every resume.
        if (SharedPrefsUtil.getBoolean2(this,"hi_" +userId,false)) {
            tvText.setText(R.string.sayHi);
            ivTip.setVisibility(View.GONE);
        }else {
            tvText.setText(R.string.hai);
        }
    }
}
