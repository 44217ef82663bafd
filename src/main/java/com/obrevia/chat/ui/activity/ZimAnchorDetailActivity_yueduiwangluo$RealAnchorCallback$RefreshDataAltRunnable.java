/*
 * A Runnable that calls the activity's sendChatEvent with the RealAnchorCallback's enabled field.
 * It reads that field when run executes, not when the runnable is built.
 */
package com.obrevia.chat.ui.activity;

class ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback$RefreshDataAltRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback callback;

    ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback$RefreshDataAltRunnable(ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendChatEvent(callback.enabled);
    }
}
