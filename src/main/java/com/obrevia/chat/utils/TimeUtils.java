package com.obrevia.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens store them: "yyyy-MM-dd HH:mm:ss" in the device zone.
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The current time, e.g. "2026-12-16 08:05:09".
     */
    public static String now() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * How long ago the time was, in whole days, hours and minutes; null when it can't be parsed.
     */
    public static DateDiff parseTime(String time) {
        return parse(time) == null ? null : DateUtils.getTimeDiff(now(), time);
    }

    /**
     * Seconds from the time until now; throws when it can't be parsed.
     */
    public static long getSecondsSince(String time) throws ParseException {
        return (System.currentTimeMillis() - new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time).getTime()) / 1000;
    }

    /**
     * Whole hours from the time until now; 0 when it is empty or can't be parsed.
     */
    public static long hoursSince(String time) {
        Date date = parse(time);
        return date == null ? 0 : (System.currentTimeMillis() - date.getTime()) / 3600000;
    }

    /**
     * The time moved on by the given minutes, in the same format.
     */
    public static String getDateAfterMinutes(String time, int minutes) {
        Date date = parse(time);
        if (date == null) {
            return now();
        }
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(date.getTime() + minutes * 60000L));
    }

    /**
     * "3天前", "2小时前", "5分钟前" or "刚刚" (under one minute); months count 30 days, years 365.
     */
    public static String getTimeAgo(String time) {
        DateDiff diff = parseTime(time);
        if (diff == null) {
            return "";
        }
        if (diff.getDays() >= 365) {
            return diff.getDays() / 365 + "年前";
        } else if (diff.getDays() >= 30) {
            return diff.getDays() / 30 + "月前";
        } else if (diff.getDays() >= 1) {
            return diff.getDays() + "天前";
        } else if (diff.getHour() >= 1) {
            return diff.getHour() + "小时前";
        } else if (diff.getMin() >= 1) {
            return diff.getMin() + "分钟前";
        }
        return "刚刚";
    }

    /**
     * The day so many days from today as "MM月dd日", e.g. "12月18日" for 2 on 16 December; its first
     * six characters are what ChatUtils.compareChineseDates compares.
     */
    public static String formatTime(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(calendar.getTime());
    }
}
