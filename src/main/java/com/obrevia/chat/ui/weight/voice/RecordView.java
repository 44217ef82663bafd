/*
 * Display hooks for recording, playback, volume and elapsed-time changes, driven by the recording
 * presenter.
 */
package com.obrevia.chat.ui.weight.voice;

public interface RecordView {
    void showRecordStart();

    void showRecordStop();

    void showRecordCancel();

    void showPlayStart();

    void showVolume(int value);

    void showPlayEnd();

    void showProgress(int time);
}
