/*
 * Reports sign-in state as four ints plus a list of day numbers; each value is stored as set, and
 * nothing here derives one value from another.
 */
package com.obrevia.chat.model.entity;

import java.util.List;

/**
 * Sign-in record of /api/sign/list.
 */
public class ZimSignWrapper {
    private int signInCurMonth;
    private int signNumAmount;
    private int maxDate;
    private int curDay;
    /**
     * signDays holds boxed Integers, so unboxing a null element into an int throws
     * NullPointerException; the list itself is null when unset.
     */
    private List<Integer> signDays;

    public int getSignInCurMonth() {
        return signInCurMonth;
    }

    public void setSignInCurMonth(int signInCurMonth) {
        this.signInCurMonth = signInCurMonth;
    }

    public int getSignNumAmount() {
        return signNumAmount;
    }

    public void setSignNumAmount(int signNumAmount) {
        this.signNumAmount = signNumAmount;
    }

    public int getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(int maxDate) {
        this.maxDate = maxDate;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    public List<Integer> getSignDays() {
        return signDays;
    }

    public void setSignDays(List<Integer> signDays) {
        this.signDays = signDays;
    }
}
