/*
 * Holds a video id, owner user id and video URL; being Serializable with only long and String
 * fields, it can travel in an Intent or Bundle as is.
 */
package com.obrevia.chat.model.entity;

import java.io.Serializable;

/**
 * A video offered on the video-chat page.
 */
public class ZimVideoSelectBean implements Serializable {
    private long videoId;
    private long userid;
    private String videoUrl;

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
