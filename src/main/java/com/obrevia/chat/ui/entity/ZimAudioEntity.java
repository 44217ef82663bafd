/*
 * Holds a voice clip's URL and its duration; the duration setter takes an int, which is widened
 * into the long field.
 */
package com.obrevia.chat.ui.entity;

/**
 * A recorded voice clip.
 */
public class ZimAudioEntity {
    private String url;
    private long duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
