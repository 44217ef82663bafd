/*
 * Runs one voice call screen from ring to hang-up. onCreate reads the call from the intent, marks
 * ChatState as busy with this peer, makes sure the shared RtcEngine exists, and registers for RTC
 * callbacks and EventBus call events; an outgoing call also posts its invite. onCallEvent either
 * starts a balance check through loadUserInfo or ends the call. endCall is the single exit, and
 * onDestroy calls it again to cover other exits before releasing the handler, vibration, channel
 * and listeners. One main-thread Handler drives the timeout, the clock and the per-minute charges.
 */
package com.obrevia.chat.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.VibratorUtil;
import com.obrevia.chat.utils.rtc.RtcEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import butterknife.ButterKnife;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The voice call. Outgoing (isSelfCall): rings, signals the peer through Home's relay and joins the
 * RTC channel once the peer answers 接收. Incoming: answer or refuse. Charged per minute.
 */
public class ZimVoiceChatViewActivity_yueduiwangluo extends AppCompatActivity implements RtcEventListener {

    /**
     * Log tag for the RTC and connect messages below.
     */
    private static final String TAG = "VoiceChatView";

    ImageView ivScaleVoice;
    ImageView ivCancleVoice;
    ImageView ivSmallPhoto;
    ImageView ivBigPhoto;
    ImageView ivGift;
    TextView name;
    TextView voiceAddress;
    TextView voiceTime;
    TextView tips;
    LinearLayout llRefuse;
    TextView tvRefuseText;
    TextView loadingTips;
    LinearLayout llCloseVoice;
    LinearLayout llAnswerVoice;
    ImageView noMoneyTip;
    ImageView ivAnswerVoice;
    AVLoadingIndicatorView loading;
    FrameLayout tipFrameLayout;
    TextView avTvPrompt;

    ZimUserBean userBean;
    /**
     * Balance that chargeCall checks against the price and lowers, writing each new value to the
     * "coin" preference.
     */
    int coin;
    android.media.SoundPool soundPool;
    /**
     * Every delayed task (timeout, clock, charges) runs on the main thread, so the flags below are
     * only touched from that thread; onDestroy removes all of these tasks at once.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** Nobody answered within a minute. */
    final Runnable timeoutRunnable = () -> endCall(this.isSelfCall ? "回复取消" : "回复拒绝", "对方无应答");
    /**
     * RTC channel that connectUser joins, taken from the "channelName" extra.
     */
    String channelId;
    /**
     * The other party; it is stamped on every reply event and compared with
     * ChatState.currentCallPeerId in onDestroy.
     */
    String peerId;

