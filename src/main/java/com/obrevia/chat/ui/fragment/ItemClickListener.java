/*
 * Click handler that forwards a confirm-dialog click to the message fragment's onDeleteConfirmed.
 */
package com.obrevia.chat.ui.fragment;

import android.view.View;

import com.obrevia.chat.ui.dialog.ConfirmDialog;

class ItemClickListener implements View.OnClickListener {
    final ZimNavMessageFragment_yueduiwangluo fragment;
    final int position;
    final ConfirmDialog dialog;
    ItemClickListener(ZimNavMessageFragment_yueduiwangluo fragment, int position, ConfirmDialog dialog) {
        this.fragment = fragment;
        // The position is captured once here, so a list change before the click still passes the
        // old value.
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.onDeleteConfirmed(position, dialog);
    }
}
