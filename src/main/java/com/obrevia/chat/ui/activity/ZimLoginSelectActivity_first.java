/*
 * Shows the first login choice screen. Three sign-in entries, a text link and two image buttons,
 * open their next screens only after the user ticks the agreement checkbox; the settings, protocol
 * and privacy entries open regardless. onCreate binds the views and starts a server lookup that
 * decides whether the phone entry is visible. It also records two startup flags in shared
 * preferences and wires the checkbox to the agreed field that onClick reads. The lookup result
 * arrives in a callback and is applied to the view on the UI thread.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ZimLoginSelectActivity_first extends AppCompatActivity {

    /**
     * Bound by ButterKnife in onCreate; its checked state is copied into agreed by the listener
     * set there.
     */
    @BindView(R.id.login_select)
    CheckBox mCheckBox;

    @BindView(R.id.text_log_in)
    TextView mTextLogIn;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.setting)
    TextView setting;

    @BindView(R.id.iv_login)
    ImageView iv_login;


    /**
     * Mirrors the checkbox and starts false, so each gated entry shows a toast asking the user to
     * tick the box until the box is checked.
     */
    private boolean agreed = false;

    /**
     * One handler for six views: the three sign-in entries check agreed first, and the other three
     * open without it.
     */
    @OnClick({R.id.text_log_in,R.id.iv_phone,R.id.iv_login,R.id.protocol, R.id.privacy,R.id.setting})
    public void onClick(View view) {

       String vipShow = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show","on");
        // vip becomes true only when the stored "vip.show" value is exactly "off"; with nothing
        // stored, the default "on" gives false.
        boolean vip = vipShow.equals("off") ? true : false;
        Intent intent;
        switch (view.getId()) {
            case R.id.text_log_in:
                if (agreed) {
                    intent = new Intent(this, ZimBinDingActivity_yueduiwangluo.class);
                    // Passes isBinDing=false to the next screen, the same flag the phone entry
                    // passes below.
                    intent.putExtra("isBinDing", false);
                    startActivity(intent);

                } else {
                    Toast.makeText(this, "请勾选下列选项再进行下一步操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_login:
                if (agreed) {
                    startActivity(new Intent(this, ZimLoginSelectActivity_yueduiwangluo.class));
                } else {
                    Toast.makeText(this, "请勾选下列选项再进行下一步操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_phone:
                if (agreed) {
                    startActivity(new Intent(this, PhoneLoginActivity_keyuan.class).putExtra("isBinDing", false));
                } else {
                    Toast.makeText(this, "请勾选下列选项再进行下一步操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting:
                startActivity(new Intent(this, InfoManagerActivity.class));
                break;
            case R.id.protocol:
                // Protocol and privacy share one terms screen and differ only in the isProtocol
                // string extra, "yes" here and "no" below.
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
        setContentView(R.layout.activity_select_login_first);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since its callback later sets the visibility of the
        // bound iv_phone.
        loadLoginType();

        setting.setVisibility(View.VISIBLE);
        // Reads isFirstStart with a default of false and sets it to true when it was false, so
        // once this screen has opened the stored flag is true.
        boolean isFirstStart = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstStart", false);
        // Marks in preferences that this selection screen has been shown.
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "ZimLoginSelectActivity", true);
        if (!isFirstStart) {
            SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstStart", true);
        }
        // Keeps agreed in step with every check or uncheck, so onClick always sees the current box
        // state.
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
     * Posts a fixed channel and the code "loginType" to the parameter-config endpoint; the reply
     * is expected as JSON whose data field holds an integer login type.
     */
    private void loadLoginType() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", "vivo_tai");
        map.put("code", "loginType");
        HttpClient.getInstance().post2("https://api.example/chatserver//api/paramConfigV2/getParamConfigValue", map, new StringCallback() {
            @Override
            public void onError(String errMesage) {
                Log.d("exception", errMesage);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("loginType", "result-Setting:" + result);
                // Skips null, empty or non-JSON replies, and replies without a data value, leaving
                // the phone entry as the layout set it.
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject jsonResult = JSON.parseObject(result);
                    if (jsonResult.getString("data") != null) {
                        int loginType = jsonResult.getInteger("data");
                        // runOnUiThread posts the view change to the main thread, whichever thread
                        // the callback runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Type 1 hides the phone entry, and 2 and 3 show it; any other
                                // value keeps the current visibility. For example, a data value of
                                // 2 makes iv_phone visible.
                                switch (loginType){
                                    case 1:
                                        iv_phone.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        iv_phone.setVisibility(View.VISIBLE);
                                        break;
                                    case 3:
                                        iv_phone.setVisibility(View.VISIBLE);
                                        break;
                                    default:break;
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
