/*
 * Logs the outcome of an asynchronous RTM call at info level, printing the error info's string
 * form on failure; the constructor keeps nothing from its holder argument.
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class MessageResultCallback implements ResultCallback<Void> {

    MessageResultCallback(ZimMessageActivity_yueduiwangluo.MessageActivityHolder holder) {
    }

    @Override
    public void onSuccess(Void aVoid) {
        Log.i("2021年4月15日", "onSuccess: ");
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.i("2021年4月15日", "onFailure: " + errorInfo.toString());
    }
}
