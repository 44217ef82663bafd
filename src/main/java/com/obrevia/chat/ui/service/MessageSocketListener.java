package com.obrevia.chat.ui.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.storage.ChatSessionDao;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.ui.entity.message.ZimMsgStateEntity;
import com.obrevia.chat.ui.weight.MessageFormatter;
import com.obrevia.chat.utils.JsonUtils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The robot chat client: one WebSocket to ws://<host>/chatserver/robot/chat/<userId>. It sends
 * JSON text frames {"type":"hi"|"choose"|"like"|"init_default"|"ping", "anchorid", "content",
 * "delay" (seconds)} and receives rule records (ZimMsgRuleRecord as JSON), which it fills with the
 * user's place and day, stores and hands to the record listener; {"type":"state"} frames go to the state
 * listener, {"type":"push","anchorid"} (an anchor pushed to the user) to the call listener,
 * {"type":"pong"} is dropped.
 */
public class MessageSocketListener extends WebSocketListener {

    private static final String TAG = "MessageSocketListener";

    /** The one client, made by the first getInstance; null before. */
    public static MessageSocketListener instance;

    /** The user's city without "市" (or "附近"); fills "{city}" in robot texts. */
    public static String poiStripText;
    /** Day of month of the proposed date; fills "{day}" in robot texts. */
    public static String pendingText;
    /** The user's district; kept, not read. */
    public static String unusedText;
    /** The nearest place as "$$$#title#map image#distance"; the content of "map" records. */
    public static String lastPoiName;

    public interface RecordListener {
        void onRecordHandled(boolean vibrate, ZimMsgRuleRecord record);
    }

    public interface StateListener {
        void onStateUpdate(ZimMsgStateEntity state);
    }

    private final String url;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private PowerManager.WakeLock wakeLock;
    private RecordListener recordListener;
    private StateListener stateListener;
    private ZimHomeActivity_yueduiwangluo.PeerInfoCallback callListener;

    private MessageSocketListener(String url) {
        this.url = url;
    }

    /**
     * The client of the first url asked for; later urls (other hosts of the same server) get the
     * same client.
     */
    public static synchronized MessageSocketListener getInstance(String url) {
        if (instance == null) {
            instance = new MessageSocketListener(url);
        }
        return instance;
    }

