/*
 * Connects AudioRecorder to a RecordView and keeps a list of recorded files. The constructor only
 * creates an audio_cache folder under the external cache directory. init() must run before
 * recording: it points the recorder at that folder, sets a maximum duration of 20 and installs a
 * listener that passes recorder events to the view, then scans the folder. The start, stop, cancel
 * and continue calls go straight to AudioRecorder, and their events return through that listener.
 */
package com.obrevia.chat.ui.weight.voice;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceRecordManager<T extends RecordView> implements RecordPresenter {

    private Context context;
    private T view;
    private File cacheDir;
    /**
     * Rebuilt by loadCachedFiles; holds the cache files whose path ends in "voice".
     */
    private List<File> voiceFiles = new ArrayList<>();

    public VoiceRecordManager(T view, Context context) {
        this.view = view;
        this.context = context;
        cacheDir = new File(context.getExternalCacheDir(), "audio_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    @Override
    public void init() {
        initRecorder();
        loadCachedFiles();
    }

    private void initRecorder() {
        AudioRecorder.getInstance(context).setAudioSavePath(cacheDir.getAbsolutePath());
        AudioRecorder.getInstance(context).setMaxVoiceDuration(20);
        // Each event maps to the matching view show method, except onFinished, which rescans the
        // cache, and onStart, which is not forwarded.
        AudioRecorder.getInstance(context).setAudioRecordListener(new RecordListener() {
            @Override
            public void onRecordStart() {
                view.showRecordStart();
            }

            @Override
            public void onRecordStop() {
                view.showRecordStop();
            }

            @Override
            public void onRecordCancel() {
                view.showRecordCancel();
            }

            @Override
            public void onProgress(int time) {
                view.showProgress(time);
            }

            @Override
            public void onFinished(Uri uri, int duration) {
                File file = new File(uri.getPath());
                // The rescan runs only when the reported file exists on disk.
                if (file.exists()) {
                    loadCachedFiles();
                }
            }

            @Override
            public void onPlayStart() {
                view.showPlayStart();
            }

            @Override
            public void onPlayEnd() {
                view.showPlayEnd();
            }

            @Override
            public void onVolumeChanged(int value) {
                view.showVolume(value);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Clears before refilling so repeated scans do not duplicate entries; if the folder is gone
     * the list is left as it was.
     */
    private void loadCachedFiles() {
        if (cacheDir.exists()) {
            voiceFiles.clear();
            File[] list = cacheDir.listFiles();
            for (File file : list) {
                String path = file.getAbsolutePath();
                // Matches on the end of the whole path, so both "a.voice" and "myvoice" are picked
                // up.
                if (path.endsWith("voice")) {
                    voiceFiles.add(file);
                }
            }
        }
    }


    @Override
    public void startRecord() {
        AudioRecorder.getInstance(context).startRecord();
    }

    @Override
    public void stopRecord() {
        AudioRecorder.getInstance(context).stopRecord();
    }

    @Override
    public void cancelRecord() {
        AudioRecorder.getInstance(context).cancelRecord();
    }

    @Override
    public void continueRecord() {
        AudioRecorder.getInstance(context).continueRecord();
    }
}
