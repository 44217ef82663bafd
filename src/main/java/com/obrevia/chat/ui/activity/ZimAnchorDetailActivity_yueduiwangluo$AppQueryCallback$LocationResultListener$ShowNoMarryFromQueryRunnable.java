/*
 * Switches the detail screen to its no-appointment state when the nearby-place lookup returns an
 * empty address. The panel leaves the layout, the chat icon hides but keeps its space, and the
 * no-appointment text appears.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener$ShowNoMarryFromQueryRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener listener;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener$ShowNoMarryFromQueryRunnable(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.activity.appointLinear.setVisibility(View.GONE);
        listener.callback.activity.ivChatRight.setVisibility(View.INVISIBLE);
        listener.callback.activity.tvNoMarry.setVisibility(View.VISIBLE);
    }
}
