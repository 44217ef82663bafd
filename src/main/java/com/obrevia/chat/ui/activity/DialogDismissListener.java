/*
 * Click handler that dismisses the dialog it was built with; both constructor arguments stay in
 * final fields for the handler's lifetime.
 */
package com.obrevia.chat.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ZimAnchorDetailActivity_yueduiwangluo activity;
    final Dialog dialog;

    DialogDismissListener(ZimAnchorDetailActivity_yueduiwangluo anchorDetailActivity, Dialog dialog) {
        this.activity = anchorDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
