/*
 * Pairs a photo id with its URL; both are plain stored values, with photoid 0 and photoUrl null
 * until set.
 */
package com.obrevia.chat.model.entity;

/**
 * A photo of my album.
 */
public class ZimAlbumBean {
    private long photoid;
    private String photoUrl;

    public long getPhotoid() {
        return photoid;
    }

    public void setPhotoid(long photoid) {
        this.photoid = photoid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
