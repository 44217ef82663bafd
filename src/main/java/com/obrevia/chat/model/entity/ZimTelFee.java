/*
 * Holds one phone-credit record: its id, a sign-in count, a state string, a phone number and a
 * start and end time, all stored as given.
 */
package com.obrevia.chat.model.entity;

/**
 * Phone-credit reward of /api/telfee/info.
 */
public class ZimTelFee {
    private long telFeeId;
    private int signInNum;
    /**
     * The field is named getState, so its accessors become getGetState and setGetState; the value
     * is text compared by callers.
     */
    private String getState;
    private String phone;
    /**
     * Start and end times are Strings; this bean parses neither and does not check that start
     * comes before end.
     */
    private String startSignInTime;
    private String endSignInTime;

    public long getTelFeeId() {
        return telFeeId;
    }

    public void setTelFeeId(long telFeeId) {
        this.telFeeId = telFeeId;
    }

    public int getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(int signInNum) {
        this.signInNum = signInNum;
    }

    public String getGetState() {
        return getState;
    }

    public void setGetState(String getState) {
        this.getState = getState;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartSignInTime() {
        return startSignInTime;
    }

    public void setStartSignInTime(String startSignInTime) {
        this.startSignInTime = startSignInTime;
    }

    public String getEndSignInTime() {
        return endSignInTime;
    }

    public void setEndSignInTime(String endSignInTime) {
        this.endSignInTime = endSignInTime;
    }
}
