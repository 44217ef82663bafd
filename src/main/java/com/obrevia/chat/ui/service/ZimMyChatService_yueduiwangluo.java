/*
 * Bound service that opens the chat WebSocket when a client binds and relays everything the socket
 * reports onto the default EventBus. onBind builds the socket URL from the current user id,
 * connects, and registers this service as both record and state listener. onDestroy detaches both
 * listeners before closing, so no late callback reaches the finished service. State updates are
 * posted as they arrive, while each handled record produces two events: a vibrate flag tagged with
 * the anchor id, then the record itself.
 */
package com.obrevia.chat.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimisVibrateEntity;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.ui.entity.message.ZimMsgStateEntity;
import com.obrevia.chat.utils.ChatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimMyChatService_yueduiwangluo extends Service implements MessageSocketListener.RecordListener, MessageSocketListener.StateListener {
    /**
     * Plain Binder with no methods of its own; binding only serves to trigger onBind and keep the
     * service alive.
     */
    private final IBinder binder = new Binder();
    private MessageSocketListener socketClient;

    public ZimMyChatService_yueduiwangluo() {
    }

    @Override
    public void onStateUpdate(ZimMsgStateEntity msgStateEntity) {
        EventBus.getDefault().post(msgStateEntity);
    }

    @Override
    public void onRecordHandled(boolean vibrate, ZimMsgRuleRecord record) {
        // The anchor id becomes a string through concatenation; subscribers get the vibrate event
        // before the record.
        EventBus.getDefault().post(new ZimisVibrateEntity(vibrate, record.getAnchorid()+""));
        EventBus.getDefault().post(record);
    }

    /**
     * 绑定服务，在这里连接socket服务端
     */
    @Override
    public IBinder onBind(Intent intent) {
        // The URL ends with the user id from ChatUtils, so a user id should be saved before any
        // client binds.
        socketClient = MessageSocketListener.getInstance("ws://api.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance()));
        socketClient.connect();
        socketClient.setRecordListener(this);
        socketClient.setStateListener(this);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // socketClient stays null if the service was never bound, so cleanup is skipped.
        if (socketClient != null) {
            socketClient.setRecordListener(null);
            socketClient.setStateListener(null);
            socketClient.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(ZimisVibrateEntity zimisVibrateEntity){

    }
}
