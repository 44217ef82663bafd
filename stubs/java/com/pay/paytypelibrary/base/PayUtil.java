package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the sand cashier's PayUtil (a billing service). It never pays: CashierPaySingle
 * always answers onError, and CashierPayMulti opens no cashier (it only says so).
 */
public class PayUtil {

    private static final String UNAVAILABLE = "payment service not available";

    public static void CashierPaySingle(Activity activity, final String orderJson, final OnPayResultListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onError(UNAVAILABLE);
            }
        });
    }

    public static void CashierPayMulti(final Activity activity, String orderJson) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, UNAVAILABLE, Toast.LENGTH_LONG).show();
            }
        });
    }
}
