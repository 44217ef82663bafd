/*
 * Shows one post in detail. The post comes from the "data" extra, while the poster's name, photo
 * and age are read from stored profile preferences. onCreate may mark the window secure, then
 * calls loadIntentData before initView because both read dynamicData. Last, it draws the layout
 * behind a transparent status bar. The creation time is shown as a coarse relative age, and the
 * back icon opens the post list screen.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimDynamicListEntity;
import com.obrevia.chat.ui.entity.ZimUserEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.DateDiff;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 个人动态界面
 */

public class ZimNavMyReleaseDynamicDetailActivity_yueduiwangluo extends AppCompatActivity {


    @BindView(R.id.dynamicRecycler) RecyclerView dynamicRecycler;
    @BindView(R.id.commentRecycler) RecyclerView commentRecycler;
    @BindView(R.id.ivDynamicShow) ImageView mImage;
    @BindView(R.id.back) ImageView back;

    private List<ZimUserEntity> userEntities =new ArrayList<>();
    private List<ZimDynamicListEntity.OthersBean> listData =new ArrayList<>();

    /**
     * Post being shown; initView does nothing when it is null, so no profile, text, time or back
     * action is set up.
     */
    private ZimDynamicListEntity.DataBean dynamicData;
    private Random random = new Random();


    @BindView(R.id.ivDynamicPhoto) ImageView ivDynamicPhoto;
    @BindView(R.id.tvDynamicName) TextView tvDynamicName;
    @BindView(R.id.tvDynamicAge) TextView tvDynamicAge;
    @BindView(R.id.tvDynamicContent) TextView tvDynamicContent;
    @BindView(R.id.time) TextView ivTime;
    @BindView(R.id.tv_number) TextView tv_number;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(ChatUtils.secureFlag){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//防止截屏
        }

        setContentView(R.layout.activity_nav_my_release_dynamic_detail_yueduiwangluo);
        ButterKnife.bind(this);

        loadIntentData();
        initView();
        hideStatusBar();
    }

    private void initView() {
        Log.e("NavMyReleaseDynamicDeta", "initView: ");
        if(dynamicData!=null){
            // Four columns per row, filled top to bottom.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dynamicRecycler.setLayoutManager(layoutManager);

            // Name, photo and age come from the locally stored profile rather than the post, and
            // show as empty text when a key is absent.
            String userName =  SharedPrefsUtil.getString2(getApplicationContext(),"userName","");
            String photoUrl =  SharedPrefsUtil.getString2(getApplicationContext(),"photoUrl","");
            String age =  SharedPrefsUtil.getString2(getApplicationContext(),"age","");

            tvDynamicName.setText(userName);
            ChatUtils.loadRoundedImage(ivDynamicPhoto,this,photoUrl);
            tvDynamicAge.setText(age);
            tvDynamicContent.setText(dynamicData.getContent());
            // Appending an empty string yields text, so a numeric count is not passed to
            // setText(int), which takes a string resource id.
            tv_number.setText(dynamicData.getCommentNum()+"");


            // A null result leaves the label blank. Units are checked from largest down, and
            // integer division keeps whole units: 400 days gives 1 year, 45 days gives 1 month,
            // and 2 hours gives 2 hours. Under an hour, less than 30 minutes shows the "just now"
            // label, while 45 minutes shows 45 minutes.
            DateDiff diff = TimeUtils.parseTime(dynamicData.getCreateTime());
            String time = "";
            if(diff!=null){
                if(diff.getDays() >= 365)
                    time = diff.getDays()/365 + "年前";
                else if(diff.getDays() >= 30)
                    time = diff.getDays()/30 + "月前";
                else if(diff.getDays()>=1)
                    time = diff.getDays() + "天前";
                else if(diff.getHour()>=1)
                    time = diff.getHour() + "小时前";
                else if(diff.getMin()<30)
                    time = "刚刚";
                else
                    time = diff.getMin() + "分钟前";
            }
            ivTime.setText(time);
            back.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Opens the post list with a custom transition without calling finish, so this
                    // screen stays beneath it in the task.
                    Intent intent=new Intent(ZimNavMyReleaseDynamicDetailActivity_yueduiwangluo.this, ZimDynamicListActivity_yueduiwangluo.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.re_back_translation,R.anim.start_back_translation);

                }
            });
        }
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // The caller must supply a DataBean under "data"; its photo URL is read right away below.
        dynamicData = (ZimDynamicListEntity.DataBean)intent.getSerializableExtra("data");
        intent.getBooleanExtra("isme", false);




        // The large image is shown only when the post has a photo URL; otherwise GONE removes it
        // from the layout.
        if (dynamicData.getPhotoUrl()!=null){
            mImage.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(this,dynamicData.getPhotoUrl(),mImage);
        }else
            mImage.setVisibility(View.GONE);


    }

    public void hideStatusBar(){
        View decorView = getWindow().getDecorView();
        // Lets the layout extend under the status bar; the bar is made transparent only from API
        // 21, where setStatusBarColor exists.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
