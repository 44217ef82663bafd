/*
 * Launch screen that decides where a new session goes: the login choice screen, the registration
 * screen or the home screen. onCreate drops duplicate launches, then fetches the server settings
 * list twice in a row. Each fetch copies every key/value pair into SharedPreferences, so the
 * second pass and decideNextStep read fresh flags such as vip.show and permission.use.
 * decideNextStep then shows the privacy dialog, or goes straight to checkUserLogin, which posts a
 * delayed code to the main-thread handler. Agreeing to the dialog starts the third-party SDKs, and
 * their device-id callback triggers the device activation request.
 */
package com.obrevia.chat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.RxPicker;
import com.obrevia.chat.emoji.utils.Logger;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.model.entity.ActiveData;
import com.obrevia.chat.model.entity.ActiveData2;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.ui.activity.WebViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_first;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimJumpEntity;
import com.obrevia.chat.ui.entity.ZimSettingEntity;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.ui.service.ZimMyDateService_yueduiwangluo;
import com.obrevia.chat.ui.service.ZimMyGirlPagerService_yueduiwangluo;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.DeviceIdUtil;
import com.obrevia.chat.utils.GlideRxPickerImageLoader;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.callback.OnFinishListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动界面
 */
public class ZimStartActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = ZimStartActivity.class.getName();
    private ImageView startImageBg;
    private RelativeLayout permissionDialog;
    /**
     * Replaced wholesale by each settings response; the preferences it was copied into are what
     * later code actually reads.
     */
    private List<ZimSettingEntity.DataBean> settingList = new ArrayList<>();

    /**
     * Created on the main thread, so network callbacks on other threads can post navigation codes
     * here and have the Activity work run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 opens the login choice screen, 2 the home screen, 4 the boy registration
            // screen, each finishing this screen; 3 only shows a server-error toast and leaves the
            // user here.
            switch (msg.what) {
                case 1:
                    //注册登陆页
                    Intent intent = new Intent(ZimStartActivity.this, ZimLoginSelectActivity_first.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    //进入App
                    Intent intent2 = new Intent(ZimStartActivity.this, ZimHomeActivity_yueduiwangluo.class);
                    startActivity(intent2);
                    finish();
                    break;
                case 3:
                    Toast.makeText(ZimStartActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Intent intent3 = new Intent(ZimStartActivity.this, ZimBoyRegisterActivity_yueduiwangluo.class);
                    startActivity(intent3);
                    finish();
            }
        }
    };
    private RelativeLayout locationDialog;
    /**
     * Returns an empty string when the package lookup fails; the result is sent as the version
     * parameter of both settings requests.
     */
    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("", e.getMessage());
        }
        return versionName;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        // Cleared to false on every creation of this screen, before any early finish below.
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "ZimLoginSelectActivity", false);
        EventBus.getDefault().register(this);
        ZimChatApplication.getInstance().addActivity(this);

        // Runs independently of the settings chain and is not awaited; it only updates the
        // callStartDeductionTime preference.
        fetchDeductionTime();

        // A launch that merely brought an existing task forward finishes at once, so the start
        // flow is not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Only the root Activity of its task continues; any other instance finishes before layout
        // or network work.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // The layout must be set before showStartBackground and showPrivacyDialog look up their
        // views.
        setContentView(R.layout.activity_start_yueduiwangluo);
        locationDialog=findViewById(R.id.dialog_location);
        showStartBackground();
        SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isChangeFirsStart", false);

        // The first fetch refreshes stored settings so startGirlPagerIfVip reads a current
        // vip.show value; fetchSettings then repeats the request and hands off to decideNextStep.
        fetchSettingsThen(() -> {
            startGirlPagerIfVip();
            fetchSettings();
        });
    }
    /**
     * Posts the device identifiers captured by initSdks to one of two endpoints and stores what
     * comes back. It is only called from the oaid callback, so the oaid preference has already
     * been written when it is read here.
     */
    private void activateDevice() {
        String str = "";
        // When ChatUtils.isFeatureEnabled() is false the activation info path is used and the
        // reply is read as channel data; when true the device active path is used and the reply is
        // read as a numeric id.
        if (! ChatUtils.isFeatureEnabled())
            str = "/api/activation/info/flow";
        else
            str = "/api/device/active";
        final String path = str;
        Map<String, String> parmas = new HashMap<>();
        // ChatState.statusText holds the first device id set in initSdks just before the oaid
        // request.
        parmas.put("imei", ChatState.statusText);
        parmas.put("channel", "vivo_tai");
        parmas.put("oaid", SharedPrefsUtil.getString2(this,"oaid", ""));
        parmas.put("androidid", DeviceIdUtil.getDeviceId(this));

        HttpClient.getInstance().post2("https://api.example/chatserver/" + str, parmas, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("*************", "res:" + res);
                // Compares with the captured path because the two endpoints reply in different
                // shapes.
                if (path.equals("/api/device/active") ) {
                    ActiveData activeData = new Gson().fromJson(res, ActiveData.class);
                    SharedPrefsUtil.putLong(ZimChatApplication.getInstance(), "activeId", activeData.getData());
                }
                else {
                    // Only a non-empty JSON body with code 0 is applied; anything else leaves
                    // channel state unchanged.
                    if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                        JSONObject object = JSON.parseObject(res);
                        if (object.getInteger("code") == 0) {
                            ActiveData2 activeData2 = new Gson().fromJson(object.getString("data"), ActiveData2.class);
                            // The in-memory ChatState and ConfigValues fields change only when the
                            // library check returns false, but both values are persisted to
                            // preferences whenever code is 0.
                            if (!cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(activeData2.getPromotionChannel()))
                                ChatState.tipText = activeData2.getPromotionChannel();
                            if (!cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(activeData2.getChannelNo()))
                                ConfigValues.appChannel = activeData2.getChannelNo();

                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "channelNo", activeData2.getChannelNo());
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "promotionChannel", activeData2.getPromotionChannel());
                        }
                    }
                }
            }
        });
    }
    /**
     * 随机选取一张启动背景图并模糊显示
     */
    private void showStartBackground() {
        // nextInt(7) yields 0 to 6, one index for each of the seven drawables below.
        Random random = new Random();
        int num = random.nextInt(7);

        startImageBg = findViewById(R.id.startImageBg);
        int[] res = new int[]{
                R.drawable.loading001,
                R.drawable.loading002,
                R.drawable.loading003,
                R.drawable.loading004,
                R.drawable.loading005,
                R.drawable.loading006,
                R.drawable.loading007,
        };
        // Loaded through the application context; the BlurTransformation arguments are radius 7
        // and sampling 2 before the scale animation runs.
        Glide.with(ZimChatApplication.getInstance())
                .load(res[num])
                .animate(R.anim.scale_large)
                .bitmapTransform(new BlurTransformation(this, 7, 2))
                .into(startImageBg);
    }
    /**
     * 判断用户是都登陆过
     *
     * @param isReject 为 true 时缩短进入首页的延时
     */
    private void checkUserLogin(boolean isReject) {
        // An empty stored userid means no earlier successful login, so the login choice screen
        // opens after 1 second without a network call.
        String userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        if (userId.equals("")) {
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            Map<String, String> parmas = new HashMap<>();

            parmas.put("userid", userId);
            HttpClient.getInstance().post2("https://api.example/chatserver//api/user/login", parmas, new StringCallback() {
                @Override
                public void onError(String e) {
                    Log.d("exception", e);
                    showToast("请连接网络！");
                }

                @Override
                public void onSuccess(String res) {
                    if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                        JSONObject object = JSON.parseObject(res);
                        Log.d(TAG, "res code : " + object.getString("code"));
                        // Code 1 is read together with the switch field: value 关 leads to the
                        // registration screen after 2 seconds, value 开 to the login choice screen
                        // after 2 seconds.
                        if (object.getInteger("code") == 1 && object.getString("switch").equals("关")) {
                            SharedPrefsUtil.putString(getApplicationContext(), "switch", "关");
                            handler.sendEmptyMessageDelayed(4, 2000);
                        }

                        if (object.getInteger("code") == 1 && object.getString("switch").equals("开")) {
                            SharedPrefsUtil.putString(getApplicationContext(), "switch", "关");
                            handler.sendEmptyMessageDelayed(1, 2000);
                        } else if (object.getInteger("code") == 0) {
                            // Code 0 carries the user record; each field is cached in preferences
                            // for later screens, and the vip int stored here is what
                            // decideNextStep reads on the next launch.
                            ZimUserBean userBean = JSON.parseObject(object.getString("data"), ZimUserBean.class);
                            SharedPrefsUtil.putString(getApplicationContext(), "userid", userBean.getUserid() + "");

                            SharedPrefsUtil.putString(getApplicationContext(), "usercreatetime", userBean.getCreateTime() + "");
                            SharedPrefsUtil.putString(getApplicationContext(), "photoUrl", userBean.getPhoto());
                            SharedPrefsUtil.putString(getApplicationContext(), "userName", userBean.getNickName());
                            SharedPrefsUtil.putInt(getApplicationContext(), "coin", userBean.getCoin());
                            SharedPrefsUtil.putInt(getApplicationContext(), "vip", userBean.getVip());
                            SharedPrefsUtil.putString(getApplicationContext(), "address", userBean.getAddress());
                            // Any positive coin balance marks the account for push; a zero balance
                            // leaves the earlier value in place.
                            if (userBean.getCoin() > 0) {
                                SharedPrefsUtil.putString(getApplicationContext(), "isNeedPush", "YES");
                            }
                            // Example: a caller passing true reaches the home screen after 500 ms,
                            // while false waits 1500 ms.
                            if (isReject) {
                                handler.sendEmptyMessageDelayed(2, 500);
                            } else {
                                handler.sendEmptyMessageDelayed(2, 1500);
                            }
                        } else {
                            // Any code other than 0 or 1 shows the server-error toast and does not
                            // navigate.
                            handler.sendEmptyMessageDelayed(3, 0);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(3, 0);
                    }
                }
            });
        }
    }
    /**
     * Initializes the SDKs only after privacy consent. Order matters: channelName and statusText
     * are set before getOaid, whose callback calls activateDevice, which reads statusText.
     */
    private void initSdks() {
        ChatUtils.fetchPublicIpJson();
        ChatUtils.fetchPublicIp();
        RxPicker.init(new GlideRxPickerImageLoader());
        // 注册微信
        initWeChat();
        // rtm
        ZimChatApplication.getInstance().getRtmManager().initClient();
        // Umeng mob
        ApplicationInfo appInfo;
        try {
            // The Umeng app key and channel are read from the manifest meta-data of this package.
            appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appInfo = null;
        }
        String appKey = appInfo.metaData.getString("UMENG_APPKEY");
        Log.d(TAG, "UMENG_APPKEY : " +  appKey);

        String channel = appInfo.metaData.getString("UMENG_CHANNEL");
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Both ChatState fields must be set before the oaid callback below fires, because
        // activateDevice sends statusText as the imei value.
        ChatState.channelName = ConfigHelper.getChannel();
        ChatState.statusText = ZimChatApplication.getDeviceIds(ZimChatApplication.getInstance())[0];

        ZimChatApplication.getInstance().initRtcEngine();

        // The callback stores the oaid first, then calls activateDevice, which reads it back from
        // preferences.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "oaid", oaid);
                Log.i("mob", "oaid" + oaid);
                activateDevice();
                Logger.debug(" SDKINIT-------UMConfigure.getOaid===" + oaid);
            }
        });
    }

    /**
     * Gated by the server setting vip.show (default off), not by the user's own vip value.
     */
    private void startDateServiceIfVip() {
        boolean vip = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off").equals("on");
        if (vip) {
            Intent serviceIntent = new Intent(this, ZimMyDateService_yueduiwangluo.class);
            // From API 26 the service is started as a foreground service; earlier versions use a
            // plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else
                startService(serviceIntent);
        }
    }

    /**
     * Chooses the next step from four values: location providers, the permission.use setting
     * (default on), the cached vip int (default 0) and whether consent was already given
     * (isChangeFirsStart).
     */
    private void decideNextStep() {
        boolean isLocOn = isLocationEnabled(this);
        boolean isPermissionOn = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
        // Reads the vip value cached by checkUserLogin, so a first install always counts as
        // non-VIP.
        boolean isVip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0) != 0;
        boolean mIsFirstStart = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isChangeFirsStart", false);
        // Non-VIP users with permission.use on skip the location requirement: without consent they
        // see the dialog, with consent they log in using the short delay.
        if (! isVip && isPermissionOn) {
            if (! mIsFirstStart) {
                showPrivacyDialog(isPermissionOn);
                Log.d("定位", "城市-408：附近");
                MessageSocketListener.poiStripText = "附近";
            }
            else {
                Log.d("定位", "城市-411：附近");
                MessageSocketListener.poiStripText = "附近";
                checkUserLogin(true);
                startDateServiceIfVip();
            }
        }
        else {
            // For VIP users or permission.use off, location must be on. Example: consent given and
            // location off shows only the GPS toast and stays here; consent not given and location
            // on shows the dialog.
            if (mIsFirstStart) {
                if (isLocOn) {
                    checkUserLogin(false);
                }
                if (isLocOn) {
                    startDateServiceIfVip();
                }
                else
                    showGpsRequiredToast(this);
            }
            else if (isLocOn) {
                showPrivacyDialog(isPermissionOn);
            }
            else
                showGpsRequiredToast(this);
        }

    }
    /**
     * Opens the login choice screen immediately, records consent so later launches skip the
     * dialog, then starts the SDKs, which leads to device activation.
     */
    private void onPrivacyAgreed(boolean isPermissionOn) {
        handler.sendEmptyMessageDelayed(1, 0);
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isChangeFirsStart", true);
        initSdks();
    }
    /**
     * Set by any agreement link so that onStop does not finish this screen while the web page is
     * open; onStop resets it.
     */
    private boolean agreementOpened;
    /**
     * Second settings fetch; a network error still calls decideNextStep, so an offline launch
     * proceeds using settings cached from earlier runs.
     */
    private void fetchSettings() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("channel", "vivo_tai");
        parmas.put("version", getAppVersionName(this));
        HttpClient.getInstance().post2("https://api.example/chatserver//api/sys/setting/list", parmas, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
                // Callbacks may run off the main thread, and decideNextStep touches views, so it
                // is posted to the UI thread.
                runOnUiThread(() -> decideNextStep());
            }

            @Override
            public void onSuccess(String res) {
                Log.d(TAG, "result-Setting:" + res);
                //如果请求得到就保存到本地，未有网络情况就使用之前缓存的数据
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject object = JSON.parseObject(res);
                    // A reply without data changes nothing, but decideNextStep still runs below.
                    if (object.getString("data") != null) {
                        settingList = JSON.parseArray(object.getString("data"), ZimSettingEntity.DataBean.class);
                        for (int i = 0; i < settingList.size(); i++) {
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                        }
                        // Reads screenshot.show from preferences (default on) after the new values
                        // have been written.
                        ChatUtils.secureFlag = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "screenshot.show", "on").equals("on");
                    }
                }
                // Runs whether or not the reply was usable, so the flow always moves on after a
                // reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        decideNextStep();
                    }
                });
            }
        });
    }
    /**
     * First settings fetch; cb runs on both success and error, so the chain in onCreate continues
     * even when offline.
     */
    private void fetchSettingsThen(OnFinishListener cb) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("channel", "vivo_tai");
        parmas.put("version", getAppVersionName(this));
        HttpClient.getInstance().post2("https://api.example/chatserver//api/sys/setting/list", parmas, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
                cb.onFinish();
            }

            @Override
            public void onSuccess(String res) {
                Log.d(TAG, "result-Settring2:" + res);
                //如果请求得到就保存到本地，未有网络情况就使用之前缓存的数据
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject object = JSON.parseObject(res);
                    if (object.getString("data") != null) {
                        settingList = JSON.parseArray(object.getString("data"), ZimSettingEntity.DataBean.class);
                        for (int i = 0; i < settingList.size(); i++) {
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                        }
                    }
                }
                // Runs on the callback's thread, not necessarily the main thread.
                cb.onFinish();
            }
        });
    }

    /**
     * Fetches one parameter value and stores it as callStartDeductionTime; errors are only logged
     * and leave the stored value unchanged.
     */
    private void fetchDeductionTime() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("channel", "vivo_tai");
        parmas.put("code", "callStartDeductionTime");
        HttpClient.getInstance().post2("https://api.example/chatserver//api/paramConfigV2/getParamConfigValue", parmas, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d(TAG, "result-Setting:" + res);
                //如果请求得到就保存到本地，未有网络情况就使用之前缓存的数据
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject object = JSON.parseObject(res);
                    if (object.getString("data") != null) {
                        // A data string that is not an integer makes Integer.parseInt throw inside
                        // the callback.
                        Integer callStartDeductionTime = Integer.parseInt(object.getString("data"));
                        // A value of 0 is stored as 5. Example: data "0" stores 5, data "12"
                        // stores 12.
                        if (callStartDeductionTime != 0){
                            SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "callStartDeductionTime", callStartDeductionTime);

                        }else{
                            SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "callStartDeductionTime", 5);

                        }
                    }
                }
            }
        });
    }
    /**
     * True when either the GPS or the network provider is enabled, so network location alone is
     * enough.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager lm = ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE));
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;

    }
    /**
     * Only informs the user; the caller does not navigate afterwards, so the app stays on this
     * screen until it is restarted.
     */
    public static final void showGpsRequiredToast(Context ctx) {

        Toast.makeText(ctx, "为确保此软件的正常使用请打开GPS,重新启动", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the in-layout consent overlay with four links to two agreement pages. Yes hides the
     * overlay and calls onPrivacyAgreed; No closes every Activity the application tracks.
     */
    private void showPrivacyDialog(boolean isPermissionOn) {
        permissionDialog = findViewById(R.id.dialog_permission);
        TextView tv = findViewById(R.id.dialog_tv);
        TextView dialogNo=findViewById(R.id.dialog_no);
        TextView dialogYes = findViewById(R.id.dialog_yes);
        permissionDialog.setVisibility(View.VISIBLE);

        // The span offsets below are character indices into this exact text: 32–38 and 205–211
        // cover the two user agreement titles, 39–45 and 212–218 the two privacy policy titles, so
        // any edit to the text must move them.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("欢迎登陆！\n重视与保障您的个人隐私，我们依据最新的监管要求更新了《用户协议》和《隐私政策》，特向您说明如下：\n1、未经您的同意，我们不会从第三方获取、共享或向其提供您的信息\n2、为了更好的提升体验我们将会经由您的授权同意后使用文件存储功能以保存您的聊天记录和头像等字符\n3、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道\n我们非常重视你的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击《用户协议》和《隐私政策》进行了解。");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#32c5f3"));
        // Each link sets agreementOpened before starting the web view, so that onStop leaves this
        // screen alive and the dialog is still shown on return.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*自己处理点击事件*/
                agreementOpened = true;
                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);
                intent.putExtra("url", "http://api.example:81/qinq/contracts.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at either
        // edge.
        builder.setSpan(clickableSpan1, 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*自己处理点击事件*/
                agreementOpened = true;
                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);
                intent.putExtra("url", "http://api.example:81/qinq/privacy-policy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);

            }
        };
        builder.setSpan(clickableSpan2, 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*自己处理点击事件*/
                agreementOpened = true;
                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);
                intent.putExtra("url", "http://api.example:81/qinq/contracts.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan3, 205, 211, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 205, 211, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*自己处理点击事件*/
                agreementOpened = true;
                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);
                intent.putExtra("url", "http://api.example:81/qinq/privacy-policy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);

            }
        };
        builder.setSpan(clickableSpan4, 212, 218, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 212, 218, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // The overlay is hidden before navigation starts, and onPrivacyAgreed finishes the flow by
        // opening the login choice screen.
        dialogYes.setOnClickListener(view -> {
            permissionDialog.setVisibility(View.GONE);

            onPrivacyAgreed(isPermissionOn);
        });
        // Declining does not record anything, so the dialog appears again on the next launch.
        dialogNo.setOnClickListener(view -> {
            ZimChatApplication.getInstance().finishActivities();
        });
    }

    /**
     * Creates the WeChat API object, keeps it in a static application field and registers this app
     * id with it.
     */
    private void initWeChat() {
        // 将该app注册到微信
        ZimChatApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        ZimChatApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Listens for the WeChat refresh broadcast; the receiver does nothing when it fires.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
    /**
     * Also gated by the vip.show setting; unlike the date service it always uses plain
     * startService.
     */
    private void startGirlPagerIfVip() {
        boolean vip = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off").equals("on");
        if (vip) {
            Intent serviceIntent = new Intent(this, ZimMyGirlPagerService_yueduiwangluo.class);
            startService(serviceIntent);
        }
    }

    /**
     * Marshals to the UI thread because it is called from network callbacks.
     */
    public void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(ZimStartActivity.this, text, Toast.LENGTH_SHORT).show());
    }
    /**
     * Balances the EventBus registration made in onCreate, which happens even for instances that
     * finish early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBackPressed() {
        //禁用返回
    }
    /**
     * Handles request code 1000 only, and ignores an empty result array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reads permission.use from preferences so that it can decide whether denied permissions
        // still let login go ahead.
        if (requestCode == 1000 &&  grantResults.length > 0) {
            boolean isPermissionOn = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
            // Granted all
            boolean granted = true;
            // Scans the results for any that were not granted.
            for (int rr : grantResults) {
                if (rr != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // All granted: read the device id, then log in with the long delay and start the date
            // service if enabled.
            if (granted) {
                ZimChatApplication.deviceId = DeviceIdUtil.getDeviceId(this);
                checkUserLogin(false);
                startDateServiceIfVip();
                return;
            }

            // Even when some permissions were denied, the device id is read if phone state access
            // was granted.
            int permCode = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permCode == PackageManager.PERMISSION_GRANTED) {
                ZimChatApplication.deviceId = DeviceIdUtil.getDeviceId(this);
            }

            // With permission.use on, a denial does not block login; is_reject_2 is recorded and
            // the flow continues as if all had been granted.
            if (isPermissionOn) {
                checkUserLogin(false);
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                startDateServiceIfVip();
                return;
            }

            // At least one result is denied here. A denied first result opens the login choice
            // screen, records is_reject_1 and finishes; a denied second or third result logs in
            // and records is_reject_2.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessageDelayed(1, 0);
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "is_reject_1", true);
                    finish();
                    return;
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("local", "拒绝定位");
                    checkUserLogin(false);
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                    startDateServiceIfVip();
                    return;
                }
                if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("local", "拒绝定位");
                    checkUserLogin(false);
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                    startDateServiceIfVip();
                    return;
                }
                if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("local", "拒绝定位");
                    checkUserLogin(false);
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                    startDateServiceIfVip();
                    return;
                }
            }

        }

    }

    /**
     * Going to the background finishes this screen unless an agreement link was just opened; the
     * flag is cleared either way, so the next stop finishes it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (! agreementOpened)
            finish();
        agreementOpened = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * EventBus subscriber delivered on the main thread; a jump event re-runs login with the short
     * 500 ms delay to the home screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceReceiver(ZimJumpEntity entity) {
        if (entity.isJump())
            checkUserLogin(true);
    }

}
