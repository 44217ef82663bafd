/*
 * Shows the appointment panel and the chat icon and hides the no-appointment text.
 * AppQueryCallback posts it before starting the nearby-place search, whose listener later fills
 * the panel text or hides the panel again.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowAppointViewRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowAppointViewRunnable(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.appointLinear.setVisibility(View.VISIBLE);
        callback.activity.ivChatRight.setVisibility(View.VISIBLE);
        callback.activity.tvNoMarry.setVisibility(View.GONE);
    }
}
