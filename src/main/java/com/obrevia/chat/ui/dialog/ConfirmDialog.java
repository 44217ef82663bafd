package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrevia.chat.R;

/**
 * Asks to confirm a message. Each button runs the click listener set for it and leaves closing to
 * that listener; a button without one just closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    private String message;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.ok).setOnClickListener(v -> click(confirmListener, v));
        findViewById(R.id.cancel).setOnClickListener(v -> click(cancelListener, v));
    }

    private void click(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }

    /**
     * Read when the dialog is first shown, so it is set before show().
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
