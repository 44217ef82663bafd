/*
 * Runs one video call, outgoing or incoming, as a small state machine on the main thread. It sets
 * a 60-second answer timeout, then connects on answer: it checks coins, replies to the caller,
 * joins RTC, starts the on-screen timer and charges each minute. A single endCall records the
 * call, sends the closing reply over EventBus and finishes. Call signals from the peer arrive as
 * ZimEventBean events, and RTC events come through the RtcEventListener callbacks registered with
 * the application. The ended flag makes endCall run once, so the call from onDestroy does nothing
 * after an earlier end.
 */
package com.obrevia.chat.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.VibratorUtil;
import com.obrevia.chat.utils.rtc.RtcEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The video call. Outgoing (isSelfCall): signals the peer through Home's relay and joins the RTC
 * channel once the peer answers 接收. Incoming: answer or refuse. Charged 500 coins a minute.
 */
public class ZimVideoChatViewActivity_yueduiwangluo extends AppCompatActivity implements RtcEventListener {

    private static final String TAG = "VideoChatView";
    /**
     * Coins charged per minute; also the least balance needed to connect.
     */
    private static final int PRICE = 500;

    TextView tips;
    ImageView btn_cancel;
    TextView txt_cancel;
    LinearLayout acceptController;
    FrameLayout videoCover;
    AVLoadingIndicatorView loading;
    TextView loadingTips;
    ImageView mPeerPhoto;
    TextView mName;
    ImageView mGift;
    TextView callTime;
    RelativeLayout controlPanel;
    ImageView mPhotoSmall;
    TextView close_txt;
    Button showCamera;
    ImageView noMoneyTip;
    TextView avTvPrompt;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires 60 s after onCreate unless connect removes it. An unanswered outgoing call is canceled
     * and an unanswered incoming one refused, both with the reason 对方无应答, which storeCall records
     * as missed.
     */
    private final Runnable timeoutRunnable = () -> endCall(isSelfCall() ? "回复取消" : "回复拒绝", "对方无应答");
    private String channelId;
    private String peerId;
    /**
     * A local copy of the balance read at connect; charge deducts from it and writes it back.
     */
    private int coin;
    /**
     * connected means the call was answered and the timer runs; joined means joinChannel returned
     * 0; ended means endCall has already run.
     */
    private boolean connected;
    private boolean joined;
    private boolean ended;
    private boolean cameraOff;
    private int seconds;
    private RtcEngine rtcEngine;

    /**
     * Counts seconds from connect (75 shows 01:15) and reposts itself every second until endCall
     * clears the handler.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            seconds++;
            callTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Read from the intent on each call; true on the caller's side.
     */
    private boolean isSelfCall() {
        return getIntent().getBooleanExtra("isSelfCall", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view_yueduiwangluo);
        ButterKnife.bind(this);
        channelId = getIntent().getStringExtra("channelName");
        peerId = getIntent().getStringExtra("friendid");
        mName.setText(getIntent().getStringExtra("name"));
        String peerPhoto = getIntent().getStringExtra("peerPhoto");
        Glide.with(this).load(peerPhoto).into(mPeerPhoto);
        Glide.with(this).load(peerPhoto).into(mPhotoSmall);

        // Sets the shared call flags, which onDestroy clears only while they still name this peer.
        ChatState.enabled = true;
        ChatState.currentCallPeerId = peerId;
        // The shared engine is created on first use and reused afterwards.
        if (ZimChatApplication.getInstance().getRtcEngine() == null) {
            ZimChatApplication.getInstance().initRtcEngine();
        }
        rtcEngine = ZimChatApplication.getInstance().getRtcEngine();
        // Both registrations are undone in onDestroy.
        ZimChatApplication.getInstance().addCallback(this);
        EventBus.getDefault().register(this);

        VibratorUtil.vibratePattern(this, new long[]{600, 1000}, 0);
        // The reply depends on the stage: hang-up once connected, cancel while an outgoing call
        // waits, refusal for an incoming one.
        btn_cancel.setOnClickListener(v -> endCall(connected ? "回复挂断" : isSelfCall() ? "回复取消" : "回复拒绝", null));
        acceptController.setOnClickListener(v -> answer());
        showCamera.setOnClickListener(v -> {
            cameraOff = !cameraOff;
            showCamera.setText(cameraOff ? "打开摄像头" : "关闭摄像头");
            if (rtcEngine != null) {
                rtcEngine.muteLocalVideoStream(cameraOff);
            }
        });
        if (isSelfCall()) {
            acceptController.setVisibility(View.GONE);
            txt_cancel.setText("取消");
            tips.setText("正在等待对方接受邀请");
            // Posting the invitation bean signals the peer; this screen then waits for a 接收 event
            // back.
            ZimEventBean invite = (ZimEventBean) getIntent().getSerializableExtra("ZimEventBean");
            if (invite != null) {
                EventBus.getDefault().post(invite);
            }
        } else {
            acceptController.setVisibility(View.VISIBLE);
            txt_cancel.setText("拒绝");
            tips.setText("邀请您视频通话");
        }
        handler.postDelayed(timeoutRunnable, 60000);
    }

