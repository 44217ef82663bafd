/*
 * Click handler that just dismisses the confirm dialog it was built with; only the dialog is kept,
 * not the fragment.
 */
package com.obrevia.chat.ui.fragment;

import android.view.View;

import com.obrevia.chat.ui.dialog.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    DialogDismissListener(ZimNavMessageFragment_yueduiwangluo fragment, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
