/*
 * Shows the user's consecutive sign-in progress toward a phone-credit reward and lets them claim
 * it once the count reaches 20. onCreate binds the views, adds a text watcher to the phone field
 * and calls loadTelFeeInfo. The network callback of loadTelFeeInfo parses the response into the
 * telFee field, then updates the progress bar, label, date range and claim button on the UI
 * thread. The click handler reads telFee, stores the typed number in shared preferences and calls
 * obtainTelFee, which locks the phone field and posts the fee id and number. telFee stays null
 * until a load succeeds, and in that case the click handler takes the reload path.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimTelFee;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 话费领取页面
 */

public class ZimTelFeeActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * ButterKnife routes taps on the three bound ids here, and the switch dispatches on the tapped
     * view's id.
     */
    @OnClick({R.id.back, R.id.tel_obtain, R.id.return_desc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.return_desc:
                // 点击进入话费领取必读页面
                startActivity(new Intent(ZimTelFeeActivity_yueduiwangluo.this, ZimReturnDescActivity_yueduiwangluo.class));
                break;
            // A server claim is sent only at exactly 20 consecutive sign-ins with state "未领取"; in
            // any other loaded state the tap does nothing. When no fee info has loaded, the number
            // is saved and the fee info is loaded again, but nothing is sent.
            case R.id.tel_obtain:
                // 获取话费
                if (telFee != null) {
                    // 只有连续签到达到20天，并且话费领取状态为未领取时，才允许领取
                    if (telFee.getSignInNum() == 20 && telFee.getGetState().equals("未领取")) {
                        // With no number entered, the toast is shown and the method returns before
                        // anything is saved or the button changes.
                        if (phone.getText() == null || phone.getText().length() == 0) {
                            Toast.makeText(ZimTelFeeActivity_yueduiwangluo.this,
                                    "您还没有输入手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The number is stored under "UserPhoneNumber" so obtainTelFee can read it
                        // back from preferences.
                        SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                                "UserPhoneNumber", phone.getText().toString());
                        // The button switches to the claimed look and stops taking taps before the
                        // request is sent, so a second tap cannot send another claim; neither
                        // network callback changes it back.
                        feeObtain.setBackgroundResource(R.drawable.shape_tel_get_btn_bg);
                        feeObtain.setText("已领取");
                        feeObtain.setClickable(false);
                        feeObtain.setFocusable(false);

                        // 通知服务器给用户充值话费
                        obtainTelFee();
                    }
                } else {
                    // 没有获取到话费
                    if (phone.getText() == null || phone.getText().length() == 0) {
                        Toast.makeText(ZimTelFeeActivity_yueduiwangluo.this,
                                "您还没有输入手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The number is saved even on this path, so it is already stored when the user
                    // taps again after the reload.
                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                            "UserPhoneNumber", phone.getText().toString());
                    Toast.makeText(ZimTelFeeActivity_yueduiwangluo.this,
                            "话费信息加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    // The reload only refills telFee and the views; the user has to tap again to
                    // actually claim.
                    loadTelFeeInfo();
                }
                break;
        }
    }

    // 话费数据
    ZimTelFee telFee;

    // 控件绑定
    @BindView(R.id.return_desc)
    TextView returnDesc;
    /**
     * The clickable state of this claim button is set from two places: the text watcher on each
     * edit and the loaded fee state in loadTelFeeInfo.
     */
    @BindView(R.id.tel_obtain)
    TextView feeObtain;
    @BindView(R.id.phone)
    EditText phone;
    /**
     * Its progress is set directly to the raw sign-in count.
     */
    @BindView(R.id.process)
    ProgressBar progressBar;
    @BindView(R.id.sign_level)
    TextView signLevel;
    @BindView(R.id.get_time)
    TextView getTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the shared
        // switch is on.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setStatusBarColor exists only from API 21, which is why it is guarded by the version
            // check.
            window.setStatusBarColor(this.getResources().getColor(R.color.select_page_top));
        }

        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated layout, and every line below uses the bound fields.
        setContentView(R.layout.activity_tel_fee_yueduiwangluo);
        ButterKnife.bind(this);

        // This runs on every edit and ignores the fee state, so typing can make the button
        // clickable even when the loaded state allows no claim; the click handler's own check then
        // keeps the request from being sent.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    feeObtain.setBackgroundResource(R.drawable.shape_tel_get_btn_bg);
                    feeObtain.setClickable(false);
                    feeObtain.setFocusable(false);
                } else {
                    feeObtain.setBackgroundResource(R.drawable.selector_boy_register_ok_btn_bg);
                    feeObtain.setClickable(true);
                    feeObtain.setFocusable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置话费必读为下划线
        underlineReturnDesc();

        // 加载话费领取信息
        loadTelFeeInfo();
    }

    /**
     * 设置话费必读为下划线
     */
    private void underlineReturnDesc() {
        // The underline flag is added to the paint's existing flags.
        returnDesc.getPaint().setFlags(returnDesc.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 加载话费领取信息
     */
    private void loadTelFeeInfo() {
        // The stored user id falls back to an empty string and is sent as it is.
        String userId = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // The reply is handled asynchronously; onError only logs, so telFee stays null and the
        // views keep their layout defaults.
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/telfee/info", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimTelFeeActivity", "res : " + res);
                // A null, empty or non-JSON body is ignored and the page is left unchanged.
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject result = JSON.parseObject(res);
                    // Only code 0 counts as success; any other code leaves telFee and the page as
                    // they were.
                    int code = result.getInteger("code");
                    if (code == 0) {
                        // telFee is assigned before the view update is posted, so the click
                        // handler can see it as soon as it is set.
                        telFee = JSON.parseObject(result.getString("data"), ZimTelFee.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (telFee != null) {
                                    Date startTime = null;
                                    Date endTime = null;
                                    // Both dates are read as year-month-day with hyphens; the
                                    // caught NullPointerException covers a missing date string,
                                    // and any failure leaves that date null.
                                    try {
                                        startTime = new SimpleDateFormat("yyyy-MM-dd").parse(telFee.getStartSignInTime());
                                        endTime = new SimpleDateFormat("yyyy-MM-dd").parse(telFee.getEndSignInTime());
                                    } catch (ParseException | NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    // The time row is made visible only when both dates were
                                    // parsed, and it is rewritten in the 年月日 form.
                                    if (startTime != null && endTime != null) {
                                        String start = new SimpleDateFormat("yyyy年MM月dd日").format(startTime);
                                        String end = new SimpleDateFormat("yyyy年MM月dd日").format(endTime);
                                        getTime.setVisibility(View.VISIBLE);
                                        getTime.setText("领取时间: " + start + " - " + end);
                                    }

                                    // For example, a count of 12 sets progress to 12 and the label
                                    // to "（12/20）".
                                    progressBar.setProgress(telFee.getSignInNum());

                                    signLevel.setText("您已连续签到（" + telFee.getSignInNum() + "/20）");

                                    // Only exactly 20 sign-ins with the state "未领取" make the
                                    // button look claimable; 19, or 20 with another state, do not.
                                    if (telFee.getSignInNum() == 20 && telFee.getGetState().equals("未领取")) {
                                        Log.d("ZimTelFeeActivity", "设置领取底色");
                                        feeObtain.setBackgroundResource(R.drawable.selector_boy_register_ok_btn_bg);
                                    } else if (telFee.getGetState().equals("已领取")) {
                                        // For an already-claimed fee, the number the server
                                        // returned is shown and the field is locked; TYPE_NULL
                                        // stops the soft keyboard from opening.
                                        phone.setText(telFee.getPhone());
                                        phone.setFocusableInTouchMode(false);
                                        phone.setFocusable(false);
                                        phone.setInputType(InputType.TYPE_NULL);
                                        feeObtain.setText("已领取");
                                        feeObtain.setClickable(false);
                                        feeObtain.setFocusable(false);
                                    } else {
                                        // Any other state leaves the text as it was and only
                                        // disables the button.
                                        feeObtain.setClickable(false);
                                        feeObtain.setFocusable(false);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 领取话费
     */
    private void obtainTelFee() {

        Log.d("ZimTelFeeActivity", "zimTelFee ： " + telFee.toString());

        if (telFee == null) {
            return;
        }

        // The field is locked so the number that is sent matches the one shown.
        phone.setFocusableInTouchMode(false);
        phone.setFocusable(false);
        phone.setInputType(InputType.TYPE_NULL);

        // This local variable shadows the EditText field, which is why the lines below use
        // this.phone for the view.
        String phone = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),
                "UserPhoneNumber", "");
        if (TextUtils.isEmpty(phone)) {
            this.phone.setText(phone);
        }

        HashMap<String, String> params = new HashMap<>();
        // Both values are turned into strings by concatenation; the phone value comes from the
        // EditText's current text.
        params.put("telFeeId", "" + telFee.getTelFeeId());
        params.put("phone", "" + this.phone.getText());
        // The reply is not parsed: the UI has already been switched to the claimed look, and both
        // callbacks only log.
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/telfee/obtain", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                // The log prints the fee object, not the response body.
                Log.d("ZimTelFeeActivity", "res ： " + telFee.toString());
            }
        });
    }
}
