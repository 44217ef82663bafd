package com.obrevia.chat.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the appointment form offers: its date, time and payment choices, and the few ChatUtils
 * helpers it calls by these names.
 */
public class CommonUtils {

    public static String getUserId(Context context) {
        return ChatUtils.getUserId(context);
    }

    public static void applyWindowStyle(Activity activity) {
        ChatUtils.setTransparentStatusBar(activity);
    }

    public static void showToast(Context context, String text) {
        ChatUtils.showToast(context, text);
    }

    /**
     * Today as "MM月dd日", the form other appointments carry their date in.
     */
    public static String getTodayDate() {
        return ChatUtils.getChineseDate();
    }

    /**
     * "12月16日 （今天）", the next six days, then "七天内有效".
     */
    public static List<String> getDateList() {
        List<String> dates = new ArrayList<>();
        dates.add(getTodayDate() + " （今天）");
        for (int day = 1; day < 7; day++) {
            dates.add(TimeUtils.formatTime(day));
        }
        dates.add("七天内有效");
        return dates;
    }

    public static List<String> getTimeList() {
        return Arrays.asList("时间随意", "上午", "中午", "下午", "晚上");
    }

    public static List<String> getPaymentList() {
        return Arrays.asList(ChatUtils.TREAT_OPTIONS);
    }

    /**
     * The type code of a category name (see ChatUtils.getCategoryIndex).
     */
    public static int getTypeCode(String name) {
        return ChatUtils.getCategoryIndex(name);
    }
}
