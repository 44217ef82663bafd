/*
 * Shows the registration choice screen: a login link, male and female registration entries, and
 * settings, protocol and privacy entries. It forwards the phone number and verify code it receives
 * as intent extras to the registration screen. An EventBus text event can later replace the phone
 * number and hide the login link. Both registration entries need the agreement checkbox, and the
 * male entry also needs a location provider to be on unless the stored vip.show value is "off".
 * The EventBus registration made in onCreate is released in onDestroy.
 */
package com.obrevia.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevia.chat.event.TextHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimLoginSelectActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.login_select)
    CheckBox mCheckBox;

    @BindView(R.id.text_log_in)
    TextView mTextLogIn;
    @BindView(R.id.setting)
    TextView setting;


    /**
     * Mirrors the checkbox through the listener set in onCreate; while false, both registration
     * entries show a toast instead of opening.
     */
    private boolean agreed = false;
    /**
     * Overwritten in onCreate from the phone extra, which is null when the starting intent has
     * none, and later by onGetMessage; it is sent as the phone extra to registration.
     */
    private String phoneNumber = "";
    private String verifyCode = "";

    /**
     * Returns true when either the network or the GPS location provider is enabled, and false only
     * when both are off.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkProvider || gpsProvider) return true;
        return false;
    }

    @OnClick({R.id.text_log_in, R.id.boy, R.id.girl, R.id.protocol, R.id.privacy, R.id.setting})
    public void onClick(View view) {
        // Read at each click, so the result reflects the location switches at the moment of the
        // tap.
        boolean isPositioning = isLocationEnabled(this);
        String vipShow = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "on");
        // vip is true only for a stored value of exactly "off"; an unset key yields "on" and so
        // false.
        boolean vip = vipShow.equals("off") ? true : false;
        Intent intent;
        switch (view.getId()) {
            // Unlike the first screen, this login link opens without the checkbox being ticked.
            case R.id.text_log_in:
                intent = new Intent(this, ZimBinDingActivity_yueduiwangluo.class);
                intent.putExtra("isBinDing", false);
                startActivity(intent);
                break;
            case R.id.boy://注册男生
                // With agreement given, vip mode opens registration at once; otherwise a location
                // provider must be enabled, or a toast asks for GPS instead.
                if (agreed) {

                    //如果是vip模式则不判断gps开关
                    if (vip) {
                        intent = new Intent(this, ZimBoyRegisterActivity_yueduiwangluo.class);
                        intent.putExtra("phone", phoneNumber);
                        intent.putExtra("verifyCode", verifyCode);
                        startActivity(intent);
                        // Returning here skips the location check that follows.
                        return;

                    }
                    if (isPositioning) {
                        intent = new Intent(this, ZimBoyRegisterActivity_yueduiwangluo.class);
                        intent.putExtra("phone", phoneNumber);
                        intent.putExtra("verifyCode", verifyCode);
                        startActivity(intent);

                    } else {
                        Toast.makeText(this, "为确保此软件的正常使用请打开GPS...", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(this, "请勾选下列选项再进行下一步操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.girl://注册女生入口
                if (agreed) {
                    // Opens the same registration screen as the male entry, with no location check
                    // and an extra "six" set to 1.
                    intent = new Intent(this, ZimBoyRegisterActivity_yueduiwangluo.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("verifyCode", verifyCode);
                    intent.putExtra("six", 1);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请勾选下列选项再进行下一步操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting:
                startActivity(new Intent(this, InfoManagerActivity.class));
                break;
            case R.id.protocol:
                intent = new Intent(this, ZimTermsActivity_yueduiwangluo.class);
                intent.putExtra("isProtocol", "yes");
                startActivity(intent);
                break;
            case R.id.privacy:
                intent = new Intent(this, ZimTermsActivity_yueduiwangluo.class);
                intent.putExtra("isProtocol", "no");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        ZimChatApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_login_yueduiwangluo);
        ButterKnife.bind(this);
        // Registered in onCreate and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // A missing extra leaves these fields null, and that null is forwarded to registration as
        // is.
        phoneNumber = this.getIntent().getStringExtra("phone");
        verifyCode = this.getIntent().getStringExtra("verifyCode");
        setting.setVisibility(View.VISIBLE);
        boolean isFirstStart = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstStart", false);
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "ZimLoginSelectActivity", true);
        if (!isFirstStart) {
            SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstStart", true);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreed = b;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can hide the bound login link; the event text replaces
     * phoneNumber for any registration opened afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(TextHolder textHolder) {
        mTextLogIn.setVisibility(View.GONE);
        phoneNumber = textHolder.getText();

    }

    public void weixin(View view) {
    }

}
