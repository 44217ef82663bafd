/*
 * Shows the generic image send failure toast on the UI thread when the image check request errors.
 */
package com.obrevia.chat.ui.activity;

class ImageSendFailedTask implements Runnable {
    final ImageCheckCallback callback;

    ImageSendFailedTask(ImageCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showToast("图片发送失败");
    }
}
