/*
 * Plays one audio path at a time through a single shared MediaPlayer and reports start, stop and
 * completion to a PlaybackListener. Each play call first releases the current player and sends
 * onStop to any previous listener. It then either starts the new path or, when the same path is
 * passed again, simply stays stopped, so repeated calls toggle playback. Preparation is
 * asynchronous, playback begins in the prepared callback, and completion releases the player and
 * clears the current path.
 */
package com.obrevia.chat.ui.weight;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 音频播放管理
 **/
public class AudioPlayerManager implements MediaPlayer.OnCompletionListener {

    private static AudioPlayerManager instance = new AudioPlayerManager();
    private MediaPlayer player;
    private String currentPath;
    private PlaybackListener listener;

    /**
     * Prepares synchronously, so it blocks the caller. It returns the duration in milliseconds as
     * MediaPlayer reports it, or -1 for an empty path or any caught failure, and the temporary
     * player is released in both cases.
     */
    public static int getAudioDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();

            mediaPlayer.release();
            return duration;
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
        return -1;
    }

    public static AudioPlayerManager getInstance() {
        return instance;
    }

    private void playFile(final String audioPath) {
        this.player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                AudioPlayerManager.this.player.start();
            }
        });

        try {
            player.reset();
            player.setDataSource(audioPath);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            currentPath = null;
        }
    }

    private void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    private void stopPlayback() {
        releasePlayer();
        if (this.listener != null) {
            this.listener.onStop();
            this.listener = null;
        }
    }

    public void play(String path, PlaybackListener callback) {
        stopPlayback();
        this.listener = callback;
        // A matching path means that path is already playing, and stopPlayback has just halted it;
        // clearing currentPath leaves nothing playing, so the next call with that path starts it
        // again.
        if (TextUtils.equals(this.currentPath, path)) {
            this.currentPath = null;
        } else {
            this.currentPath = path;
            playFile(currentPath);
            // player is null only when playFile hit an IOException and released it, so onStart is
            // sent only for a play that reached prepareAsync.
            if (this.player != null) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The listener is kept here, so the next play call still sends it onStop before the new
        // listener takes over.
        releasePlayer();
        currentPath = null;
        if (listener != null) {
            listener.onComplete();
        }
    }

    public interface PlaybackListener {
        void onStart();

        void onStop();

        void onComplete();
    }

}
