/*
 * Runs on the UI thread with the parsed warning: a set flag shows the activity's tipsDialog with
 * the bean's message, and otherwise the payment intent held by the callback starts directly.
 */
package com.obrevia.chat.ui.activity;

import com.obrevia.chat.ui.entity.chargeTipsBean;

class ChargeWarningRunnable implements Runnable{
    final ChargeWarningCallback callback;
    final chargeTipsBean bean;

    ChargeWarningRunnable(ChargeWarningCallback callback, chargeTipsBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {

        if (bean.isFlag()) {
            callback.activity.tipsDialog.show();
            callback.activity.tipsDialog.setMessage(bean.getMsg() + "");

        } else {
            callback.activity.startActivity(callback.intent);
        }
    }
};
