/*
 * Thin wrappers around the system Vibrator obtained from an Activity: a single timed vibration, a
 * pattern with optional repeat, and cancel to stop either. Each call looks the service up afresh,
 * and the app needs the VIBRATE permission.
 */
package com.obrevia.chat.utils;

import android.app.Activity;
import android.os.Vibrator;

public class VibratorUtil {

    /**
     * 震动milliseconds毫秒
     */
    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * @param pattern   pattern[0]  等待开始震动的时间   pattern[1] 为开始震动的时间  单位是毫秒
     * @param isRepeate 若为-1则表示不重复，
     *                  否则从pattern[isRepeate]开始重复震动
     */
    public static void vibratePattern(Activity activity, long[] pattern, int isRepeate) {
        Vibrator vib = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // The pattern alternates off and on durations, e.g. {0, 200, 100, 200} with -1 buzzes 200
        // ms twice with a 100 ms gap. A repeat index i loops from pattern[i] until cancel.
        vib.vibrate(pattern, isRepeate);
    }

    /**
     * 取消震动
     */
    public static void cancel(Activity activity) {
        Vibrator vib = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        vib.cancel();
    }
}
