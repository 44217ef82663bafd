/*
 * Settings screen for the signed-in account. onCreate binds views with ButterKnife, registers on
 * the default EventBus, reads the phone and imei extras, and fills the account label, cache size
 * and version. Taps go through onClick to web pages, the bind screen, the version dialog or a
 * confirm dialog. The confirm dialog's flag picks one of two paths. Logout posts the user id, logs
 * out of the RTM client, clears the stored token and user id, and returns to the login selection
 * screen. Logoff clears the same two values and opens the same screen, without the RTM step or the
 * Tag event. A TextHolder event delivered to onGetMessage refreshes the account label, and
 * onDestroy undoes the EventBus registration.
 */
package com.obrevia.chat.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.event.Tag;
import com.obrevia.chat.event.TextHolder;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.TipDialog;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.DataCleanManager;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class ZimSettingActivity_yueduiwangluo extends AppCompatActivity {
    private static final String TAG = ZimSettingActivity_yueduiwangluo.class.getName();

    /**
     * Created on first use by showVersionDialog and reused after that; onDestroy dismisses it and
     * clears the reference.
     */
    private Dialog versionDialog = null;
    /**
     * Comes from the intent's phone extra and is replaced by onGetMessage. Empty means there is no
     * phone, so the bind row is shown and the stored user id is shown as the account.
     */
    private String phone;//手机号
    /**
     * Comes from the imei extra and is read only to choose which action the switch_user_name
     * confirm dialog runs.
     */
    private String imei;//设备唯一标识
    @BindView(R.id.text_account_number)
    TextView mTextAccountNumber;//显示当前登录账号
    @BindView(R.id.bindPhone)
    LinearLayout mBindPhone;//绑定按钮
    @BindView(R.id.back)
    ImageView mBack;//返回按钮

    @BindView(R.id.cache_size)
    TextView cacheSize;

    @BindView(R.id.current_versionName)
    TextView versionName;

    @BindView(R.id.privacy)
    TextView privacy;

    @BindView(R.id.protocol)
    TextView protocol;

    /**
     * Reads this app's versionName from the package manager and returns an empty string if the
     * lookup throws NameNotFoundException.
     */
    private static String getVersionName(Context context) {

        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {

            Log.d("", e.getMessage());
        }
        return versionName;
    }

    /**
     * Runs once from onCreate. If computing the cache size throws, the exception is printed and
     * that label keeps its layout text, but the version label is still filled.
     */
    private void loadCacheAndVersion() {
        try {
            String caSize = DataCleanManager.getTotalCacheSize(this);
            cacheSize.setText(caSize);
        }catch (Exception e){
            e.printStackTrace();
        }

        String versionName2 = getVersionName(this);
        this.versionName.setText("" + versionName2);
    }


    // 登出
    private void logout(){
        // The request body carries the stored user id under the key userid; if nothing is stored,
        // the empty default is sent.
        final HashMap<String,String> body = new HashMap<>();
        final String userid = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid","");
        body.put("userid",userid);

        // All work after the server call happens in onSuccess. onError only logs, so the user
        // stays signed in and stays on this screen.
        HttpClient.getInstance().post2("https://server.example/chatserver//api/user/logout", body, new StringCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        Log.d("exception", errorMsg);
                    }

                    @Override
                    public void onSuccess(String data2) {
                        JSONObject jsonObject = JSON.parseObject(data2);

                        // The RTM logout is asynchronous and its result is not acted on; local
                        // state is cleared below without waiting for it.
                        ZimChatApplication.getInstance().getRtmManager().getClient().logout(new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i("2021年4月26日","onSuccess: 登出成功");
                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {

                            }
                        });

                        // Blanking loginToken and userid ends the stored session regardless of how
                        // the RTM call turns out.
                        SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"loginToken","");

                        String data = jsonObject.getString("data");

                        SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"userid","");

                        // Opens login selection, posts a Tag event to the default EventBus for any
                        // subscriber, and then finishes this screen.
                        Intent intent = new Intent(ZimSettingActivity_yueduiwangluo.this,ZimLoginSelectActivity_first.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new Tag());
                        ZimSettingActivity_yueduiwangluo.this.finish();
                    }
                }

        );
    }
    // 登出，注销账号
    private void logoff(Dialog dialog){
        // This request uses the key userId, while logout's body uses userid.
        final String userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid","");
        final HashMap<String,String> params = new HashMap<String,String>();
        params.put("userId",userId);
        // On error only a log line is written, and the confirm dialog stays open.
        HttpClient.getInstance().post2("https://server.example/chatserver//api/user/logoff", params, new StringCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        Log.d("exception",errorMsg);
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        Log.d(TAG,"result : "+jsonString);
                        SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"loginToken","");
                        SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"userid","");
                        // The dialog is passed in so that it closes only after the server has
                        // answered with success.
                        dialog.dismiss();

                        Intent intent = new Intent(ZimSettingActivity_yueduiwangluo.this,ZimLoginSelectActivity_first.class);
                        startActivity(intent);
                        ZimSettingActivity_yueduiwangluo.this.finish();
                    }
                }

        );

    }

    // 清除缓存
    private void clearCache(){
        cacheSize.setText("0KB");
    }

    // 注销 退出显示弹框
    private void showConfirmDialog(String content, final boolean clearOnConfirm) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_haveyve_yueduiwangluo, null);
        view.setMinimumHeight(-2);
        view.setMinimumWidth(-2);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_top)).setText(content);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.dialog_sure).setOnClickListener(v -> {
            if(clearOnConfirm){
                dialog.dismiss();
                logout();
            }else{
                logoff(dialog);
            }

        });
        dialog.show();
    }


    /**
     * Creates the TipDialog the first time this is called and wires both ok and cancel to just
     * dismiss it; later calls show the same instance again.
     */
    public void showVersionDialog(){
        if (versionDialog == null){
            View contentView = this.getLayoutInflater().inflate(R.layout.dialog_version_tip_yueduiwangluo, null);
            versionDialog = new TipDialog(this,contentView, R.style.DialogTheme);
            versionDialog.setCancelable(true);
            versionDialog.show();

            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionDialog.dismiss();
                }
            });

            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionDialog.dismiss();
                }
            });
        }

        else {
            versionDialog.show();
        }

    }

    /**
     * ButterKnife routes taps on these eight ids here, and the switch picks the action by view id.
     */
    @OnClick({R.id.back, R.id.bindPhone, R.id.switch_user_name, R.id. layout_logout,R.id.ll_clear,R.id.ll_version,R.id.privacy, R.id.protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.privacy:
                Intent privacyLogin = new Intent(this, WebViewActivity_yueduiwangluo.class);
                // WebViewActivity gets the page to show through the url and title extras.
                privacyLogin.putExtra("url", "http://server.example:81/qinq/privacy-policy.html");
                privacyLogin.putExtra("title", "隐私政策");
                startActivity(privacyLogin);
                break;

            case R.id.protocol:
                Intent protocolLogin = new Intent(this, WebViewActivity_yueduiwangluo.class);
                protocolLogin.putExtra("url", "http://server.example:81/qinq/contracts.html");
                protocolLogin.putExtra("title", "用户协议");
                startActivity(protocolLogin);
                break;


            case R.id.ll_clear:
                clearCache();
                break;

            case R.id.ll_version:
                showVersionDialog();
                break;
            //绑定按钮
            case R.id.bindPhone:
                //跳转绑定界面，并显示
                Intent intent = new Intent(this, ZimBinDingActivity_yueduiwangluo.class);
                // The bind screen is started with isBinDing set to true.
                intent.putExtra("isBinDing",true);
                startActivity(intent);
                break;

            //登出以前的账号
            case R.id.layout_logout:
               // This row always leads to logoff, whatever the phone and imei values are.
               showConfirmDialog("永久注销账户后，将删除你的信息且15天内将无法注册",false);
                break;

            // When both phone and imei are empty, the dialog leads to logoff; otherwise it leads
            // to logout. For example, an empty phone with imei set gives the exit prompt and
            // logout.
            case R.id.switch_user_name:
                //没有imei和手机号时，提示账号注销
                if(TextUtils.isEmpty(imei) && TextUtils.isEmpty(phone)){
                    showConfirmDialog("确定要注销当前账号",false);
                }else{ //否则提示退出当前账号
                    showConfirmDialog("确定要退出当前账号",true);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the shared flag is set, FLAG_SECURE keeps this window out of screenshots and screen
        // recordings.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_setting_yueduiwangluo);
        // setStatusBarColor exists only from API 21, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        // Must come after setContentView so the bound views exist, because the account label and
        // bind row below use them.
        ButterKnife.bind(this);
        // Registering is required for onGetMessage to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        phone = getIntent().getStringExtra("phone");    //获取电话
        imei = getIntent().getStringExtra("imei");    //获取IMEI
        // Shows the phone if there is one, otherwise the stored user id. For example, with no
        // phone extra and userid 123 the label reads 当前账号：123.
        mTextAccountNumber.setText("当前账号："+(TextUtils.isEmpty(phone) ? SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"userid","") : phone));
        mBindPhone.setVisibility(TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);

        loadCacheAndVersion();

        ZimChatApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing a dialog that is still showing before the window goes away avoids a leaked
        // window; setting the field to null drops the reference to its views.
        if (versionDialog != null) {
            versionDialog.dismiss();
        }
        versionDialog = null;
    }


    //当接收到绑定成功后，通过EventBus接收，显示当前已绑定的手机号
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(TextHolder textHolder){
        // Runs on the main thread, so views can be changed directly. The bind row is hidden even
        // when the received text is empty, and in that case the label falls back to the user id.
        phone = textHolder.getText();
        mTextAccountNumber.setText("当前账号："+(TextUtils.isEmpty(phone) ? SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"userid","") : phone));
        mBindPhone.setVisibility(View.GONE);
    }
}
