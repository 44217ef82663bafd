package com.obrevia.chat.ui.activity;

import com.obrevia.chat.ui.entity.AliPayShanDdOrderBean;

class PayOrderRunnable implements Runnable {
    final ZimEnsurePayActivity_yueduiwangluo host;

    final AliPayShanDdOrderBean bean;

    PayOrderRunnable(ZimEnsurePayActivity_yueduiwangluo host ,AliPayShanDdOrderBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Passes the order data to startOrderPay on whichever thread runs this.
        host.startOrderPay(bean.getData());
    }
}
