/*
 * Maps TipCallback events onto the RecordVoicePopup overlay: send and cancel both dismiss it, the
 * volume value is passed straight through, and selectItem chooses the state by index.
 */
package com.obrevia.chat.ui.weight.tipview;

import android.content.Context;

import com.obrevia.chat.ui.weight.RecordVoicePopup;

/**
 * The recording overlay driven through TipCallback: item 0 recording, 1 release to cancel, 2 too
 * short.
 */
public class TipPopup extends RecordVoicePopup {

    public TipPopup(Context context) {
        super(context);
    }

    public void onSend() {
        dismiss();
    }

    public void onCancel() {
        dismiss();
    }

    public void setVolume(int value) {
        setVolumeLevel(value);
    }

    public void selectItem(int index) {
        if (index == 1) {
            showReleaseToCancel();
        } else if (index == 2) {
            showTooShort();
        } else {
            // Any index other than 1 or 2, including 0 and negatives, shows the recording state.
            showRecording();
        }
    }

    public void reset() {
        showRecording();
    }
}
