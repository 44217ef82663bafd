/*
 * Wraps the caller's callback in an adapter for the base button's four events. The adapter records
 * in one flag whether the finger was last reported outside the button and reads that flag when the
 * gesture ends.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obrevia.chat.ui.weight.RecordAudioButton;

/**
 * A RecordAudioButton reporting to a VoiceButtonCallback of its own: press starts, lifting the
 * finger on the button releases and then finishes; lifting it after dragging away cancels.
 */
public class ZimRecordAudioButton extends RecordAudioButton {

    public interface VoiceButtonCallback {
        void onRecordStart();

        void onRecordRelease();

        void onRecordFinish();

        void onRecordCancel();
    }

    public ZimRecordAudioButton(Context context) {
        super(context);
    }

    public ZimRecordAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVoiceButtonCallBack(final VoiceButtonCallback callback) {
        super.setOnVoiceButtonCallBack(new RecordAudioButton.VoiceButtonCallback() {
            // Tracks this gesture: onCancelRecord sets the flag, onContinueRecord clears it, and
            // onFinishRecord reads it once.
            private boolean outside;

            @Override
            public void onStartRecord() {
                // Reset at each start so that a cancel left over from a previous gesture cannot
                // turn this gesture's finish into a cancel.
                outside = false;
                callback.onRecordStart();
            }

            @Override
            public void onFinishRecord() {
                if (outside) {
                    callback.onRecordCancel();
                } else {
                    // Within the same call, release is always reported before finish.
                    callback.onRecordRelease();
                    callback.onRecordFinish();
                }
            }

            @Override
            public void onCancelRecord() {
                outside = true;
            }

            @Override
            public void onContinueRecord() {
                outside = false;
            }
        });
    }
}
