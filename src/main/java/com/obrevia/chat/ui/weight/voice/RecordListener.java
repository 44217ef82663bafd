/*
 * Callbacks for recording and playback events: start, stop, cancel, elapsed time, finished file
 * with duration, and volume level.
 */
package com.obrevia.chat.ui.weight.voice;

import android.net.Uri;

public interface RecordListener {

    void onRecordStart();
    void onRecordStop();
    void onRecordCancel();
    void onProgress(int time);
    void onFinished(Uri uri, int duration);
    void onPlayStart();
    void onPlayEnd();
    void onVolumeChanged(int volume);
    void onStart();

}
