package com.pay.paytypelibrary.base;

/**
 * Stand-in for the sand cashier's result listener.
 */
public interface OnPayResultListener {

    void onSuccess(OrderInfo orderInfo);

    void onError(String msg);
}
