/*
 * Extends the shared stream statistics with measurements only a remote stream has: audio loss,
 * delay and jitter, video delay and an audio quality label. Fields are plain values with no
 * validation. toString reads every inherited and local value through getters and formats them as a
 * multi-line text block using the device's default locale.
 */
package com.obrevia.chat.utils.stats;

import java.util.Locale;

public class RemoteStats extends com.obrevia.chat.utils.stats.StreamStats {

    private int audioLoss;
    private int audioDelay;
    private int audioJitter;
    private int videoDelay;
    /**
     * Stored as a ready-made label string, unlike the numeric audio fields.
     */
    private String audioQuality;

    public int getAudioLoss() {
        return audioLoss;
    }

    public int getAudioJitter() {
        return audioJitter;
    }

    public int getAudioDelay() {
        return audioDelay;
    }

    public String getAudioQuality() {
        return audioQuality;
    }

    public int getVideoDelay() {
        return videoDelay;
    }

    public void setAudioDelay(int audioDelay) {
        this.audioDelay = audioDelay;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioJitter(int audioJitter) {
        this.audioJitter = audioJitter;
    }

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }

    @Override
    public String toString() {
        // Frame size prints as WxH, so 640, 360 and 15 give "640x360 15fps". The %% writes a
        // literal percent sign, so an audioLoss of 3 shows as "3%". Any quality string left unset
        // prints as "null".
        return String.format(Locale.getDefault(), "Remote(%d)\n\n%dx%d %dfps\nQuality tx/rx: %s/%s\nVideo delay: %d ms\nAudio net delay/jitter: %dms/%dms\nAudio loss/quality: %d%%/%s",
                getUid(), getWidth(), getHeight(), getFps(), getTxQuality(), getRxQuality(), getVideoDelay(), getAudioDelay(), getAudioJitter(), getAudioLoss(), getAudioQuality());
    }

}
