/*
 * AppQueryCallback posts it on the UI thread when the cache check fails and the stored list parses
 * to null or to no elements. The panel becomes GONE and frees its space, while the icon becomes
 * INVISIBLE and keeps its space.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

/**
 * Hides the appointment panel and the chat icon, and shows the no-appointment
 * text.
 */
class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowNoMarryRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowNoMarryRunnable(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.appointLinear.setVisibility(View.GONE);
        callback.activity.ivChatRight.setVisibility(View.INVISIBLE);
        callback.activity.tvNoMarry.setVisibility(View.VISIBLE);
    }
}
