/*
 * Keeps a WebSocket connection alive by sending a ping on each start and arming an alarm that
 * starts this service again three seconds later, forming a repeating loop until the service is
 * destroyed.
 */
package com.obrevia.chat.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;

/**
 * 保持心跳
 */

public class ZimMySocketServiceNew_yueduiwangluo extends Service {
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    /**
     * Uses an RTC alarm, which does not wake the device. The delay is converted to milliseconds,
     * so 3 becomes 3000 ms from now.
     */
    private void scheduleNext(int delaySeconds) {
        Intent intent = new Intent(this, ZimMySocketServiceNew_yueduiwangluo.class);
        // The same request code and intent yield the same PendingIntent each time, so each set
        // replaces the previous alarm rather than adding one.
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        long triggerAtTime = System.currentTimeMillis() + delaySeconds * 1000;
        alarmManager.set(AlarmManager.RTC, triggerAtTime, pendingIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The socket listener is obtained for a URL ending in the current user id.
        MessageSocketListener listener = MessageSocketListener.getInstance("ws://api.chat.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance()));
        listener.sendPing();
        scheduleNext(3);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (pendingIntent != null) {
            // Cancelling the pending alarm breaks the restart loop.
            alarmManager.cancel(pendingIntent);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