    private boolean isSelfCall;
    /**
     * Set in initCallState; it picks 回复挂断 over cancel or refuse, and decides whether seconds is
     * stored as the duration.
     */
    private boolean connected;
    /**
     * True only when joinChannel returned 0, so leaveChannel is called only for a channel actually
     * joined.
     */
    private boolean joined;
    /**
     * Once true, endCall, chargeCall and onCallEvent all return at once, so a call ends only once
     * however many paths reach it.
     */
    private boolean ended;
    private boolean muted;
    /**
     * Seconds since startCallTimer, shown as mm:ss and stored as the call length.
     */
    private int seconds;
    private RtcEngine rtcEngine;

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself every second until handler callbacks are removed; for
            // example, seconds 75 shows "01:15".
            seconds++;
            voiceTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat_view_yueduiwangluo);
        ButterKnife.bind(this);
        channelId = getIntent().getStringExtra("channelName");
        peerId = getIntent().getStringExtra("friendid");
        isSelfCall = getIntent().getBooleanExtra("isSelfCall", false);
        name.setText(getIntent().getStringExtra("name"));
        voiceAddress.setText(getIntent().getStringExtra("state"));
        String peerPhoto = getIntent().getStringExtra("peerPhoto");
        Glide.with(this).load(peerPhoto).into(ivBigPhoto);
        Glide.with(this).load(peerPhoto).into(ivSmallPhoto);

        // Global flags that mark the app as in a call with this peer; they are cleared in
        // onDestroy.
        ChatState.enabled = true;
        ChatState.currentCallPeerId = peerId;
        // The engine is shared through the application and created lazily on first use.
        if (ZimChatApplication.getInstance().getRtcEngine() == null) {
            ZimChatApplication.getInstance().initRtcEngine();
        }
        rtcEngine = ZimChatApplication.getInstance().getRtcEngine();
        // Adds this activity as an RTC callback, which onDestroy removes. The EventBus
        // registration also delivers this screen's own invite to onCallEvent, which acts only on
        // the five types it checks.
        ZimChatApplication.getInstance().addCallback(this);
        EventBus.getDefault().register(this);

        // No ring tone ships with the app; the pool stays silent and the phone vibrates instead.
        soundPool = new android.media.SoundPool.Builder().build();
        // Vibrates while ringing; VibratorUtil.cancel in onDestroy stops it.
        VibratorUtil.vibratePattern(this, new long[]{600, 1000}, 0);
        // The reply depends on state: 回复挂断 once connected, otherwise 回复取消 for the caller and 回复拒绝
        // for the callee. No toast is shown.
        llRefuse.setOnClickListener(v -> endCall(connected ? "回复挂断" : isSelfCall ? "回复取消" : "回复拒绝", null));
        llAnswerVoice.setOnClickListener(v -> answer());
        llCloseVoice.setOnClickListener(v -> {
            // Flips the local audio mute; the toggle's state lives only in muted.
            muted = !muted;
            if (rtcEngine != null) {
                rtcEngine.muteLocalAudioStream(muted);
            }
        });
        if (isSelfCall) {
            llAnswerVoice.setVisibility(View.GONE);
            tvRefuseText.setText("取消");
            tips.setText("正在等待对方接受邀请");
            ZimEventBean invite = (ZimEventBean) getIntent().getSerializableExtra("ZimEventBean");
            if (invite != null) {
                EventBus.getDefault().post(invite);
            }
        } else {
            llAnswerVoice.setVisibility(View.VISIBLE);
            tvRefuseText.setText("拒绝");
            tips.setText("邀请您语音通话");
        }
        // Ends an unanswered call after 60 s; the task is removed in onDestroy.
        handler.postDelayed(timeoutRunnable, 60000);
    }

    private void answer() {
        // Disabled so that a second tap cannot start a second balance request.
        llAnswerVoice.setEnabled(false);
        loadUserInfo(true);
    }

    /**
     * The balance decides in UserInfoRunnable whether the call goes on (an answer is sent to the
     * caller only then, in initCallState).
     */
    private void loadUserInfo(boolean showControls) {
        // The spinner stays up until initCallState hides it.
        loading.show();
        HashMap<String, String> params = new HashMap<>();
        // Uses the stored user id, or an empty string when none is saved.
        params.put("userid", SharedPrefsUtil.getString2(this, "userid", ""));
        // showControls is true when the callee answers and false when the caller reacts to 接收.
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/user/info", params, new UserInfoCallback(this, showControls));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(ZimEventBean event) {
        // Drops events that arrive after this side has already ended, such as the peer's hang-up
        // racing our own.
        if (ended) {
            return;
        }
        if ("接收".equals(event.getType())) {
            // Only an outgoing call that is not yet connected reacts; a 接收 that arrives after
            // connecting is ignored.
            if (isSelfCall && !connected) {
                loadUserInfo(false);
            }
        } else if ("拒绝".equals(event.getType())) {
            // The reply is null because the peer ended the call, so nothing is sent back.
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
     * Joins the call's channel (named after the caller) for this user, once.
     */
    void connectUser(String userId) {
        Log.d(TAG, "connectUser: " + userId);
        // Joins at most once, and never without an engine.
        if (joined || rtcEngine == null) {
            return;
        }
        // Audio only, so video is switched off before joining.
        rtcEngine.disableVideo();
        // No token is passed, and uid 0 lets the engine assign one; userId goes in as the optional
        // info string.
        joined = rtcEngine.joinChannel(null, channelId, userId, 0) == 0;
    }

    /**
     * The first charge falls callStartDeductionTime seconds into the call, then one every minute;
     * a balance that cannot pay ends the call.
     */
    void chargeCall(boolean due, int price, String callType) {
        if (ended) {
            return;
        }
        // The first call with due=false only schedules the first real charge, 5 s in when the
        // preference is unset.
        if (!due) {
            int delay = SharedPrefsUtil.getInt3(this, "callStartDeductionTime", 5);
            handler.postDelayed(() -> chargeCall(true, price, callType), delay * 1000L);
            return;
        }
        // Example with price 10: coin 25 becomes 15 with no warning, then 5 with the low-balance
        // prompt, and the next charge finds 5 < 10 and ends the call.
        if (coin < price) {
            noMoneyTip.setVisibility(View.VISIBLE);
            endCall("回复挂断", "余额不足，" + callType + "通话已结束");
            return;
        }
        coin -= price;
        SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "coin", coin);
        if (coin < price) {
            noMoneyTip.setVisibility(View.VISIBLE);
            tipFrameLayout.setVisibility(View.VISIBLE);
            avTvPrompt.setText("余额不足一分钟，请及时充值");
        }
        // Chains itself every minute until the call ends or onDestroy clears the handler.
        handler.postDelayed(() -> chargeCall(true, price, callType), 60000);
    }

    void startCallTimer() {
        seconds = 0;
        // Removing the task first keeps a repeated start from running two clocks at double speed.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1000);
    }

    void initCallState() {
        connected = true;
        // Only the callee sends 回复接收; the caller reaches this point after receiving 接收.
        if (!isSelfCall) {
            ZimEventBean reply = new ZimEventBean();
            reply.setType("回复接收");
            reply.setFriendid(peerId);
            EventBus.getDefault().post(reply);
        }
        loading.hide();
        loadingTips.setVisibility(View.GONE);
        tips.setText("通话中");
        llRefuse.setVisibility(View.VISIBLE);
        llCloseVoice.setVisibility(View.VISIBLE);
        voiceTime.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the call: the reply (if any) goes to the peer through Home's relay, its record to the chat.
     */
    private void endCall(String reply, String toast) {
        if (ended) {
            return;
        }
        ended = true;
        // The duration is -1 for a call that never connected.
        ZimMessageActivity_yueduiwangluo.storeCall(peerId, "voice", connected ? seconds : -1, reply + toast, isSelfCall);
        // A null reply means the peer already ended the call and needs no message.
        if (reply != null) {
            ZimEventBean event = new ZimEventBean();
            event.setType(reply);
            event.setFriendid(peerId);
            EventBus.getDefault().post(event);
        }
        if (toast != null) {
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        }
        // finish leads to onDestroy, whose own endCall is then a no-op because ended is set.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closed any other way (back key, balance too low): the peer is told too.
        endCall(connected ? "回复挂断" : isSelfCall ? "回复取消" : "回复拒绝", null);
        // Clears the timeout, the clock and any pending charge.
        handler.removeCallbacksAndMessages(null);
        VibratorUtil.cancel(this);
        soundPool.release();
        // Leaves the channel only if joinChannel succeeded.
        if (joined && rtcEngine != null) {
            rtcEngine.leaveChannel();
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
        // RTC callbacks are only logged here; the remaining ones are empty.
        Log.d(TAG, "onError: " + err);
    }

    @Override
    public void onChannelJoined(String channel, int uid, int elapsed) {
        Log.d(TAG, "onChannelJoined: " + channel + " " + uid);
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed, int style) {
        Log.d(TAG, "onUserJoined: " + uid);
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
