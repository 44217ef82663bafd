/*
 * Carries one event's content, sender id, name and photo, type and a friend id between screens;
 * all six fields are Strings, which Serializable handles without extra code.
 */
package com.obrevia.chat.model.entity;

import java.io.Serializable;

/**
 * A call or chat event between screens (EventBus, intent extra "ZimEventBean").
 */
public class ZimEventBean implements Serializable {
    private String content;
    /**
     * senderid and friendid are Strings, unlike the long user ids in other beans, so a numeric id
     * must be converted with String.valueOf or parsed back with Long.parseLong.
     */
    private String senderid;
    private String senderName;
    private String senderPhoto;
    private String type;
    private String friendid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFriendid() {
        return friendid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }
}
