/*
 * Runs a one-to-one chat: it loads the peer's stored messages into a list, sends text, emoji,
 * voice clips and pictures, stores each sent message, updates the conversation row and starts
 * voice or video calls. Text and voice take the path send, then either the virtual-anchor lookup
 * or sendVoiceMessage, then deliver; pictures go through upload and an image check. deliver ends
 * by reloading the list from storage, so the list is rebuilt from the database rather than
 * appended to in memory. Incoming messages only trigger a reload. The static currentChatId and
 * storeCall are shared with other screens: the first names the open chat, and the second lets call
 * screens record an ended call.
 */
package com.obrevia.chat.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.emoji.adapter.EmojiAdapter;
import com.obrevia.chat.emoji.utils.EmojiManager;
import com.obrevia.chat.emoji.utils.EmojiPanelClickHandler;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.model.entity.ZimMessageBean;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.model.send.ZimSendMessageBean;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.storage.ChatSessionDao;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.ui.adapter.ZimMessageAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.chat.ZimChargeChattingDialog;
import com.obrevia.chat.ui.entity.RefreshMessageListEntity;
import com.obrevia.chat.ui.entity.ZimRealAnchorIdEntity;
import com.obrevia.chat.ui.weight.RecordAudioButton;
import com.obrevia.chat.ui.weight.RecordVoicePopup;
import com.obrevia.chat.ui.weight.ZimAudioRecordManager;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The chat with one peer: the stored history, text/emoji/picture/voice messages over RTM, calls and
 * the top-up offer.
 */
public class ZimMessageActivity_yueduiwangluo extends AppCompatActivity {

    /** The peer of the open chat, "" when none is open. */
    public static String currentChatId = "";

    /**
     * Request code for the gallery pick; onActivityResult ignores results carrying any other code.
     */
    private static final int PICK_IMAGE = 1;

    RecyclerView mRv;
    TextView titleName;
    EditText barEditText;
    RecordAudioButton recordButton;
    GridView emojiPanel;

    /**
     * The peer id. onCreate replaces it with the stored real-anchor mapping when one exists, and
     * peerId() parses it to a long for storage.
     */
    String friendId;
    String friendName;
    String friendPhotoUrl;
    /**
     * The signed-in user's id as a string; a row counts as the user's own when its stored sender
     * id, turned back into a string, equals this.
     */
    String myUserId;
    ZimRealAnchorIdEntity.DataBean anchorBean;
    ChatMessageDao messageDao;
    ChatSessionDao chatRecordDao;

    private MessageActivityHolder holder;
    private MessageListener messageListener;
    private ZimChargeChattingDialog chargeDialog;
    private RecordVoicePopup recordPopup;
    /**
     * Path of the clip being recorded. It is set when recording starts and set back to null on
     * finish, so it is non-null only during a recording.
     */
    private String voicePath;
    /**
     * Start time in milliseconds, used to reject clips shorter than one second.
     */
    private long recordStart;
    /**
     * True while the finger is in the cancel zone; it is read when the button is released.
     */
    private boolean recordCanceled;

