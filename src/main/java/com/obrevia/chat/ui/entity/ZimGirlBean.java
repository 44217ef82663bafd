/*
 * Carries one anchor of the home lists: a long userid, name, photo URL, three status strings, a
 * distance and a sign text, plus four local booleans and an int position. Server-backed and local
 * fields sit in one flat class with no validation.
 */
package com.obrevia.chat.ui.entity;

/**
 * An anchor of the home lists; pre, randomShowKm, position and click are local.
 */
public class ZimGirlBean {
    private long userid;
    private String name;
    private String photoUrl;
    /**
     * anchorType, onlineState and state are free-form strings; no value is checked against a fixed
     * set.
     */
    private String anchorType;
    private String onlineState;
    /**
     * A double, so a fractional distance is kept as given; this class applies no unit conversion
     * or rounding.
     */
    private double distance;
    private String sign;
    private String state;
    /**
     * pre has a setter, but this class has no getter for it.
     */
    private boolean pre;
    private boolean randomShowKm;
    /**
     * A plain int that defaults to 0; nothing here keeps it in step with the item's real place in
     * a list.
     */
    private int position;
    /**
     * click and show are separate booleans, both false by default; setting one leaves the other
     * unchanged.
     */
    private boolean click;
    private boolean show;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPre(boolean pre) {
        this.pre = pre;
    }

    public boolean isRandomShowKm() {
        return randomShowKm;
    }

    public void setRandomShowKm(boolean randomShowKm) {
        this.randomShowKm = randomShowKm;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