    private void answer() {
        acceptController.setEnabled(false);
        connect();
    }

    /**
     * Both sides join the channel named after the caller; below 500 coins the call ends at once (an
     * answer is sent to the caller only after). A call the timer services push (isFromPush: the free
     * trial's) connects without coins and is not charged.
     */
    private void connect() {
        // Stops the answer timeout and the vibration first, so neither fires during the call.
        handler.removeCallbacks(timeoutRunnable);
        VibratorUtil.cancel(this);
        coin = SharedPrefsUtil.getInt3(this, "coin", 0);
        boolean free = getIntent().getBooleanExtra("isFromPush", false);
        // The check comes before the 回复接收 reply, so a callee who cannot pay refuses instead of
        // accepting.
        if (!free && coin < PRICE) {
            noMoneyTip.setVisibility(View.VISIBLE);
            endCall(isSelfCall() ? "回复取消" : "回复拒绝", "余额不足");
            return;
        }
        if (!isSelfCall()) {
            ZimEventBean reply = new ZimEventBean();
            reply.setType("回复接收");
            reply.setFriendid(peerId);
            EventBus.getDefault().post(reply);
        }
        if (rtcEngine != null) {
            rtcEngine.enableVideo();
            rtcEngine.startPreview();
            // Token null, channel named after the caller, the user id as optional info and uid 0
            // so the engine assigns one; a return of 0 means the join request was accepted.
            joined = rtcEngine.joinChannel(null, channelId, SharedPrefsUtil.getString2(this, "userid", ""), 0) == 0;
        }
        connected = true;
        acceptController.setVisibility(View.GONE);
        loading.hide();
        loadingTips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        txt_cancel.setText(R.string.hangUp);
        controlPanel.setVisibility(View.VISIBLE);
        handler.postDelayed(timerRunnable, 1000);
        if (!free) {
            // The first charge waits callStartDeductionTime seconds (default 5); later ones follow
            // every 60 s from charge.
            handler.postDelayed(this::charge, SharedPrefsUtil.getInt3(this, "callStartDeductionTime", 5) * 1000L);
        }
    }

