/*
 * Runs one voice recording for a TipCallback screen. init creates the audio_cache folder under the
 * external cache, and startRecord records into a new .amr file through ZimAudioRecordManager and
 * shows the tip view. stopRecord stops the recorder, and sendRecord posts the file path on
 * EventBus as code 200029 if the file exists. path holds the current file from startRecord until
 * sendRecord or cancelRecord resets it, and init must run before startRecord so that cacheDir is
 * set.
 */
package com.obrevia.chat.ui.weight;

import android.content.Context;

import com.obrevia.chat.provider.MessageEvent;
import com.obrevia.chat.ui.weight.tipview.RecordPresenter;
import com.obrevia.chat.ui.weight.tipview.TipCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Records voice with ZimAudioRecordManager into the external cache's audio_cache folder and shows
 * the state through the view's tip popup. A sent recording is posted as a MessageEvent with code
 * 200029 and the file's path.
 */
public class TipViewHelper<T extends TipCallback> implements RecordPresenter {

    private final T view;
    private final Context context;
    private File cacheDir;
    private String path;

    public TipViewHelper(T view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init() {
        cacheDir = new File(context.getExternalCacheDir(), "audio_cache");
        cacheDir.mkdirs();
    }

    @Override
    public void startRecord() {
        // A millisecond timestamp names the file, so two starts in the same millisecond would
        // write the same file.
        path = new File(cacheDir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        ZimAudioRecordManager.getInstance().prepare(path);
        ZimAudioRecordManager.getInstance().startRecording();
        view.showTipView();
        view.resetTipView();
    }

    @Override
    public void stopRecord() {
        ZimAudioRecordManager.getInstance().stopRecording();
        view.onRecordStop();
    }

    @Override
    public void sendRecord() {
        view.releasePlayer();
        // A send with no recording started, or whose file was never written, posts nothing but
        // still releases the player and resets path.
        if (path != null && new File(path).exists()) {
            // Copied to a final local because path is set to null right after, while the event
            // must keep returning the recorded path.
            final String recorded = path;
            EventBus.getDefault().post(new MessageEvent() {
                @Override
                public int getCode() {
                    return 200029;
                }

                @Override
                public Object getPayload() {
                    return recorded;
                }
            });
        }
        path = null;
    }

    @Override
    public void cancelRecord() {
        ZimAudioRecordManager.getInstance().cancelRecording();
        path = null;
        view.onRecordCanceled();
        view.releasePlayer();
    }
}
