/*
 * Records microphone audio to an AMR-NB file through one MediaRecorder held by a lazily created
 * singleton. Calls must follow the status machine. prepare stores the output path and sets READY;
 * startRecording acts only in READY and moves to START. stopRecording and cancelRecording act only
 * in START and return to STOP, and cancel also deletes the file. A call made in the wrong state
 * does nothing.
 */
package com.obrevia.chat.ui.weight;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 *
 * 录音管理器
 **/
public class ZimAudioRecordManager {
    private RecordStatus status = RecordStatus.STOP;
    private String outputPath;
    private MediaRecorder recorder;
    private static volatile ZimAudioRecordManager instance;

    private ZimAudioRecordManager() {
    }

    public static ZimAudioRecordManager getInstance() {
        if (null == instance) {
            synchronized (ZimAudioRecordManager.class) {
                if (null == instance) {
                    instance = new ZimAudioRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * The path is copied first because stopRecording sets outputPath to null.
     */
    public void cancelRecording() {
        if (this.status == RecordStatus.START) {
            String path = this.outputPath;
            stopRecording();
            new File(path).delete();
        }
    }

    public void prepare(String filePathName) {
        this.outputPath = filePathName;
        this.status = RecordStatus.READY;
    }

    public void startRecording() {
        if (this.status == RecordStatus.READY) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(this.outputPath);
            try {
                recorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
                // A failed prepare returns to STOP, so prepare must be called again before another
                // start.
                this.status = RecordStatus.STOP;
                return;
            }
            recorder.start();
            this.status = RecordStatus.START;
        }
    }

    public void stopRecording() {
        if (this.status == RecordStatus.START) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            this.status = RecordStatus.STOP;
            this.outputPath = null;
        }
    }

    public enum RecordStatus {
        READY,
        START,
        STOP
    }
}
