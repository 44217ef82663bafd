/*
 * Runs on the UI thread once user info has loaded and turns the pending voice call into a live
 * one. It checks the balance, stops the ringing sound and vibration, connects to the peer, charges
 * the call, starts the timer and shows the in-call controls, all through the activity reached via
 * the callback.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.VibratorUtil;

class UserInfoRunnable implements Runnable {

    private final UserInfoCallback callback;

    UserInfoRunnable(UserInfoCallback callback) {
        this.callback = callback;

    }

    @Override
    public void run() {
        callback.activity.coin = callback.activity.userBean.getCoin();
        // A balance below 300 ends the activity before any charge, and 300 is also the amount
        // passed to chargeCall below.
        if (callback.activity.coin < 300) {
            Toast.makeText(callback.activity, "余额不足", Toast.LENGTH_SHORT).show();
            callback.activity.finish();
            return;
        }
        callback.activity.soundPool.autoPause();
        callback.activity.soundPool.release();
        VibratorUtil.cancel(callback.activity);
        callback.activity.connectUser(callback.activity.peerId);
        callback.activity.chargeCall(false, 300, "语音");
        callback.activity.startCallTimer();
        callback.activity.initCallState();
        callback.activity.handler.removeCallbacks(callback.activity.timeoutRunnable);
        // channelId must be a numeric string or Long.valueOf throws. For example, "1" or "1000000"
        // also connects the stored user id, while "5" does not.
        if (Long.valueOf(callback.activity.channelId) >= 1000000L || Long.valueOf(callback.activity.channelId) <= 2L) {
            callback.activity.connectUser(SharedPrefsUtil.getString2(callback.activity.getApplicationContext(), "userid", ""));

        }
        if (callback.showControls) {
            callback.activity.handler.removeCallbacks(callback.activity.timeoutRunnable);
            callback.activity.ivGift.setVisibility(View.VISIBLE);
            callback.activity.llRefuse.setVisibility(View.VISIBLE);
            callback.activity.llCloseVoice.setVisibility(View.VISIBLE);
            callback.activity.llAnswerVoice.setVisibility(View.GONE);
            callback.activity.voiceTime.setVisibility(View.VISIBLE);
            callback.activity.tvRefuseText.setText(R.string.hangUp);
        }

        // This runs whether or not showControls is set, so the label always becomes hang-up.
        callback.activity.tvRefuseText.setText(R.string.hangUp);
    }
}
