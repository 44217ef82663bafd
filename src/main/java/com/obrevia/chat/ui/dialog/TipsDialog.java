package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.callback.OnActionCallback;

/**
 * Shows a message with cancel and confirm buttons. Confirming closes the dialog and runs the
 * confirm listener.
 */
public class TipsDialog extends Dialog {

    private String message;
    private TextView messageView;
    private OnActionCallback confirmListener;

    public TipsDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_yueduiwangluo);
        messageView = findViewById(R.id.dialog_message);
        messageView.setText(message);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onAction();
            }
        });
    }

    /**
     * Callers set the text right after show(), so a dialog already shown takes it at once.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Replaces the previous listener; confirming runs the one set last.
     */
    public void setOnConfirmListener(OnActionCallback listener) {
        confirmListener = listener;
    }
}