    /**
     * Opens the socket unless it is open; frames sent before it opens wait in OkHttp's queue.
     */
    public synchronized void connect() {
        if (webSocket == null) {
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), this);
        }
    }

    /** Closes the socket; the next send or connect opens a new one. */
    public synchronized void close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setCallListener(ZimHomeActivity_yueduiwangluo.PeerInfoCallback callListener) {
        this.callListener = callListener;
    }

    private synchronized void send(JSONObject frame) {
        connect();
        webSocket.send(frame.toJSONString());
    }

    private void send(String type, String anchorId, String content, Integer delay) {
        JSONObject frame = new JSONObject();
        frame.put("type", type);
        frame.put("anchorid", anchorId);
        frame.put("content", content);
        frame.put("delay", delay);
        send(frame);
    }

    public void sendPing() {
        send("ping", null, null, null);
    }

    /** Greets the anchor with the given text; the robot answers after delay seconds. */
    public void sendHiSimple(String anchorId, String text, int delay) {
        send("hi", anchorId, text, delay);
    }

    /** Greets the anchor with the robot's own opening. */
    public void sendHi(String anchorId, int delay) {
        send("hi", anchorId, null, delay);
    }

    /** The user's answer to one of the anchor's questions. */
    public void sendChoose(String anchorId, String answer, int delay) {
        send("choose", anchorId, answer, delay);
    }

    public void sendLike(String anchorId) {
        send("like", anchorId, null, null);
    }

    /**
     * Asks for the opening messages of the anchors pushed to a new user; resend asks for them
     * again when they were sent before.
     */
    public void sendInitDefault(boolean resend) {
        JSONObject frame = new JSONObject();
        frame.put("type", "init_default");
        frame.put("resend", resend);
        send(frame);
    }

    /**
     * Fills a record before it is shown or stored: a "map" record gets the nearest place
     * (lastPoiName) as content, other content gets "{city}" and "{day}" replaced; then formatter
     * runs on it. userId is the record's sender.
     */
    public static void processRecord(ZimMsgRuleRecord record, Object userId, MessageFormatter formatter) {
        Log.d(TAG, "record from " + userId);
        String content = record.getContent();
        if ("map".equals(record.getType()) && lastPoiName != null) {
            record.setContent(lastPoiName);
        } else if (content != null) {
            if (poiStripText != null) {
                content = content.replace("{city}", poiStripText);
            }
            if (pendingText != null) {
                content = content.replace("{day}", pendingText);
            }
            record.setContent(content);
        }
        formatter.format(record);
    }

    /**
     * One frame from the robot, off the socket or relayed by RTM (sender "3").
     */
    public void handleIncomingMessage(String text) {
        if (text == null || !JsonUtils.isJson(text)) {
            return;
        }
        JSONObject frame = JSON.parseObject(text);
        String type = frame.getString("type");
        if ("pong".equals(type)) {
            return;
        }
        if ("state".equals(type)) {
            ZimMsgStateEntity state = JSON.parseObject(text, ZimMsgStateEntity.class);
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onStateUpdate(state);
                }
            });
            return;
        }
        if ("push".equals(type)) {
            String anchorId = frame.getString("anchorid");
            handler.post(() -> {
                if (callListener != null) {
                    callListener.onPeerInfo(anchorId);
                }
            });
            return;
        }
        ZimMsgRuleRecord record = JSON.parseObject(text, ZimMsgRuleRecord.class);
        processRecord(record, record.getUserId(), processed -> {
            handler.post(() -> deliver(processed));
            return null;
        });
    }

    /**
     * Stores the record as Home stores one that comes over RTM: the message in the anchor's chat (to the record's user) and
     * the anchor's session (the record as last content, one more unread); one stored before (its id
     * known) is left as it is.
     */
    private static void store(ZimMsgRuleRecord record) {
        Context context = ZimChatApplication.getInstance();
        ChatMessageDao messageDao = ChatMessageDao.getInstance(context);
        if (messageDao.findByRecordId(record.getId()) != null) {
            return;
        }
        MessageEntity entity = new MessageEntity();
        entity.setContent(record.getContent());
        entity.setAnchorId(record.getAnchorid());
        entity.setSenderId(record.getAnchorid());
        entity.setUserId(Long.valueOf(record.getUserId()));
        entity.setTime(System.currentTimeMillis() / 1000);
        entity.setAvatar(record.getAvatar());
        entity.setType(record.getType());
        entity.setRecordId(record.getId());
        messageDao.insertMessage(entity);
        ChatSessionDao sessionDao = ChatSessionDao.getInstance(context);
        List<ChatSession> sessions = sessionDao.listByPeerId(record.getAnchorid());
        ChatSession session = sessions.isEmpty() ? new ChatSession() : sessions.get(0);
        session.setPeerId(record.getAnchorid());
        session.setName(record.getNickName());
        session.setAvatar(record.getAvatar());
        session.setTime(String.valueOf(System.currentTimeMillis()));
        session.setUnreadCount(session.getUnreadCount() + 1);
        session.setLastContent(JSON.toJSONString(record));
        if (sessions.isEmpty()) {
            sessionDao.insertSession(session);
        } else {
            sessionDao.updateSession(session);
        }
    }

    /**
     * Stores the record, then hands it to the listener (vibrate for every record but "tips"). With the screen off
     * it lights the screen for 3 s and posts a notification; with the screen on but no screen of
     * the app started, it posts the notification only.
     */
    private void deliver(ZimMsgRuleRecord record) {
        store(record);
        if (recordListener != null) {
            recordListener.onRecordHandled(!"tips".equals(record.getType()), record);
        }
        Context context = ZimChatApplication.getInstance();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isInteractive()) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
            handler.post(new NotifyChatMessageTask(this, record, record.getContent()));
            handler.postDelayed(new ReleaseWakeLockTask(this, wakeLock), 3000);
        } else if (ZimChatApplication.getInstance().getActivityCount() == 0) {
            handler.post(new ShowRuleMessageTask(this, record, record.getContent()));
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        handleIncomingMessage(text);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        closed(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.d(TAG, "socket failed: " + t);
        closed(webSocket);
    }

    /**
     * Forgets the socket, so the next send or connect opens a new one, and lets the screen go off.
     */
    private synchronized void closed(WebSocket closedSocket) {
        if (webSocket == closedSocket) {
            webSocket = null;
        }
        if (wakeLock != null) {
            handler.post(new ReleaseWakeLockOnStopTask(this, wakeLock));
        }
    }
}
