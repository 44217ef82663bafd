package com.obrevia.chat.ui.dialog.chat;

import com.obrevia.chat.ui.entity.AliPayShanDdOrderBean;

/**
 * Pays the sand-pay order the server created, from the UI thread.
 */
class ShanDdPayTask implements Runnable {
    final ZimChargePayDialog dialog;
    final AliPayShanDdOrderBean bean;

    ShanDdPayTask(ZimChargePayDialog dialog, AliPayShanDdOrderBean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void run() {
        dialog.payWithOrder(bean.getData());
    }
}
