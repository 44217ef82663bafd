/*
 * Helpers for pixel conversion, window width, and hiding the soft keyboard when a touch lands
 * outside the focused EditText. hideKeyboardOnTouch checks the exclusion views with isTouchInView,
 * then asks shouldHideInput, which reuses isTouchInView on the focused view.
 */
package com.obrevia.chat.emoji.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class ViewUtils {

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Acts only on ACTION_DOWN. A touch inside any exclusion view returns early and keeps the
     * keyboard open, and so does a focused view that is null or not an EditText.
     */
    public static final void hideKeyboardOnTouch(Activity activity,
                                                 MotionEvent ev, List<View> exclusionViews) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = activity.getCurrentFocus();

            if (exclusionViews != null && !exclusionViews.isEmpty()) {
                for (int i = 0; i < exclusionViews.size(); i++) {

                    if (isTouchInView(exclusionViews.get(i), ev)) {
                        return;
                    }
                }
            }

            if (shouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

    }

    public static final boolean shouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            return !isTouchInView(v, event);
        }
        return false;
    }


    /**
     * Compares the touch's raw screen coordinates with the view's location in its window. The
     * inequalities are strict, so a touch exactly on an edge counts as outside, and a null view or
     * event gives false.
     */
    public static final boolean isTouchInView(View exclusionView, MotionEvent event) {

        if (exclusionView != null && event != null) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            exclusionView.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + exclusionView.getHeight();
            int right = left + exclusionView.getWidth();

            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return true;
            }
        }
        return false;
    }
}
