package com.obrevia.chat.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * The low-balance prompt: shows the view the caller inflated; the caller wires its buttons.
 */
public class ChargeDialog extends TipDialog {

    public ChargeDialog(Context context, View contentView, int themeResId) {
        super(context, contentView, themeResId);
    }
}
