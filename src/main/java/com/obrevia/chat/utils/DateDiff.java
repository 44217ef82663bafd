/*
 * Plain holder for a time span split into days, hours and minutes. The setters store each part as
 * given, with no normalising or range check, and toString prints all three.
 */
package com.obrevia.chat.utils;

public class DateDiff {

    private int days;
    private int hour;
    private int min;

    public int getDays() {
        return days;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    @Override
    public String toString() {
        return "ZimDateDiff{" + "days=" + days + ", hour=" + hour + ", min=" + min + '}';
    }
}
