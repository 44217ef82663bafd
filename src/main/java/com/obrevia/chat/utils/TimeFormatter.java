package com.obrevia.chat.utils;

public class TimeFormatter {
    /**
     * 时间格式化
     * @param audioLength 秒数
     * @return 形如 "%2d’%2d”" 的分秒字符串
     */
    public static String formatDuration(int audioLength){
        // Example: 125 gives " 2’ 5”". %2d pads with a space, not a zero.
        int minutes = audioLength / 60;
        int seconds = audioLength % 60;
        return String.format("%2d\u2019%2d\u201D",minutes,seconds);
    }
}
