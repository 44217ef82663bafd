/*
 * Holds one appointment comment: the commenter's long id, name and photo, the creation time as a
 * string, the text and an int count. It implements Serializable, as ZimChatPeopleEntity does,
 * which keeps a list of these.
 */
package com.obrevia.chat.ui.entity;

import java.io.Serializable;

/**
 * A comment on an appointment.
 */
public class ZimDateBeanCommentEntity implements Serializable {
    /**
     * A long id, matching the long userid of ZimChatPeopleEntity.
     */
    private long anchorId;
    private String name;
    /**
     * Kept as a raw string; no date parsing happens here.
     */
    private String createTime;
    private String content;
    private String photo;
    private int commentCount;

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
