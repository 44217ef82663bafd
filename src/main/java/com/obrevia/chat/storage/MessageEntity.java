package com.obrevia.chat.storage;

/**
 * Row of a chat message. The no-arg constructor keeps the field defaults below, while the full
 * constructor overwrites every field, including those defaults.
 */
public class MessageEntity {

    private Long id;
    private String content;         //消息的内容
    private Long chatId;
    private Long senderId;          //发送者
    private Long receiverId;        //接收者
    private Long sendTime;
    private String type;
    private String senderPhoto;
    private Long messageId;
    /**
     * deleted, read and status start as false, false and "0" only through the no-arg constructor.
     * The full constructor can leave them null.
     */
    private Boolean deleted = false;
    private Boolean read = false;
    private String status = "0";

    public MessageEntity(Long id, String content, Long chatId, Long senderId, Long receiverId, Long sendTime, String type, String senderPhoto, Long messageId, Boolean deleted, Boolean read, String status) {
        this.id = id;
        this.content = content;
        this.chatId = chatId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.sendTime = sendTime;
        this.type = type;
        this.senderPhoto = senderPhoto;
        this.messageId = messageId;
        this.deleted = deleted;
        this.read = read;
        this.status = status;
    }

    public Long getSenderId() {
        return senderId;
    }

    public Long getChatId() {
        return chatId;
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

    public Long getMessageId() {
        return messageId;
    }

    public String getStatus() {
        return status;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getType() {
        return type;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    /**
     * Unboxes deleted, so this throws NullPointerException when deleted is null, for example after
     * the full constructor received null.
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

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Primitive overload. A call with a literal true or false binds here rather than to the
     * Boolean setter above.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public MessageEntity(){}

    @Override
    public String toString(){
        // The output leaves out deleted, read and status.
        return "Record{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", chatId=" + chatId +
                ", senderId=" + senderId +
                ", receiverId=" + receiverId +
                ", sendTime=" + sendTime +
                ", type='" + type + '\'' +
                ", senderPhoto='" + senderPhoto + '\'' +
                ", messageId=" + messageId +
                '}';
    }
}
