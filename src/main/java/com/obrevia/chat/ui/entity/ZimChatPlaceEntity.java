/*
 * Holds one venue series: an int id, a name, a description, a photo reference and an address, each
 * with a plain getter and setter and no checks.
 */
package com.obrevia.chat.ui.entity;

/**
 * A venue series of /api/serial/list.
 */
public class ZimChatPlaceEntity {
    /**
     * An int id, unlike the long ids of the anchor classes in this package; it is 0 when never
     * set.
     */
    private int serialid;
    private String serialName;
    private String photo;
    private String serialDescr;
    private String address;

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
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

    public String getSerialDescr() {
        return serialDescr;
    }

    public void setSerialDescr(String serialDescr) {
        this.serialDescr = serialDescr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