    /**
     * Fired by the pay.dialog broadcast after a top-up: it closes any open charge dialog and
     * refreshes the stored coin balance, which startCall reads on its next use.
     */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (chargeDialog != null) {
                chargeDialog.dismiss();
            }
            loadCoin();
        }
    };

    /**
     * The messages shown and their adapter.
     */
    class MessageActivityHolder {
        /**
         * Passed to the adapter at creation and refilled in place by reload, which is the only
         * code that changes it.
         */
        final List<ZimMessageBean> messages = new ArrayList<>();
        ZimMessageAdapter adapter;

        /**
         * Rebuilds the whole list from the peer's stored messages, turns each into a display bean,
         * then redraws and scrolls to the newest row. It runs after each send, each received
         * message from this peer, and in onRestart.
         */
        void reload() {
            messages.clear();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            for (MessageEntity entity : messageDao.listByPeerId(peerId())) {
                ZimMessageBean bean = new ZimMessageBean();
                String content = entity.getContent();
                // The adapter reads the messages of virtual anchors (ids 3..999999) as rule records.
                if (isVirtual(peerId()) && content != null && !content.startsWith("{")) {
                    JSONObject record = new JSONObject();
                    record.put("type", entity.getType());
                    record.put("content", content);
                    content = record.toJSONString();
                }
                // Each call row sets the adapter-wide media type in turn, so after the loop it
                // reflects the last call in the history.
                if ("call".equals(entity.getType())) {
                    // a call's tag letter (y voice, s video) gives the call rows their icon
                    adapter.setMediaType(content.contains("y#") ? "voice" : "video");
                }
                bean.setMessage(content);
                bean.setType(entity.getType());
                // The gift flag and the sender side are derived per row: a row is the user's own
                // when its sender id, as text, equals myUserId.
                bean.setGift("gift".equals(entity.getType()));
                bean.setBeSelf(myUserId.equals(String.valueOf(entity.getSenderId())));
                if (entity.getTime() != null) {
                    // Rule records are stored in seconds, other messages in milliseconds.
                    long time = entity.getTime() < 100000000000L ? entity.getTime() * 1000 : entity.getTime();
                    bean.setSendTime(format.format(time));
                }
                messages.add(bean);
            }
            adapter.notifyDataSetChanged();
            // Scrolling only when the list is non-empty avoids asking for position -1 in an empty
            // chat.
            if (messages.size() > 0) {
                mRv.scrollToPosition(messages.size() - 1);
            }
        }
    }

    /**
     * Stores an ended call in the peer's chat as the adapter reads it: a "call" message whose text is
     * "#通话时长y#mm:ss" for one that connected (seconds, else -1), else by how it ended "#未接听y#",
     * "#取消y#" or "#拒绝y#"; the tag's letter is the media's (y voice, s video) and gives the row its
     * icon. It stands on the caller's side: the user's own row when selfCall, else the peer's.
     */
    static void storeCall(String peer, String media, int seconds, String ending, boolean selfCall) {
        // Any media other than "voice" is treated as video.
        String letter = "voice".equals(media) ? "y" : "s";
        MessageEntity entity = new MessageEntity();
        // Example: a 75-second voice call gives the letter y and the content "#通话时长y#01:15"; an
        // unconnected video call whose ending text contains 无应答 stores "#未接听s#".
        entity.setContent(seconds >= 0 ? String.format(Locale.CHINA, "#通话时长%s#%02d:%02d", letter, seconds / 60, seconds % 60)
                : "#" + (ending.contains("无应答") || ending.contains("忙碌") ? "未接听" : ending.contains("取消") ? "取消" : "拒绝") + letter + "#");
        // Anchor and user ids are parsed with toLong, so a non-numeric id is stored as 0.
        entity.setAnchorId(toLong(peer));
        String me = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        // Sender and user swap with selfCall: the caller is stored as the sender and the other
        // side as the user.
        entity.setSenderId(toLong(selfCall ? me : peer));
        entity.setUserId(toLong(selfCall ? peer : me));
        entity.setTime(System.currentTimeMillis());
        entity.setType("call");
        // The DAO singleton is fetched here because the method is static and has no messageDao
        // field to use.
        ChatMessageDao.getInstance(ZimChatApplication.getInstance()).insertMessage(entity);
    }

    /**
     * Peer messages: Home's listener stores them, this one shows those of the open chat.
     */
    class MessageListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // Only messages from the open peer matter. The received message itself is not read;
            // the list is re-read from storage instead.
            if (friendId.equals(peerId)) {
                // The reload touches views, so it is posted to the UI thread.
                runOnUiThread(() -> {
                    holder.reload();
                    clearUnread();
                });
            }
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage fileMessage, String peerId) {
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage imageMessage, String peerId) {
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_yueduiwangluo);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        friendId = intent.getStringExtra("friendId");
        friendName = intent.getStringExtra("targetName");
        friendPhotoUrl = intent.getStringExtra("photoUrl");
        if (!TextUtils.isEmpty(intent.getStringExtra("special_photoUrl"))) {
            friendPhotoUrl = intent.getStringExtra("special_photoUrl");
        }
        myUserId = SharedPrefsUtil.getString2(this, "userid", "");
        // A virtual anchor already bound to a real one is chatted with under the real id.
        friendId = SharedPrefsUtil.getString2(this, friendId + "MessageSpecialIds", friendId);
        // Set after the remap, so other screens see the id this chat actually uses.
        currentChatId = friendId;
        titleName.setText(friendName);
        messageDao = ChatMessageDao.getInstance(ZimChatApplication.getInstance());
        chatRecordDao = ChatSessionDao.getInstance(ZimChatApplication.getInstance());

        holder = new MessageActivityHolder();
        holder.adapter = new ZimMessageAdapter(this, holder.messages, friendPhotoUrl, friendName, friendId,
                SharedPrefsUtil.getString2(this, "photoUrl", ""), false, false, intent.getStringExtra("friendId"));
        // A call started from a message row is always a voice call.
        holder.adapter.setCallListener(() -> startCall(false));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(holder.adapter);
        holder.reload();
        // Opening the chat zeroes the peer's unread count and tells subscribers to refresh.
        clearUnread();

        EmojiPanelClickHandler emojiHandler = EmojiPanelClickHandler.getInstance(this);
        emojiHandler.setEditText(barEditText);
        // The panel lists the keys of emoji map 1, and clicks go through the shared handler bound
        // to barEditText above.
        emojiPanel.setAdapter(new EmojiAdapter(this, new ArrayList<>(EmojiManager.getEmojiMap(1).keySet()), 1));
        emojiPanel.setOnItemClickListener(emojiHandler.getOnItemClickListener(1));
        setupRecord();

        messageListener = new MessageListener();
        // Paired with removeListener in onDestroy.
        ZimChatApplication.getInstance().getRtmManager().addListener(messageListener);
        // From API 33 the receiver is registered as not exported, so pay.dialog broadcasts from
        // outside the app do not reach it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, new IntentFilter("pay.dialog"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, new IntentFilter("pay.dialog"));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from a call: its record is stored
        holder.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so other screens see that no chat is open. The receiver and RTM listener
        // registered in onCreate are released here.
        currentChatId = "";
        ZimChatApplication.getInstance().getRtmManager().removeListener(messageListener);
        unregisterReceiver(payReceiver);
        holder.adapter.releasePlayer();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bar_btn_send:
                String text = barEditText.getText().toString();
                // Whitespace-only text is not sent, but non-blank text is sent as typed, without
                // trimming.
                if (!TextUtils.isEmpty(text.trim())) {
                    send(text, false);
                }
                break;
            case R.id.bar_emoji:
                emojiPanel.setVisibility(emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.bar_voice:
                // Voice mode swaps the text box for the record button; tapping again swaps them
                // back.
                boolean toVoice = recordButton.getVisibility() != View.VISIBLE;
                recordButton.setVisibility(toVoice ? View.VISIBLE : View.GONE);
                barEditText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                break;
            case R.id.bar_pic:
                // The picked image comes back in onActivityResult under PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
                break;
            case R.id.bar_voice_call:
                startCall(false);
                break;
            case R.id.bar_video_call:
                startCall(true);
                break;
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private long peerId() {
        return toLong(friendId);
    }

    /**
     * Any id that is not a whole number, null included, becomes 0 instead of throwing; 0 is not a
     * virtual id.
     */
    private static long toLong(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Example: 5000 is virtual; 2 and 1000000 are not.
     */
    private static boolean isVirtual(long peer) {
        return peer > 2 && peer < 1000000;
    }

    /**
     * A virtual anchor (ids 3..999999) is first looked up for a real one (AnchorIdCallback and
     * AnchorBindTask re-bind the chat), once per anchor.
     */
    private void send(String content, boolean isVoice) {
        // The lookup runs while the per-anchor flag "newcapture" plus the id is unset or true. On
        // this path the text box is not cleared here.
        if (isVirtual(peerId()) && SharedPrefsUtil.getBoolean2(this, "newcapture" + friendId, true)) {
            RequestBody body = new FormBody.Builder().add("userid", myUserId).add("virtualAnchorid", friendId).build();
            Request request = new Request.Builder()
                    .header("UTOKEN", SharedPrefsUtil.getString2(this, "loginToken", ""))
                    .url("https://chat.example/chatserver//api/video/real/anchor")
                    .post(body)
                    .build();
            // The content and the voice flag are handed to the callback together with this
            // activity.
            new OkHttpClient().newCall(request).enqueue(new AnchorIdCallback(this, friendId, content, isVoice));
        } else {
            sendVoiceMessage(content, friendId, isVoice);
            barEditText.setText("");
        }
    }

    /**
     * Sends a voice clip (isVoice, after upload) or, when not isVoice, the text in voicePath.
     */
    public void sendVoiceMessage(String voicePath, String friendId, boolean isVoice) {
        if (!isVoice) {
            deliver(voicePath, "word");
            return;
        }
        // upload answers on OkHttp's worker thread, so both outcomes are posted to the UI thread
        // before they touch views or the list.
        upload(voicePath, new StringCallback() {
            @Override
            public void onSuccess(String url) {
                runOnUiThread(() -> deliver(url, "voice"));
            }

            @Override
            public void onError(String e) {
                runOnUiThread(() -> showToast("语音发送失败"));
            }
        });
    }

    /**
     * Pictures skip upload here; imagePath is sent and stored as given, with type pic.
     */
    public void sendPicMessage(String imagePath, String friendId) {
        deliver(imagePath, "pic");
    }

    /**
     * Sends the content to the peer over RTM, stores it and updates the conversation.
     */
    private void deliver(String content, String type) {
        ZimSendMessageBean bean = new ZimSendMessageBean();
        bean.setContent(content);
        bean.setSenderid(myUserId);
        bean.setSenderName(SharedPrefsUtil.getString2(this, "userName", ""));
        bean.setSenderPhoto(SharedPrefsUtil.getString2(this, "photoUrl", ""));
        // The RTM payload's type is 文字 for every kind; the real kind (word, voice or pic) is kept
        // only in the stored entity.
        bean.setType("文字");
        bean.setAddress(SharedPrefsUtil.getString2(this, "address", ""));
        RtmClient client = ZimChatApplication.getInstance().getRtmManager().getClient();
        // With no RTM client nothing is sent, but the message is still stored and shown below.
        if (client != null) {
            RtmMessage message = client.createMessage();
            message.setText(JSON.toJSONString(bean));
            // Text sends report to a MessageSendCallback that holds the listener; voice and
            // pictures report to a MessageResultCallback that holds the list holder.
            client.sendMessageToPeer(friendId, message, "word".equals(type)
                    ? new MessageSendCallback(messageListener) : new MessageResultCallback(holder));
        }
        MessageEntity entity = new MessageEntity();
        entity.setContent(content);
        // Anchor and user ids are both the peer and the sender is the user; reload tells the
        // user's own rows apart by sender id.
        entity.setAnchorId(peerId());
        entity.setSenderId(toLong(myUserId));
        entity.setUserId(peerId());
        entity.setTime(System.currentTimeMillis());
        entity.setAvatar(bean.getSenderPhoto());
        entity.setType(type);
        messageDao.insertMessage(entity);

        List<ChatSession> sessions = chatRecordDao.listByPeerId(peerId());
        // The peer's first session row is reused, and a new one is inserted only when none exists,
        // so sending never adds a second row when one is already there.
        ChatSession session = sessions.isEmpty() ? new ChatSession() : sessions.get(0);
        session.setPeerId(peerId());
        session.setName(friendName);
        session.setAvatar(friendPhotoUrl);
        session.setLastContent(content);
        session.setTime(String.valueOf(System.currentTimeMillis()));
        session.setUnreadCount(0);
        if (sessions.isEmpty()) {
            chatRecordDao.insertSession(session);
        } else {
            chatRecordDao.updateSession(session);
        }
        holder.reload();
        // Posted so any subscriber to RefreshMessageListEntity can re-read the sessions changed
        // above.
        EventBus.getDefault().post(new RefreshMessageListEntity());
    }

    private void clearUnread() {
        for (ChatSession session : chatRecordDao.listByPeerId(peerId())) {
            // Only rows with a non-zero count are written, but the refresh event is posted either
            // way.
            if (session.getUnreadCount() != 0) {
                session.setUnreadCount(0);
                chatRecordDao.updateSession(session);
            }
        }
        EventBus.getDefault().post(new RefreshMessageListEntity());
    }

    private void setupRecord() {
        recordPopup = new RecordVoicePopup(this);
        ZimAudioRecordManager recordManager = ZimAudioRecordManager.getInstance();
        recordButton.setOnVoiceButtonCallBack(new RecordAudioButton.VoiceButtonCallback() {
            @Override
            public void onStartRecord() {
                // Each recording gets a new cache file named by its start time in milliseconds.
                voicePath = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".mp3").getPath();
                recordCanceled = false;
                recordStart = System.currentTimeMillis();
                recordManager.prepare(voicePath);
                recordManager.startRecording();
                recordPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                recordPopup.showRecording();
            }

            @Override
            public void onContinueRecord() {
                // Sliding back out of the cancel zone clears the cancel flag.
                recordCanceled = false;
                recordPopup.showRecording();
            }

            @Override
            public void onCancelRecord() {
                recordCanceled = true;
                recordPopup.showReleaseToCancel();
            }

            @Override
            public void onFinishRecord() {
                // A second finish without a new start finds voicePath null and does nothing;
                // clearing it below makes finish run only once per recording.
                if (voicePath == null) {
                    return;
                }
                String path = voicePath;
                voicePath = null;
                // Example: a button released 800 ms after the start, not canceled, shows the
                // too-short hint, cancels the recording and closes the popup 500 ms later. A
                // canceled clip skips the hint because the popup already shows release-to-cancel.
                if (recordCanceled || System.currentTimeMillis() - recordStart < 1000) {
                    if (!recordCanceled) {
                        recordPopup.showTooShort();
                    }
                    recordManager.cancelRecording();
                    recordButton.postDelayed(recordPopup::dismiss, 500);
                    return;
                }
                recordManager.stopRecording();
                recordPopup.dismiss();
                // The finished clip goes through send, so a virtual anchor's lookup applies to
                // voice as well.
                send(path, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked content is copied into a cache file because upload sends a File.
        File file = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            showToast("图片发送失败");
            return;
        }
        upload(file.getPath(), new StringCallback() {
            @Override
            public void onSuccess(String url) {
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", myUserId);
                params.put("url", url);
                HttpClient.getInstance().post2("https://chat.example/chatserver//api/image/check", params,
                        new ImageCheckCallback(ZimMessageActivity_yueduiwangluo.this, url));
            }

            @Override
            public void onError(String e) {
                runOnUiThread(() -> showToast("图片发送失败"));
            }
        });
    }

    /**
     * Uploads a file (/api/image/upload) and hands on the URL the server answers.
     */
    private void upload(String path, StringCallback callback) {
        File file = new File(path);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(this, "loginToken", ""))
                .url("https://chat.example/chatserver//api/image/upload")
                .post(body)
                .build();
        // Callbacks arrive on an OkHttp worker thread, so any view work in a callback has to be
        // posted to the UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string; a non-JSON body, or one with no url field,
                // goes to onError with the raw text.
                String res = response.body().string();
                String url = JsonUtils.isJson(res) ? JSON.parseObject(res).getString("url") : null;
                if (TextUtils.isEmpty(url)) {
                    callback.onError(res);
                } else {
                    callback.onSuccess(url);
                }
            }
        });
    }

    /**
     * Calls the peer; below 300 (voice) or 500 (video) coins the top-up dialog opens instead.
     */
    private void startCall(boolean video) {
        int coin = SharedPrefsUtil.getInt3(this, "coin", 0);
        // Example: with 400 coins a voice call proceeds (400 ≥ 300), but a video call opens the
        // top-up dialog (400 < 500).
        if (coin < (video ? 500 : 300)) {
            // Kept in a field so payReceiver can dismiss it after a payment.
            chargeDialog = new ZimChargeChattingDialog(coin, this);
            chargeDialog.show();
            return;
        }
        String photo = SharedPrefsUtil.getString2(this, "photoUrl", "");
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(myUserId);
        bean.setSenderName(SharedPrefsUtil.getString2(this, "userName", ""));
        bean.setSenderPhoto(photo);
        bean.setType(video ? "视频" : "语音");
        bean.setContent(SharedPrefsUtil.getString2(this, "address", ""));
        bean.setFriendid(friendId);
        Intent intent = new Intent(this, video ? ZimVideoChatViewActivity_yueduiwangluo.class : ZimVoiceChatViewActivity_yueduiwangluo.class);
        intent.putExtra("ZimEventBean", bean);
        // The channel is named after the caller's own id, and the call screen joins that channel.
        intent.putExtra("channelName", myUserId);
        intent.putExtra("isSelfCall", true);
        intent.putExtra("name", friendName);
        intent.putExtra("photo", photo);
        intent.putExtra("friendid", friendId);
        intent.putExtra("peerPhoto", friendPhotoUrl);
        String state = ChatState.getGirlState(peerId());
        // The peer's state from ChatState, defaulting to 可约 when none is known.
        intent.putExtra("state", state != null ? state : "可约");
        // Set before the call screen starts; the video screen also sets it and clears it when the
        // call ends.
        ChatState.currentCallPeerId = friendId;
        startActivity(intent);
    }

    /**
     * After a payment: the balance again from /api/user/info.
     */
    private void loadCoin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", myUserId);
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/user/info", params, new StringCallback() {
            @Override
            public void onSuccess(String res) {
                // Only the stored balance changes and no view is updated; a non-JSON answer, or
                // one with no data, leaves the old balance in place.
                if (JsonUtils.isJson(res)) {
                    JSONObject json = JSON.parseObject(res);
                    ZimUserBean user = JSON.parseObject(json.getString("data"), ZimUserBean.class);
                    if (user != null) {
                        SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "coin", user.getCoin());
                    }
                }
            }

            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }
        });
    }
}
