/*
 * Once bound, this service keeps two timers. One checks every 50 seconds whether to start a
 * simulated call, with odds that depend on ConfigValues.simulationWeight. The other lowers that
 * weight every two minutes and saves it. A simulated call fetches an anchor from the server and
 * then takes one of two paths: it opens the video chat activity at once, or it sends an RTM peer
 * message and opens the activity 6 to 12 seconds later through handler message 333. The static
 * ConfigValues.simulating flag stops a new simulation from starting while one is flagged as
 * running. onBind must run before anything else, because it sets userId and rtmClient, which every
 * later step reads.
 */
package com.obrevia.chat.ui.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.model.send.ZimSendMessageBean;
import com.obrevia.chat.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.RtmManager;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimAnchorUser;
import com.obrevia.chat.utils.NotificationHelper;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.net.Proxy;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimMyTimerService_yueduiwangluo extends Service {
    /**
     * Read from shared preferences in onBind, with an empty-string default. It is used as the
     * query parameter, the sender id and the video channel name.
     */
    private String userId;
    private final IBinder binder = new Binder();
    // 定时器
    private Timer pendingTimer;
    /**
     * Runs triggerSimulation. onBind creates it, and handler message 222 cancels and replaces it.
     */
    private Timer callTimer;
    /**
     * Runs the weight-decay task that onBind schedules.
     */
    private Timer weightTimer;
    // 权重减等值
    public static int weightDecrement = 6;
    /**
     * Once true, the weight task stops reading "deleteWeight" from preferences, so the decrement
     * stays at 8.
     */
    private boolean weightLocked = false;

    /**
     * r_ext is a whole number from 0 to 99, and the first bucket whose threshold the weight
     * exceeds sets the chance. For example, weight 85 fails the >100 and >90 checks, passes >80,
     * and starts a simulation when r_ext < 30, which is a 30% chance. A weight of 0 falls into the
     * last bucket with an 18% chance, and a negative weight matches no branch.
     */
    private void triggerSimulation() {
        double random = Math.random();
        int r_ext = (int) (random * 100);
        int statusCode = ConfigValues.simulationWeight;
        if (statusCode > 100) {
            if (r_ext<40) {
                startSimulation();
            }
            return;
        }
        if (statusCode > 90){
            if (r_ext<35) {
                startSimulation();
            }
            return;
        }
        if (statusCode > 80){
            if (r_ext<30) {
                startSimulation();
            }
            return;
        }
        if (statusCode > 70) {
            if (r_ext<25) {
                startSimulation();
            }
            return;
        }
        if (statusCode > 55) {
            if (r_ext<25) {
                startSimulation();
            }
            return;
        }
        if (statusCode > 40) {
            if (r_ext<20) {
                startSimulation();
            }
            return;
        }
        if (statusCode > 20) {
            if (r_ext<20) {
                startSimulation();
            }
            return;
        }
        if (statusCode >= 0) {
            if (r_ext<18) {
                startSimulation();
            }
            return;
        }
    }

    /**
     * Does nothing while a simulation is flagged. Otherwise r_ext below 35 (35%) sends the text
     * invite, and 36 to 99... more precisely, r_ext from 35 to 99 (65%) opens the video chat
     * directly.
     */
    private void startSimulation() {
        if (ConfigValues.simulating) {
            return;
        }
        double random = Math.random();
        int r_ext = (int) (random * 100);
        if (r_ext<35){
            //发文字消息
            fetchAndSendInvite();
        }else {
            //跳转视频通话
            fetchAndJumpToVideoChat();
        }

    }


    /**
     * Sends message 222 so the timer setup runs on the thread that created the handler, not on the
     * caller's thread.
     */
    private void postStartTimers() {
        Message message = new Message();
        message.what = 222;
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 启动模拟定时器
                case 222:
                    if (callTimer != null) {
                        callTimer.cancel();
                        callTimer = null;
                    }
                    callTimer = new Timer();

                    if (pendingTimer != null) {
                        pendingTimer.cancel();
                        pendingTimer = null;
                    }


                    callTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            triggerSimulation();
                        }
                    }, 10000, 50000);
                    break;
                // 延迟后跳转视频通话
                case 333:
                    Log.i("加强版模拟通话", "接受到了");
                    ZimAnchorUser.DataBean anchor = JSON.parseObject((String)msg.obj,ZimAnchorUser.DataBean.class);
                    jumpToVideoChat(anchor);
                    break;
            }
        }
    };
    /**
     * 发送视频请求通知
     */
    private void sendSimulationInvite(ZimAnchorUser.DataBean anchor) {
        RtmMessage message = rtmClient.createMessage();
        ZimSendMessageBean msg = new ZimSendMessageBean();
        msg.setContent("模拟通话啊");
        msg.setSenderid(userId);
        msg.setSenderPhoto(anchor.getPhoto());
        msg.setType("模拟通话");
        msg.setSenderName(anchor.getNickName());

        message.setText(JSON.toJSONString(msg));
        rtmClient.sendMessageToPeer(String.valueOf(anchor.getUserid()), message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                int ran = ConfigHelper.randomInt(6000, 12000);
                Log.i("加强版模拟通话", "保存消息成功" + " 发送视频请求" + ran / 1000 + "秒后将会收到请求");
                logEvent("加强版模拟通话:保存消息成功" + " 发送视频请求" + ran / 1000 + "秒后将会收到请求");
                Message message = Message.obtain();
                message.what = 333;
                message.obj = JSON.toJSONString(anchor);
                handler.sendMessageDelayed(message, ran);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i("加强版模拟通话", "onFailure: " + errorInfo.toString());
                logEvent("加强版模拟通话:onFailure: " + errorInfo.toString());
            }
        });
    }
    /**
     * 进行跳转
     */
    private void jumpToVideoChat(ZimAnchorUser.DataBean anchor) {
        ConfigValues.simulating = true;
        Log.i("加强版模拟通话", "进行跳转了 " + anchor);
        logEvent("加强版模拟通话:进行跳转了 " + anchor);
        if (anchor == null || TextUtils.isEmpty(anchor.getNickName()) || TextUtils.isEmpty(anchor.getPhoto())) {
            ConfigValues.simulating = false;
            Log.i("加强版模拟通话", "为空了 ");
            logEvent("加强版模拟通话:为空了 ");
            return;
        }

        Intent intent = new Intent(this, ZimVideoChatViewActivity_yueduiwangluo.class);

        // The channel is the user's own id. isSelfCall false and isFromPush true make the activity
        // treat the call as incoming.
        intent.putExtra("channelName", "" + userId);
        intent.putExtra("isSelfCall", false);
        intent.putExtra("name", anchor.getNickName());
        intent.putExtra("peerPhoto", anchor.getPhoto());
        intent.putExtra("friendid", "" + anchor.getUserid());

        intent.putExtra("state", anchor.getState());

        intent.putExtra("isFromPush", true);
        // Stores the anchor id in shared static state that other code reads.
        ChatState.onlineText = "" + anchor.getUserid();

        // Required because the activity is started from a Service context, not from another
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        final boolean is_locked = keyguardManager.inKeyguardRestrictedInputMode();
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        final boolean is_screen_on = pm.isScreenOn();
        // The condition comes down to "screen off, or locked". In that case a dim wake lock with
        // ACQUIRE_CAUSES_WAKEUP turns the screen on, a notification carrying the same intent is
        // posted, and the lock is released right away.
        if ((!is_screen_on) || (is_screen_on && is_locked)) {
            PowerManager.WakeLock wake_lock;
            wake_lock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService");
            wake_lock.acquire();
            NotificationHelper.sendNotification(ZimChatApplication.getInstance(), String.valueOf(anchor.getUserid()), anchor.getNickName(), "邀请您视频通话", intent);
            wake_lock.release();
        }
    }
    /**
     * 跳转方法
     */
    private void fetchAndJumpToVideoChat() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
        Request.Builder requestBuilder = new Request.Builder();

        HttpUrl.Builder urlBuilder = HttpUrl.parse("https://chat.service.example/chatserver//api/anchor/fetch/get").newBuilder();
        urlBuilder.addQueryParameter("userid", userId);
        requestBuilder.url(urlBuilder.build());
        Request request = requestBuilder.get().build();

        OkHttpClient okHttpClient_ = okHttpClient.newBuilder().build();
        okHttpClient_.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // string() consumes the response body, so it can be read only once. That is why it
                // is stored in a final local for the Runnable.
                final String body = response.body().string();
                if (body != null&&body.length()>0) {
                    if (!JsonUtils.isJson(body)){
                        return;
                    }
                    // Set on the OkHttp thread before the post. This flags the simulation as
                    // running even before the anchor is validated; the Runnable clears it if the
                    // anchor is invalid.
                    ConfigValues.simulating = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // From here the steps repeat jumpToVideoChat: validate the anchor,
                            // build the same extras, start the activity, and wake the screen if it
                            // is off or locked.
                            ZimAnchorUser cu = JSON.parseObject(body,ZimAnchorUser.class);
                            ZimAnchorUser.DataBean anchor = cu.getData();
                            Log.i("加强版模拟通话", "进行跳转了 " + anchor);
                            logEvent("加强版模拟通话:进行跳转了 " + anchor);
                            if (anchor == null || TextUtils.isEmpty(anchor.getNickName()) || TextUtils.isEmpty(anchor.getPhoto())) {
                                ConfigValues.simulating = false;
                                Log.i("加强版模拟通话", "为空了 ");
                                logEvent("加强版模拟通话:为空了 ");
                                return;
                            }

                            Intent intent = new Intent(ZimMyTimerService_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);

                            intent.putExtra("channelName", "" + userId);
                            intent.putExtra("isSelfCall", false);
                            intent.putExtra("name", anchor.getNickName());
                            intent.putExtra("peerPhoto", anchor.getPhoto());
                            intent.putExtra("friendid", "" + anchor.getUserid());

                            intent.putExtra("state", anchor.getState());

                            intent.putExtra("isFromPush", true);
                            ChatState.onlineText = "" + anchor.getUserid();

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                            final boolean is_locked = keyguardManager.inKeyguardRestrictedInputMode();
                            final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            final boolean is_screen_on = pm.isScreenOn();
                            if ((!is_screen_on) || (is_screen_on && is_locked)) {
                                PowerManager.WakeLock wake_lock;
                                wake_lock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService");
                                wake_lock.acquire();
                                NotificationHelper.sendNotification(ZimChatApplication.getInstance(), String.valueOf(anchor.getUserid()), anchor.getNickName(), "邀请您视频通话", intent);
                                wake_lock.release();
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * 发送文字消息模拟
     */
    private void fetchAndSendInvite() {
        Log.i("加强版模拟通话", "文字模拟通话");
        logEvent("加强版模拟通话:文字模拟通话");

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
        Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("https://chat.service.example/chatserver//api/anchor/fetch/get").newBuilder();
        urlBuilder.addQueryParameter("userid", userId);
        requestBuilder.url(urlBuilder.build());

        Request request = requestBuilder.get().build();
        OkHttpClient okHttpClient_ = okHttpClient.newBuilder().build();
        okHttpClient_.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {

                final String body = response.body().string();
                if (body != null&&body.length()>0) {
                    if (!JsonUtils.isJson(body)){
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ZimAnchorUser cu = JSON.parseObject(body,ZimAnchorUser.class);
                            ZimAnchorUser.DataBean anchor = cu.getData();
                            Log.i("加强版模拟通话", "run: " + anchor);
                            logEvent("加强版模拟通话:run: " + anchor);
                            if (anchor == null || TextUtils.isEmpty(anchor.getNickName()) || TextUtils.isEmpty(anchor.getPhoto())) {
                                // An invalid anchor clears the flag, so the next timer tick can
                                // try again.
                                ConfigValues.simulating = false;
                                return;
                            }
                            sendSimulationInvite(anchor);
                        }
                    });

                }
            }
        });

    }


    /**
     * Set in onBind from the application's RtmManager, and kept only to reach rtmClient.
     */
    private RtmManager appComponent;
    private RtmClient rtmClient;

    @Override
    public IBinder onBind(Intent intent) {

        userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        if (callTimer != null) {
            callTimer.cancel();
        }
        callTimer = new Timer();
        if (weightTimer != null) {
            weightTimer.cancel();
        }
        weightTimer = new Timer("权重计算");
        this.appComponent = ZimChatApplication.getInstance().getRtmManager();
        this.rtmClient = this.appComponent.getClient();


        // This first read only logs the value; the timer task reads it again on each tick until
        // weightLocked is set.
        int deleteWeight = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "deleteWeight", 0);
        Log.i("加强版模拟通话", "存入的权重减等值为" + deleteWeight);
        logEvent("加强版模拟通话:存入的权重减等值为" + deleteWeight);
        // The first tick runs after 120 s, then one every 120 s, and the weight is clamped at 0.
        // For example, 20 with decrement 6 goes 14, 8, 2, 0; with decrement 8 it goes 12, 4, 0.
        weightTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!weightLocked) {
                    int deleteWeight = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "deleteWeight", 0);
                    Log.i("加强版模拟通话", "存入的权重减等值为" + deleteWeight);
                    logEvent("加强版模拟通话:存入的权重减等值为" + deleteWeight);
                    if (deleteWeight == 58) {
                        weightLocked = true;
                        weightDecrement = 8;
                    }
                }
                ConfigValues.simulationWeight -= weightDecrement;
                if (ConfigValues.simulationWeight < 0) {
                    ConfigValues.simulationWeight = 0;
                }
                // Saves the decayed weight under "SimulationWeight" on every tick.
                SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "SimulationWeight", ConfigValues.simulationWeight);
                Log.i("加强版模拟通话", "权重计算，当前权重为" + ConfigValues.simulationWeight);
                logEvent("加强版模拟通话:权重计算，当前权重为" + ConfigValues.simulationWeight);
            }
        }, 120000, 120000);
        postStartTimers();
        return binder;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callTimer != null) {
            callTimer.cancel();
        }
        if (weightTimer != null) {
            weightTimer.cancel();
        }
    }
    /**
     * The body is empty, so every logEvent call does nothing; the Log.i calls next to them are the
     * only output.
     */
    private void logEvent(final String msg) {

    }
}
