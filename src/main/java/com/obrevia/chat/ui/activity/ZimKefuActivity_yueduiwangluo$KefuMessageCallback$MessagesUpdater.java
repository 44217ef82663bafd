/*
 * Applies one server page to the support chat on the UI thread. KefuMessageCallback posts it, and
 * it reads the activity's messages, mRv and adapter directly. When the page holds no data, it
 * leaves the list untouched.
 */
package com.obrevia.chat.ui.activity;

import com.obrevia.chat.ui.entity.ZimKefuMsg;

class ZimKefuActivity_yueduiwangluo$KefuMessageCallback$MessagesUpdater implements Runnable {
    final ZimKefuActivity_yueduiwangluo$KefuMessageCallback callback;
    final ZimKefuMsg msg;

    ZimKefuActivity_yueduiwangluo$KefuMessageCallback$MessagesUpdater(ZimKefuActivity_yueduiwangluo$KefuMessageCallback kefuMessageCallback, ZimKefuMsg zimKefuMsg) {
        callback = kefuMessageCallback;
        msg = zimKefuMsg;
    }

    @Override
    public void run() {
        if (msg.getData()!=null&&msg.getData().size()>0){
            callback.activity.messages.clear();
            // The greeting is inserted again because clear() removed the one that setupChat added,
            // so it stays as the first row.
            callback.activity.messages.add(0,new ZimKefuMsg.DataBean("http://static.chat.example/initAvatar_20201028183015931.png",ZimKefuActivity_yueduiwangluo.greeting,"kefu"));
            callback.activity.messages.addAll(msg.getData());
            // Only reloads triggered by a successful send scroll; the 5-second polls leave the
            // scroll position alone.
            if (callback.scrollToBottom){
                callback.activity.mRv.scrollToPosition(callback.activity.messages.size() - 1);
            }
            callback.activity.adapter.notifyDataSetChanged();
        }
    }
}
