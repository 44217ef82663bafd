/*
 * Sends a ping every three seconds from a background thread started in the constructor. The socket
 * is obtained only in onBind, so heartbeats before binding do nothing. onUnbind clears the running
 * flag, ending the loop after its current sleep.
 */
package com.obrevia.chat.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;

public class ZimMySocketService_yueduiwangluo extends Service {
    private MessageSocketListener socket;
    /**
     * A plain Binder with no methods, returned only so that binding succeeds.
     */
    private final IBinder binder;
    public ZimMySocketService_yueduiwangluo() {
        Thread heartbeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the volatile flag on each pass, so the write in onUnbind stops the loop.
                while (running) {
                    Log.i("消息","requestHeart1");
                    sendHeartbeat();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        heartbeatThread.start();
        binder = new Binder();
    }
    private void sendHeartbeat() {
        // The socket is null until onBind runs, so earlier ticks are skipped.
        if (socket != null) {
            socket.sendPing();
        }
    }
    /**
     * Volatile so the heartbeat thread sees the write made on the main thread.
     */
    private volatile boolean running = true;
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("requestHeart","requestHeart2");
        socket = MessageSocketListener.getInstance("ws://api.chat.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance()));
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        running = false;
        return super.onUnbind(intent);
    }

}