    /**
     * One minute's charge; a balance that cannot pay ends the call.
     */
    private void charge() {
        if (coin < PRICE) {
            noMoneyTip.setVisibility(View.VISIBLE);
            endCall("回复挂断", "余额不足，视频通话已结束");
            return;
        }
        // Example: 1200 coins become 700 after the first charge and 200 after the second, which
        // also shows the low-balance warning; the third charge finds 200 < 500 and ends the call.
        coin -= PRICE;
        SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "coin", coin);
        if (coin < PRICE) {
            noMoneyTip.setVisibility(View.VISIBLE);
            avTvPrompt.setText("余额不足一分钟，请及时充值");
        }
        handler.postDelayed(this::charge, 60000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(ZimEventBean event) {
        // Only the five exact types below act. Others, such as the 回复 events this screen posts
        // itself, fall through.
        if (ended) {
            return;
        }
        if ("接收".equals(event.getType())) {
            // 接收 connects only the caller, and only once.
            if (isSelfCall() && !connected) {
                connect();
            }
        } else if ("拒绝".equals(event.getType())) {
            // Endings from the peer's side post no reply back, only a reason to show.
            endCall(null, "对方已拒绝");
        } else if ("挂断".equals(event.getType())) {
            endCall(null, "对方已挂断");
        } else if ("取消".equals(event.getType())) {
            endCall(null, "对方已取消");
        } else if ("忙碌".equals(event.getType())) {
            endCall(null, "对方忙碌");
        }
    }

    /**
     * Ends the call: the reply (if any) goes to the peer through Home's relay, its record to the chat;
     * the reason stays on screen for a second.
     */
    private void endCall(String reply, String reason) {
        if (ended) {
            return;
        }
        ended = true;
        // Recorded first: a connected call with its seconds, any other as -1 with reply and reason
        // joined as the ending text. For example, the timeout gives 回复取消对方无应答, which storeCall
        // files as 未接听.
        ZimMessageActivity_yueduiwangluo.storeCall(peerId, "video", connected ? seconds : -1, reply + reason, isSelfCall());
        // Clears the timeout, the timer and pending charges in one go.
        handler.removeCallbacksAndMessages(null);
        if (reply != null) {
            ZimEventBean event = new ZimEventBean();
            event.setType(reply);
            event.setFriendid(peerId);
            EventBus.getDefault().post(event);
        }
        if (reason == null) {
            finish();
            return;
        }
        close_txt.setVisibility(View.VISIBLE);
        close_txt.setText(reason);
        // Posted after the clear above, so it is the only pending task.
        handler.postDelayed(new FinishActivityRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        // Covers leaving by back or by the system: a call not yet ended is closed with the reply
        // for its stage, and after an earlier endCall this does nothing.
        endCall(connected ? "回复挂断" : isSelfCall() ? "回复取消" : "回复拒绝", null);
        handler.removeCallbacksAndMessages(null);
        VibratorUtil.cancel(this);
        // leaveChannel runs only after a join that returned 0, and stopPreview only after connect
        // started the preview.
        if (joined && rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        if (connected && rtcEngine != null) {
            rtcEngine.stopPreview();
        }
        ZimChatApplication.getInstance().removeCallback(this);
        EventBus.getDefault().unregister(this);
        // Cleared only while it still names this call's peer: a call with another peer may have begun.
        if (TextUtils.equals(peerId, ChatState.currentCallPeerId)) {
            ChatState.enabled = false;
            ChatState.currentCallPeerId = "";
        }
        super.onDestroy();
    }

    @Override
    public void onError(int err) {
        Log.d(TAG, "onError: " + err);
    }

    @Override
    public void onChannelJoined(String channel, int uid, int elapsed) {
        Log.d(TAG, "onChannelJoined: " + channel + " " + uid);
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    /**
     * The peer's video goes into videoCover over the photo.
     */
    @Override
    public void onUserJoined(int uid, int elapsed, int style) {
        // Engine callbacks are posted to the UI thread before views change, and after the call has
        // ended no video is attached.
        runOnUiThread(() -> {
            if (rtcEngine == null || ended) {
                return;
            }
            SurfaceView surface = RtcEngine.CreateRendererView(this);
            // Any earlier remote view is removed first, so a rejoin shows a single surface.
            videoCover.removeAllViews();
            videoCover.addView(surface);
            // RENDER_MODE_HIDDEN fills the frame and crops the video to keep its aspect.
            rtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mPeerPhoto.setVisibility(View.GONE);
        });
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onUserMuteVideo(int uid, int muted) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state) {
    }
}
