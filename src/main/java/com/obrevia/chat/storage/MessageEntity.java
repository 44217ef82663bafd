/*
 * One chat message row with its text, type, sender and receiver ids, a Long time, an avatar, a
 * recordId that ChatMessageDao uses as a second lookup key, and the deleted, read and status
 * fields. anchorId groups the row into a chat, and ChatMessageDao filters on it both to list a
 * chat and to delete it. The class is a plain holder with no validation, and every setter stores
 * its argument as given.
 */
package com.obrevia.chat.storage;

public class MessageEntity {

    private Long id;
    private String content;         //消息的内容
    private Long anchorId;
    private Long senderId;          //发送者
    private Long userId;        //接收者
    private Long time;
    private String type;
    private String avatar;
    private Long recordId;
    /**
     * The defaults of false and "0" last only through the no-arg constructor; the full constructor
     * overwrites them, even with null.
     */
    private Boolean deleted = false;
    private Boolean read = false;
    private String status = "0";

    /**
     * Takes the columns in field order; passing null for deleted, read or status replaces their
     * defaults with null.
     */
    public MessageEntity(Long id, String content, Long anchorId, Long senderId, Long userId, Long time, String type, String avatar, Long recordId, Boolean deleted, Boolean read, String status) {
        this.id = id;
        this.content = content;
        this.anchorId = anchorId;
        this.senderId = senderId;
        this.userId = userId;
        this.time = time;
        this.type = type;
        this.avatar = avatar;
        this.recordId = recordId;
        this.deleted = deleted;
        this.read = read;
        this.status = status;
    }

    public Long getSenderId() {
        return senderId;
    }

    public Long getAnchorId() {
        return anchorId;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public Boolean getRead() {
        return read;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getType() {
        return type;
    }

    public void setAnchorId(Long anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Unboxes deleted, so it throws NullPointerException when deleted holds null; getDeleted
     * returns the boxed value without that risk.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Overloaded with setDeleted(boolean): a primitive argument picks that one, a Boolean object
     * picks this one, and only this one can store null.
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public MessageEntity(){}

    @Override
    public String toString(){
        // Leaves out deleted, read and status.
        return "Record{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", anchorId=" + anchorId +
                ", senderId=" + senderId +
                ", userId=" + userId +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", avatar='" + avatar + '\'' +
                ", recordId=" + recordId +
                '}';
    }
}
