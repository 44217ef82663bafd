/*
 * Holds the user's account and profile data: id, nick name, coin balance, a vip number, contact
 * and device fields, height, address, label, emotion state and creation time. Every accessor reads
 * or writes one field directly with no checks, so numbers read 0 and strings null until set.
 */
package com.obrevia.chat.model.entity;

/**
 * The user as /api/user/login and /api/user/info return it.
 */
public class ZimUserBean {
    private long userid;
    private String nickName;
    /**
     * coin and vip are ints set as a whole; the bean has no add or subtract step, so a balance
     * change means calling setCoin with the new total, e.g. 120 after spending 30 of 150.
     */
    private int coin;
    private int vip;
    private String photo;
    private String phone;
    /**
     * imei and phone are kept as Strings, which preserves leading zeros that a numeric type would
     * drop.
     */
    private String imei;
    private int height;
    private String address;
    private String label;
    private String emotionState;
    private String createTime;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEmotionState() {
        return emotionState;
    }

    public void setEmotionState(String emotionState) {
        this.emotionState = emotionState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
