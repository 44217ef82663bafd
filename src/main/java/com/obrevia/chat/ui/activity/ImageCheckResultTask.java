/*
 * Acts on the image check's data value on the UI thread. "0" sends the image to the activity's
 * friendId as read when this runs, any other non-empty value shows a rejected toast, and null or
 * empty shows a send failure toast.
 */
package com.obrevia.chat.ui.activity;

import android.text.TextUtils;

class ImageCheckResultTask implements Runnable {
    final ImageCheckCallback callback;
    final String checkResult;

    ImageCheckResultTask(ImageCheckCallback callback, String checkResult) {
        this.callback = callback;
        this.checkResult = checkResult;
    }

    @Override
    public void run() {//主线程 ui线程
        if (!TextUtils.isEmpty(checkResult)) {
            if (checkResult.equals("0")) {
                callback.activity.sendPicMessage(callback.imagePath, callback.activity.friendId);
            } else {
                callback.activity.showToast("图片审核不通过，发送失败");
            }
        } else {
            callback.activity.showToast("图片发送失败");
        }
    }
}
