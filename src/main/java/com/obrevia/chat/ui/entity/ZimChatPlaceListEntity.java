/*
 * Describes one venue in a list: its id, name, series name, photo, description and a string array,
 * plus two int counts and a boolean flag filled in locally. It implements Serializable, so a whole
 * row, including the array, can go through Java serialization.
 */
package com.obrevia.chat.ui.entity;

import java.io.Serializable;

/**
 * A venue of /api/item/list, with the counts shown locally.
 */
public class ZimChatPlaceListEntity implements Serializable {
    private int itemid;
    private String itemName;
    private String serialName;
    private String photo;
    private String descr;
    /**
     * The array is stored and returned as the same reference, so a caller that edits its elements
     * changes this entity.
     */
    private String[] buty;
    /**
     * Both counts default to 0 and accept any int; nothing here derives them from the other
     * fields.
     */
    private int imNum;
    private int placeNum;
    /**
     * The getter uses the is-prefix, so bean tools see this property as me.
     */
    private boolean me;

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String[] getButy() {
        return buty;
    }

    public void setButy(String[] buty) {
        this.buty = buty;
    }

    public int getImNum() {
        return imNum;
    }

    public void setImNum(int imNum) {
        this.imNum = imNum;
    }

    public int getPlaceNum() {
        return placeNum;
    }

    public void setPlaceNum(int placeNum) {
        this.placeNum = placeNum;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
