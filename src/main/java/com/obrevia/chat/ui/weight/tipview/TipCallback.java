package com.obrevia.chat.ui.weight.tipview;

/**
 * What a RecordPresenter tells its screen, which passes it on to its TipPopup.
 */
public interface TipCallback {
    void onRecordStop();

    void onRecordCanceled();

    void onVolumeChanged(int value);

    void onTipItemClick(int index);

    void releasePlayer();

    void showTipView();

    void resetTipView();
}
