/*
 * A Runnable that makes the chat icon invisible, so it keeps its layout space, unlike GONE.
 * AppQueryCallback posts it to the UI thread when the wrapper's appointment count is not positive.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$HideChatRightRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$HideChatRightRunnable(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.ivChatRight.setVisibility(View.INVISIBLE);
    }
}
