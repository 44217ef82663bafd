/*
 * Receives the result of an Agora RTM send and only writes it to the Android log at info level.
 * For a failure, the log line includes the text of errorInfo's toString().
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class MessageSendCallback implements ResultCallback<Void> {

    MessageSendCallback(ZimMessageActivity_yueduiwangluo.MessageListener owner) {}

    @Override
    public void onSuccess(Void aVoid) {
        Log.i("2021年4月15日", "onSuccess: ");
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.i("2021年4月15日", "onFailure: "+errorInfo.toString());
    }
}
