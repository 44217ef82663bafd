/*
 * Puts the screen in its no-appointment state, with the same three visibility changes as the other
 * no-appointment runnables. AppQueryCallback posts it when reading the first appointment, or
 * starting the nearby-place search, throws an exception.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowNoMarryAltRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowNoMarryAltRunnable(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.appointLinear.setVisibility(View.GONE);
        callback.activity.ivChatRight.setVisibility(View.INVISIBLE);
        callback.activity.tvNoMarry.setVisibility(View.VISIBLE);
    }
}
