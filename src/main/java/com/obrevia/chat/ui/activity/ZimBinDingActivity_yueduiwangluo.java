/*
 * Drives one phone-number form in two modes, chosen once from the isBinDing extra; the titles, the
 * endpoint and the success path all follow that choice. Sending a code and submitting both
 * validate the number through phoneOrToast, post with HttpClient.post2, and judge the answer with
 * isOk. Toasts from the callbacks go through showToast, and the success work goes through
 * runOnUiThread. On success both modes save the phone and intentBinding prefs. Binding then posts
 * a TextHolder carrying the number, while login stores the returned account with saveUser and
 * goHome replaces this screen with Home.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.event.TextHolder;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone number and verification code. With "isBinDing" the number is bound to the current
 * account; without it the account of that number is logged in. "skip" offers going on to Home
 * without binding (after a payment).
 */
public class ZimBinDingActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_verify)
    EditText mEditVerify;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.text_send)
    TextView mTextSend;
    @BindView(R.id.text_success)
    TextView mTextSuccess;
    @BindView(R.id.skip)
    TextView mTextSkip;

    /**
     * Both flags are fixed from the intent in onCreate and read later by the asynchronous
     * callbacks.
     */
    private boolean isBinDing;
    private boolean skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        ZimChatApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_binding_yueduiwangluo);
        // The bindings set no listeners, so the clicks are wired here.
        ButterKnife.bind(this);
        // A missing extra selects login mode.
        isBinDing = getIntent().getBooleanExtra("isBinDing", false);
        skip = getIntent().getBooleanExtra("skip", false);
        mTextTitle.setText(isBinDing ? "绑定手机号" : "手机号登录");
        mTextSuccess.setText(isBinDing ? "绑定" : "登录");
        mTextSkip.setVisibility(skip ? View.VISIBLE : View.GONE);
        mImgDelete.setOnClickListener(view -> mEditPhone.setText(""));
        mTextSend.setOnClickListener(view -> sendVerifyCode());
        mTextSuccess.setOnClickListener(view -> submit());
        mTextSkip.setOnClickListener(view -> goHome());
    }

    /**
     * Returns the trimmed number only when it is exactly 11 characters long; otherwise it toasts
     * and returns null. Only the length is checked, so " 1380013800 " (10 digits once trimmed) is
     * rejected.
     */
    private String phoneOrToast() {
        String phone = mEditPhone.getText().toString().trim();
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return null;
        }
        return phone;
    }

    /**
     * Asks the server to send a code to a valid number. The answer only decides which toast
     * appears, and a network error asks the user to connect.
     */
    private void sendVerifyCode() {
        String phone = phoneOrToast();
        if (phone == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpClient.getInstance().post2("https://api.example/chatserver//api/sms/send", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
                showToast("请连接网络！");
            }

            @Override
            public void onSuccess(String res) {
                // Any answer that is not JSON with code 0 counts as a failed send.
                showToast(isOk(res) ? "验证码已发送" : "验证码发送失败");
            }
        });
    }

    private void submit() {
        String phone = phoneOrToast();
        if (phone == null) {
            return;
        }
        // Any non-empty code passes here, and checking it is left to the server.
        String verifyCode = mEditVerify.getText().toString().trim();
        if (verifyCode.length() == 0) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        // Login posts phone and verifyCode. Bind mode also sends the stored userid (an empty
        // string if none is stored) and switches to the bind endpoint.
        String path = "/api/user/phone/login";
        if (isBinDing) {
            params.put("userid", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", ""));
            path = "/api/user/phone/bind";
        }
        HttpClient.getInstance().post2("https://api.example/chatserver/" + path, params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
                showToast("请连接网络！");
            }

            @Override
            public void onSuccess(String res) {
                if (!isOk(res)) {
                    showToast(isBinDing ? "绑定失败，请检查验证码" : "登录失败，请检查验证码");
                    return;
                }
                // The answer is parsed on the callback's thread; only the prefs, the event and the
                // navigation move to the UI thread.
                String data = JSON.parseObject(res).getString("data");
                runOnUiThread(() -> {
                    SharedPrefsUtil.putString(getApplicationContext(), "phone", phone);
                    // Both prefs are written in both modes once the server accepts the code.
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "intentBinding", true);
                    if (isBinDing) {
                        // Posts the bound number to the EventBus subscribers of TextHolder.
                        EventBus.getDefault().post(new TextHolder(phone));
                        Toast.makeText(ZimBinDingActivity_yueduiwangluo.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        // With skip set, a successful bind continues to Home just as the skip
                        // button does; otherwise the screen only closes back to its caller.
                        if (skip) {
                            goHome();
                        } else {
                            finish();
                        }
                    } else {
                        // Login replaces the stored account with the one the server returned
                        // before Home opens.
                        saveUser(JSON.parseObject(data, ZimUserBean.class));
                        goHome();
                    }
                });
            }
        });
    }

    /**
     * Returns true only for a non-null JSON answer whose code is 0. Note that fastjson's
     * getIntValue also reads a missing code as 0.
     */
    private static boolean isOk(String res) {
        return res != null && JsonUtils.isJson(res) && JSON.parseObject(res).getIntValue("code") == 0;
    }

    /** Stores the logged-in account as the start screen's login check does. */
    private void saveUser(ZimUserBean userBean) {
        // The userid is stored as text, so 1024 becomes "1024"; coin and vip are stored as ints
        // through putInt.
        SharedPrefsUtil.putString(getApplicationContext(), "userid", userBean.getUserid() + "");
        SharedPrefsUtil.putString(getApplicationContext(), "usercreatetime", userBean.getCreateTime() + "");
        SharedPrefsUtil.putString(getApplicationContext(), "photoUrl", userBean.getPhoto());
        SharedPrefsUtil.putString(getApplicationContext(), "userName", userBean.getNickName());
        SharedPrefsUtil.putInt(getApplicationContext(), "coin", userBean.getCoin());
        SharedPrefsUtil.putInt(getApplicationContext(), "vip", userBean.getVip());
        SharedPrefsUtil.putString(getApplicationContext(), "address", userBean.getAddress());
    }

    /**
     * finish removes this form, so pressing back on Home does not return to it.
     */
    private void goHome() {
        startActivity(new Intent(this, ZimHomeActivity_yueduiwangluo.class));
        finish();
    }

    /**
     * The toast is shown through runOnUiThread, so the HTTP callbacks can call this from any
     * thread.
     */
    private void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(ZimBinDingActivity_yueduiwangluo.this, text, Toast.LENGTH_SHORT).show());
    }
}
