/*
 * A single shared recorder that writes to a new file under savePath through ZimAudioRecordManager
 * and counts seconds with a Runnable posted on the main thread. The path, maximum duration and
 * listener must be set before startRecord, which uses all three. tick raises the count, reports
 * it, and calls stopRecord once maxSeconds is reached. stopRecord hands the listener the file Uri
 * and the count, while cancelRecord stops counting without calling onFinished.
 */
package com.obrevia.chat.ui.weight.voice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obrevia.chat.ui.weight.ZimAudioRecordManager;

import java.io.File;

/**
 * Records voice clips for VoiceRecordManager into the save path, through ZimAudioRecordManager,
 * reporting the seconds passed and stopping by itself at the longest duration.
 */
public class AudioRecorder {
    private static AudioRecorder instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String savePath;
    private int maxSeconds;
    private RecordListener listener;
    private String file;
    private int seconds;

    /**
     * With maxSeconds 60, the sixtieth run reports 60 and then stops, so onFinished gets 60; a
     * maxSeconds of 0 or less stops at the first run with 1.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            listener.onProgress(seconds);
            if (seconds >= maxSeconds) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Only the first call creates the recorder; later callers share it together with any path,
     * limit and listener set earlier.
     */
    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setAudioSavePath(String path) {
        this.savePath = path;
    }

    public void setMaxVoiceDuration(int seconds) {
        this.maxSeconds = seconds;
    }

    public void setAudioRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        new File(savePath).mkdirs();
        // The name is the millisecond time plus "voice", with no extension.
        file = new File(savePath, System.currentTimeMillis() + "voice").getAbsolutePath();
        seconds = 0;
        ZimAudioRecordManager.getInstance().prepare(file);
        ZimAudioRecordManager.getInstance().startRecording();
        listener.onRecordStart();
        handler.postDelayed(tick, 1000);
    }

    public void stopRecord() {
        // Removing tick first keeps a pending run from calling stopRecord a second time.
        handler.removeCallbacks(tick);
        ZimAudioRecordManager.getInstance().stopRecording();
        listener.onRecordStop();
        listener.onFinished(Uri.fromFile(new File(file)), seconds);
    }

    public void cancelRecord() {
        handler.removeCallbacks(tick);
        ZimAudioRecordManager.getInstance().cancelRecording();
        listener.onRecordCancel();
    }

    /**
     * Only notifies the listener; neither the recorder nor the second count is touched.
     */
    public void continueRecord() {
        listener.onStart();
    }
}
