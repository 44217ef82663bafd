/*
 * Passes the callback's enabled value, read when run executes, to the activity's sendChatEvent,
 * exactly as RefreshDataAltRunnable does.
 */
package com.obrevia.chat.ui.activity;

class ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback$RefreshDataRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback callback;

    ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback$RefreshDataRunnable(ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendChatEvent(callback.enabled);
    }
}
