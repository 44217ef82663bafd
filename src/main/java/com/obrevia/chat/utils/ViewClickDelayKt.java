/*
 * Installs click listeners that drop repeated clicks on the same view for 1500 ms. clickDelay
 * wraps the action in a listener, and handleDelayedClick checks the view's hash and the click time
 * against the single shared state in ClickDebouncer before invoking it.
 */
package com.obrevia.chat.utils;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 调用这个扩展函数防止连点
 */
public final class ViewClickDelayKt {

    /**
     * view.clickDelay { // 按钮点击事件 }
     *
     * @receiver 视图
     * @param clickAction 操作
     */
    public static final void clickDelay(View view, Function0<Unit> clickAction) {
        view.setOnClickListener(clicked -> handleDelayedClick(view, clickAction, clicked));
    }

    // 同一视图在间隔时间内的重复点击被忽略
    private static void handleDelayedClick(View targetView, Function0 clickAction, View clicked) {
        // Only one last view is remembered, so clicks on A, B, then A all run. For the same view
        // the time is updated only when the action runs, so clicks at 0, 1000 and 1600 ms run at 0
        // and 1600.
        if (targetView.hashCode() != ClickDebouncer.INSTANCE.getLastClickHash()) {
            ClickDebouncer.INSTANCE.setLastClickHash(targetView.hashCode());
            ClickDebouncer.INSTANCE.setLastClickTime(System.currentTimeMillis());
            clickAction.invoke();
        } else if (System.currentTimeMillis() - ClickDebouncer.INSTANCE.getLastClickTime() > ClickDebouncer.INSTANCE.getIntervalMillis()) {
            ClickDebouncer.INSTANCE.setLastClickTime(System.currentTimeMillis());
            clickAction.invoke();
        }
    }
}
