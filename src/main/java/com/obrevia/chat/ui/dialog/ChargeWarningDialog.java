package com.obrevia.chat.ui.dialog;

import android.app.Activity;

import com.obrevia.chat.utils.callback.OnActionCallback;

/**
 * The warning shown before a charge: the server's message, and on confirm the action that goes on
 * to pay.
 */
public class ChargeWarningDialog extends TipsDialog {

    public ChargeWarningDialog(Activity activity) {
        super(activity);
    }

    public void setOnActionCallback(OnActionCallback callback) {
        setOnConfirmListener(callback);
    }
}
