/*
 * Receives the image check response for one image path and hands each outcome to the UI thread.
 * Errors post ImageSendFailedTask, and JSON results post ImageCheckResultTask with the data field.
 * An empty or non-JSON result returns without posting anything, so the user sees no message.
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.StringCallback;

class ImageCheckCallback implements StringCallback {
    final ZimMessageActivity_yueduiwangluo activity;
    final String imagePath;

    ImageCheckCallback(ZimMessageActivity_yueduiwangluo activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onError(String error) {
        Log.d("DebugLog", error);
        activity.runOnUiThread(new ImageSendFailedTask(this));
    }

    @Override
    public void onSuccess(String result) {
        Log.d("CheckLog", "checkImg res : " + result);
        if (result == null || result.length() <= 0 || !JsonUtils.isJson(result)) {
            return;
        }
        String string = JSON.parseObject(result).getString("data");
        activity.runOnUiThread(new ImageCheckResultTask(this, string));
    }
}
