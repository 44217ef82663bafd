/*
 * Holds the shared state for click debouncing: the hash of the last accepted view, the time of
 * that click and the allowed gap of 1500 ms, which has no setter. All fields are static, so every
 * access through INSTANCE reads and writes the same values; ViewClickDelayKt reads and updates
 * them on each click.
 */
package com.obrevia.chat.utils;

/**
 * * 间隔时间防抖点击
 *
 * 单例类
 */
public final class ClickDebouncer {

    /**
     * 间隔时间 默认 1500毫秒间隔
     */
    private static long intervalMillis = 1500L;

    /**
     * 上次点击的hash值
     */
    private static int lastClickHash;

    /**
     * 上次点击的时间戳
     */
    private static long lastClickTime;

    /**
     * 私有构造 单例模式
     */
    private ClickDebouncer() {
        // no-op
    }

    public final int getLastClickHash() {
        return lastClickHash;
    }

    public final long getLastClickTime() {
        return lastClickTime;
    }

    public final long getIntervalMillis() {
        return intervalMillis;
    }

    public final void setLastClickHash(int lastClickDelayHash) {
        lastClickHash = lastClickDelayHash;
    }

    public final void setLastClickTime(long lastClickTimeParam) {
        lastClickTime = lastClickTimeParam;
    }

    public static final ClickDebouncer INSTANCE = new ClickDebouncer();
}
