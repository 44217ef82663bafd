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

    private final String message;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.DialogTheme);
        this.message = message;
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

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
