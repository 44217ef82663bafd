/*
 * When bound, reads the stored user id and requests an anchor for it. If the anchor has a nickname
 * and photo, it opens the video chat screen as the called party. If the screen is off or locked,
 * it also acquires a wake lock and posts a notification with the same intent, then posts
 * ClosePageEntity. ConfigValues.simulating becomes true for any JSON response and is reset to
 * false when the anchor is incomplete. The handler accepts message 333 carrying anchor JSON and
 * routes it through startCallForAnchor, which follows the same steps.
 */
package com.obrevia.chat.ui.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ClosePageEntity;
import com.obrevia.chat.ui.entity.ZimAnchorUser;
import com.obrevia.chat.utils.NotificationHelper;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ZimMyTimerServiceExperience_yueduiwangluo extends Service {
    private String userId;
    /**
     * A plain Binder returned to clients, with no methods of its own.
     */
    private final IBinder binder;
    /**
     * Held after a fetch that finds the screen off or locked, and released in onDestroy if still
     * held. A later successful fetch replaces the reference.
     */
    private PowerManager.WakeLock screenWakeLock;

    public ZimMyTimerServiceExperience_yueduiwangluo(){
        binder = new Binder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Read at bind time. An empty value is still sent as the userid query parameter.
        userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        fetchAnchor();
        return binder;
    }

    @Override
    public void onDestroy() {
        if (screenWakeLock != null && screenWakeLock.isHeld()) {
            screenWakeLock.release();
        }
        super.onDestroy();
    }
    private void fetchAnchor() {
        // 初始化OkHttpClient
        OkHttpClient client = new OkHttpClient()
                .newBuilder() // 返回属于此客户端的构建器
                // 使用代理主机。无论URL是什么，所有流量都将通过该代理服务器。使用NO_PROXY将请求显式地路由到HTTP客户端中没有代理服务器。跳过HttpClient配置的代理选择器并在任何URL上使用直接连接
                .proxy(Proxy.NO_PROXY)
                .build();

        // 初始化Request对象
        Request.Builder request = new Request.Builder();
        // 得到用来装饰HttpUrl的HttpUrl.Builder对象
        HttpUrl.Builder urlBuilder = HttpUrl
                // 返回http或https方案外URL格式的HttpUrl
                .parse("https://api.chat.example/chatserver/api/anchor/fetch/get")
                .newBuilder();   // 返回使用此URL作为基础URL的构建器

        // 将查询参数添加到以百分比编码进行编码的URL
        urlBuilder.addQueryParameter("userid", userId);
        // 返回此Request.Builder设置了HttpUrl的实例
        request.url(urlBuilder.build())
                // 设置为GET请求
                .get();

        // 创建新的请求(Call对象)
        Request req = request.build();
        // Builds a second client from the first, which keeps the NO_PROXY setting.
        Call call = client.newBuilder().build().newCall(req);

        Log.i("onBind1","onBind2");

        // 执行异步请求
        //往服务器发送一个get请求
        call.enqueue(new Callback() {
            // 请求失败的回调
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("onBind1","onBind3");
            }
            // 请求成功的回调
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                // Set before the anchor is validated, so it is true for any non-empty JSON body
                // and reset below if the anchor is incomplete.
                ConfigValues.simulating = res != null && res.length() > 0 && JsonUtils.isJson(res);
                Log.d("res", res);
                if (res != null && res.length() > 0) {

                    if (JsonUtils.isJson(res)) {
                        // The handler was created on the thread that constructed the service, the
                        // main thread for Android services, so starting the activity and taking
                        // the wake lock happen there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ZimAnchorUser userEntity = JSON.parseObject(res, ZimAnchorUser.class);
                                // A response without data yields null and takes the else branch.
                                ZimAnchorUser.DataBean user = userEntity.getData();
                                if ((user != null) && (!TextUtils.isEmpty(user.getNickName())) && (!TextUtils.isEmpty(user.getPhoto()))) {
                                    Intent intent = new Intent(ZimMyTimerServiceExperience_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);
                                    // The channel name is the current user's own id, converted to
                                    // a string.
                                    intent.putExtra("channelName", "" + userId);
                                    intent.putExtra("isSelfCall", false); //自己是被叫方
                                    intent.putExtra("name", user.getNickName());
                                    intent.putExtra("peerPhoto", user.getPhoto());
                                    intent.putExtra("friendid", "" + user.getUserid());
                                    intent.putExtra("state", user.getState());
                                    intent.putExtra("isFromPush", true);
                                    ChatState.onlineText = "" + user.getUserid();
                                    // NEW_TASK is required when starting an activity from a
                                    // Service context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                    boolean key = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                                    boolean screenOn = powerManager.isScreenOn();
                                    // Equivalent to screen off or keyguard shown. For example,
                                    // when the screen is on and unlocked, only the activity is
                                    // started, with no wake lock and no notification.
                                    if (!(screenOn) || ((screenOn) && (key))) {//解锁
                                        //打开屏幕并保持在唤醒状态
                                        screenWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "ZimMyTimerService");
                                        // Acquired without a timeout, so it stays held until
                                        // onDestroy releases it.
                                        screenWakeLock.acquire();
                                        //点击推送消息后直接跳转到进行通话的界面
                                        NotificationHelper.sendNotification(ZimChatApplication.getInstance(), String.valueOf(user.getUserid()), user.getNickName(), "邀请您视频通话", intent);
                                    }
                                    //通知关闭页面
                                    EventBus.getDefault().post(new ClosePageEntity());
                                } else {
                                    ConfigValues.simulating = false;
                                }
                            }
                        });
                    }
                }

            }
        });
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        /**
         * handleMessage(Message msg)作用就是用来接收从别的地方发回来的Message对象的，
         * 然后根据他们的 what 参数来判断进行接下来的操作。
         * @param msg 从别的地方发回的消息（Message类型的对象）
         */
        @Override
        public void handleMessage(Message msg) {
            // Only what 333 is handled, and other messages are ignored. obj must be a String of
            // anchor JSON, or the cast fails.
            switch (msg.what) {
                case 333:
                    String result = (String) msg.obj;
                    ZimAnchorUser.DataBean user = JSON.parseObject(result, ZimAnchorUser.DataBean.class);
                    startCallForAnchor(user);
                    break;
            }
        }
    };
    private void startCallForAnchor(ZimAnchorUser.DataBean user) {
        // Raised before validation and lowered in the else branch when the nickname or photo is
        // missing.
        ConfigValues.simulating = true;
        if ((user != null) && (!TextUtils.isEmpty(user.getNickName())) && (!TextUtils.isEmpty(user.getPhoto()))) {

            Intent intent = new Intent(this, ZimVideoChatViewActivity_yueduiwangluo.class);
            intent.putExtra("channelName", "" + userId);
            intent.putExtra("isSelfCall", false); //自己是被叫方
            intent.putExtra("name", user.getNickName());
            intent.putExtra("peerPhoto", user.getPhoto());
            intent.putExtra("friendid", "" + user.getUserid());
            intent.putExtra("state", user.getState());
            intent.putExtra("isFromPush", true);
            ChatState.onlineText = "" + user.getUserid();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            boolean key = ((KeyguardManager) this.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            boolean screenOn = powerManager.isScreenOn();
            if (!(screenOn) || ((screenOn) && (key))) {//解锁
                //打开屏幕
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "ZimMyTimerService");
                //点亮屏幕并保持在唤醒状态
                wakeLock.acquire();
                //点击推送消息后直接跳转到进行通话的界面
                NotificationHelper.sendNotification(ZimChatApplication.getInstance(), String.valueOf(user.getUserid()), user.getNickName(), "邀请您视频通话", intent);

            }
            //通知关闭页面
            EventBus.getDefault().post(new ClosePageEntity());
        }else{
            ConfigValues.simulating = false;
            Log.i("加强版模拟通话", "为空了 ");
        }
    }


}
