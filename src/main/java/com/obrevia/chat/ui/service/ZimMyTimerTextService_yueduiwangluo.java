/*
 * Once bound, this service runs a self-rescheduling handler loop with random 50 to 80 second gaps.
 * On every tick after the first, it fetches text-simulation data for the user and sends an RTM
 * peer message built from the first entry. onBind sets userId and rtmClient, then sends the first
 * message; onDestroy removes pending messages, which stops the loop.
 */
package com.obrevia.chat.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.model.send.ZimSendMessageBean;
import com.obrevia.chat.ui.app.RtmManager;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimMyTimerTextEntity;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimMyTimerTextService_yueduiwangluo extends Service {
    private String userId;
    private final IBinder binder = new Binder();
    /**
     * Counts handled messages. It is used only to skip sending on the first tick, which comes
     * straight from onBind.
     */
    private int i = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The delay to the next tick in seconds. For example, ran = 65 schedules the next
            // message 65000 ms later.
            int ran = ConfigHelper.randomInt(50, 80);
            // 首次触发只安排下一次，不发送
            if (i!=0){
                fetchTextSimulation();
            }
            // Each tick schedules the next one, so the loop runs until onDestroy removes the
            // pending message.
            handler.sendEmptyMessageDelayed(1, ran * 1000);
            i++;
        }
    };

    /**
     * The request and parsing run on OkHttp's background thread, and the RTM send is made from
     * there too, not posted to the handler. Failures, empty bodies and non-JSON bodies are
     * ignored.
     */
    private void fetchTextSimulation() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
        Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("https://chat.service.example/chatserver/api/anchor/fetch/getTextSimulation").newBuilder();
        urlBuilder.addQueryParameter("userid",userId);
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

                if (body!=null&&body.length()>0) {
                    if (!JsonUtils.isJson(body)){
                        return;
                    }
                    ZimMyTimerTextEntity cu = JSON.parseObject(body, ZimMyTimerTextEntity.class);
                    // A null or empty data list sends nothing. When the list has several entries,
                    // only the first is used.
                    if (cu.getData() != null && cu.getData().size() > 0) {
                        ZimMyTimerTextEntity.DataBean anchor = cu.getData().get(0);


                        // Builds the same message fields as the other timer service: the sender id
                        // is this user, and the name and photo are the anchor's.
                        RtmMessage message = rtmClient.createMessage();
                        ZimSendMessageBean msg = new ZimSendMessageBean();
                        msg.setContent("模拟通话啊");
                        msg.setSenderid(userId);
                        msg.setSenderPhoto(anchor.getPhoto());
                        msg.setType("模拟通话");
                        msg.setSenderName(anchor.getNickName());

                        message.setText(JSON.toJSONString(msg));
                        // Both results are ignored, so a failed send is neither retried nor
                        // logged.
                        rtmClient.sendMessageToPeer(String.valueOf(anchor.getUserid()), message, new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {

                            }
                        });
                    }

                }
            }
        });
    }

    private RtmManager appComponent;
    private RtmClient rtmClient;
    @Override
    public IBinder onBind(Intent intent) {
        userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        this.appComponent = ZimChatApplication.getInstance().getRtmManager();
        this.rtmClient = this.appComponent.getClient();
        int ran = ConfigHelper.randomInt(1, 4);
        // Handled at once with i == 0, so this message only starts the delay loop without sending
        // anything.
        handler.sendEmptyMessage(1);
        return binder;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback. This ends the loop, but an HTTP
        // call already in flight still completes.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
