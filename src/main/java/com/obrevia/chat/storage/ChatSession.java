package com.obrevia.chat.storage;

/**
 * One conversation-list entry per friend, with the latest content, unread count and pin state.
 */
public class ChatSession {
    //对话对象
    private Long id;
    /**
     * friendId is primitive, so an unset value reads as 0, never null.
     */
    private long friendId;
    private String friendName;
    private String friendPhoto;
    private String content;
    /**
     * sendTime is stored as text here, while MessageEntity keeps it as a Long.
     */
    private String sendTime;
    private int unReadNum;
    /**
     * status defaults to "0" and pinned to false only through the no-arg constructor.
     */
    private String status = "0";
    private boolean pinned = false;

    public int getUnReadNum() {
        return unReadNum;
    }

    public String getContent() {
        return content;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendPhoto() {
        return friendPhoto;
    }

    public long getFriendId() {
        return friendId;
    }

    public boolean isPinned() {
        return pinned;
    }

    public Long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendPhoto(String friendPhoto) {
        this.friendPhoto = friendPhoto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public ChatSession(Long id, long friendId, String friendName, String friendPhoto, String content, String sendTime, int unReadNum, String status, boolean pinned) {
        this.id = id;
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendPhoto = friendPhoto;
        this.content = content;
        this.sendTime = sendTime;
        this.unReadNum = unReadNum;
        this.status = status;
        this.pinned = pinned;
    }

    public ChatSession(){}

    @Override
    public String toString(){
        // The output leaves out id, status and pinned.
        return "Conversation{" +
                "friendid=" + friendId +
                ", friendName='" + friendName + '\'' +
                ", friendPhoto='" + friendPhoto + '\'' +
                ", content='" + content + '\'' +
                ", sendTime='"+ sendTime + '\'' +
                ", unReadNum=" + unReadNum +
                '}';
    }
}
