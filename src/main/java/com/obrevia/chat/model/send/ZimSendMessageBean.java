/*
 * Carries the fields of one outgoing peer message, all Strings stored as given. It shares content,
 * senderid, senderName, senderPhoto and type with ZimEventBean and adds state and address, but
 * nothing here converts between the two.
 */
package com.obrevia.chat.model.send;

/**
 * A peer message as sent over RTM (JSON).
 */
public class ZimSendMessageBean {
    private String content;
    private String senderid;
    private String senderName;
    private String senderPhoto;
    private String type;
    /**
     * state and address are optional text; an unset one stays null, and how a JSON encoder writes
     * a null field depends on its settings.
     */
    private String state;
    private String address;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
