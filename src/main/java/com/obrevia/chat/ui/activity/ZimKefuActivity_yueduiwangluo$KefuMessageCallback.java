/*
 * Handles responses to loadMessages: a non-empty JSON body is parsed into ZimKefuMsg and handed to
 * MessagesUpdater, while empty or non-JSON bodies and errors are only logged or dropped.
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.ui.entity.ZimKefuMsg;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.StringCallback;

class ZimKefuActivity_yueduiwangluo$KefuMessageCallback implements StringCallback {
    final ZimKefuActivity_yueduiwangluo activity;
    /**
     * True only for the reload that follows a successful send.
     */
    final boolean scrollToBottom;

    ZimKefuActivity_yueduiwangluo$KefuMessageCallback(ZimKefuActivity_yueduiwangluo activity, boolean scrollToBottom) {
        this.activity = activity;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void onError(String exception) {
        Log.d("exception", exception);
    }

    @Override
    public void onSuccess(String response) {
        if (response != null && response.length() > 0) {
            if (JsonUtils.isJson(response)) {
                final ZimKefuMsg msg = JSON.parseObject(response, ZimKefuMsg.class);
                // Posted with runOnUiThread so that list and view changes happen on the main
                // thread, whatever thread delivers this callback.
                activity.runOnUiThread(new ZimKefuActivity_yueduiwangluo$KefuMessageCallback$MessagesUpdater(this,msg));
            }
        }
    }
}
