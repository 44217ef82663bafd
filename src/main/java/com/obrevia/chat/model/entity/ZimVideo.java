/*
 * Describes one video: its id, the owner's user id, the video and thumbnail URLs and a
 * thumbnail-present flag.
 */
package com.obrevia.chat.model.entity;

/**
 * A video of an anchor.
 */
public class ZimVideo {
    private long videoid;
    private long userid;
    private String videoUrl;
    private String thumbnailUrl;
    /**
     * isThumbnailExist is a String rather than a boolean, so a caller deciding whether to load
     * thumbnailUrl must compare its text; thumbnailUrl may be null when unset.
     */
    private String isThumbnailExist;

    public long getVideoid() {
        return videoid;
    }

    public void setVideoid(long videoid) {
        this.videoid = videoid;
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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getIsThumbnailExist() {
        return isThumbnailExist;
    }

    public void setIsThumbnailExist(String isThumbnailExist) {
        this.isThumbnailExist = isThumbnailExist;
    }
}
