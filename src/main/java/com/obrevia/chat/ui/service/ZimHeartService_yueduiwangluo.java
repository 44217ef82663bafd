/*
 * Service that posts the saved user id to the heartbeat endpoint about once a minute, from
 * creation until destruction. onCreate starts one worker thread that sends a beat, sleeps 60
 * seconds and logs a counter. onDestroy clears the volatile running flag and interrupts the thread
 * so the loop ends. A beat is skipped while no user id is saved, and requests are queued on OkHttp
 * so the loop never waits on the network.
 */
package com.obrevia.chat.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimHeartService_yueduiwangluo extends Service {
    private String tag = "ZimHeartService";
    /**
     * 心跳之运行状态
     */
    private volatile boolean running = true;
    private int beatCount = 0;
    /**
     * The loop checks running before each beat; because the flag is volatile, the false written by
     * onDestroy on the main thread is seen here.
     */
    private Thread heartThread = new Thread(new Runnable(){
        @Override
        public void run() {
            while(running){
                sendHeartbeat();
                try {
                    // Sleeps 60000 ms. An interrupt is caught and printed, then the loop re-checks
                    // running, which onDestroy has already set to false, so the thread exits.
                    Thread.sleep(1 * 60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The logged value is read before the increment, so the first log shows 0.
                Log.d("heart", "heart begin ~~~~~" + beatCount ++);
            }
        }
    });
    private void sendHeartbeat(){
        String userid = SharedPrefsUtil.getString2(this.getApplicationContext(), "userid", "");
        // Returns before any client is built, so nothing is sent while the saved user id is null
        // or empty.
        if(userid == null || userid.length() == 0) return;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", userid);
        Log.d("heart", userid);
        FormBody requestBody = builder.build();
        // The UTOKEN header carries the saved login token, or an empty string when none is stored.
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver//api/user/heart")
                .post(requestBody).build();
        Call httpCall = client.newBuilder().build().newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(tag, "http request error");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body so the response is consumed and its connection can be
                // reused; the content itself is ignored.
                response.body().string();
            }
        };
        // enqueue runs the call and its callback on OkHttp's own threads, not on this loop or the
        // main thread.
        httpCall.enqueue(callback);
    }

    public ZimHeartService_yueduiwangluo() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        heartThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the interrupt so that the loop, once woken, sees false and
        // stops.
        this.running = false;
        this.heartThread.interrupt();
        this.heartThread = null;
    }
}
