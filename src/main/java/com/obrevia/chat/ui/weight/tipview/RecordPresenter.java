package com.obrevia.chat.ui.weight.tipview;

/**
 * Runs a voice recording for a screen that shows its state in a TipPopup.
 */
public interface RecordPresenter {
    void init();

    void startRecord();

    void stopRecord();

    void sendRecord();

    void cancelRecord();
}
