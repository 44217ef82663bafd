package com.obrevia.chat.storage;

/**
 * One conversation-list entry per friend, with the latest content, unread count, pin state (flag) and
 * whether the latest message was a gift.
 */
public class ChatSession {
    //对话对象
    private Long id;
    /**
     * peerId is primitive, so an unset value reads as 0, never null.
     */
    private long peerId;
    private String name;
    private String avatar;
    private String lastContent;
    /**
     * time is stored as text here, while MessageEntity keeps it as a Long.
     */
    private String time;
    private int unreadCount;
    /**
     * status defaults to "0" and flag to false only through the no-arg constructor.
     */
    private String status = "0";
    private boolean flag = false;
    private boolean gift;

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getLastContent() {
        return lastContent;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getPeerId() {
        return peerId;
    }

    public boolean getFlag() {
        return flag;
    }

    public Long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ChatSession(Long id, long peerId, String name, String avatar, String lastContent, String time, int unreadCount, String status, boolean flag) {
        this.id = id;
        this.peerId = peerId;
        this.name = name;
        this.avatar = avatar;
        this.lastContent = lastContent;
        this.time = time;
        this.unreadCount = unreadCount;
        this.status = status;
        this.flag = flag;
    }

    public ChatSession(){}

    @Override
    public String toString(){
        // The output leaves out id, status, flag and gift.
        return "Conversation{" +
                "peerId=" + peerId +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", lastContent='" + lastContent + '\'' +
                ", time='"+ time + '\'' +
                ", unreadCount=" + unreadCount +
                '}';
    }
}
