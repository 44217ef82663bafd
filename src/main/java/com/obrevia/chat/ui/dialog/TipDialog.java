package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Shows the view the caller inflated; the caller wires its buttons.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
    }
}
