/*
 * Holds one chat line: its text, a status number, whether it is the user's own and whether it is a
 * gift, the send time as text and a type string.
 */
package com.obrevia.chat.model.entity;

/**
 * A chat message as the chat list shows it.
 */
public class ZimMessageBean {
    /**
     * stat and the two flags keep Java defaults until set, so a new bean reads stat 0, beSelf
     * false and gift false.
     */
    private int stat;
    private String message;
    private boolean beSelf;
    private boolean gift;
    private String sendTime;
    private String type;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isBeSelf() {
        return beSelf;
    }

    public void setBeSelf(boolean beSelf) {
        this.beSelf = beSelf;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
