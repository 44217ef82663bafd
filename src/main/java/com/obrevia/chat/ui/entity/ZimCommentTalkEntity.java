/*
 * Carries one comment line for display: a date string, the message, the commenter's name and
 * photo, a count and a self flag, with plain accessors and no validation.
 */
package com.obrevia.chat.ui.entity;

/**
 * A comment row of a dynamic or appointment.
 */
public class ZimCommentTalkEntity {
    private String date;
    private String msg;
    /**
     * A plain int that defaults to 0; it is stored per row and not summed across rows here.
     */
    private int talkCount;
    private String talkName;
    private String talkPhoto;
    /**
     * Defaults to false; isSelf reads it under the boolean is-prefix convention.
     */
    private boolean self;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public String getTalkName() {
        return talkName;
    }

    public void setTalkName(String talkName) {
        this.talkName = talkName;
    }

    public String getTalkPhoto() {
        return talkPhoto;
    }

    public void setTalkPhoto(String talkPhoto) {
        this.talkPhoto = talkPhoto;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
