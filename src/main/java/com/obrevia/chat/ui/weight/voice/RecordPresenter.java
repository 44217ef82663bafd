package com.obrevia.chat.ui.weight.voice;

/**
 * Runs a voice recording for a RecordView: VoiceRecordManager.
 */
public interface RecordPresenter {
    void init();

    void startRecord();

    void stopRecord();

    void cancelRecord();

    void continueRecord();
}
