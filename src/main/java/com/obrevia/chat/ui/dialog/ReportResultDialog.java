/*
 * Shows a fixed confirmation text in the shared message layout with its cancel button hidden. The
 * remaining button closes the dialog first and then calls the listener, which must not be null.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrevia.chat.R;

/**
 * Tells the user the report was sent. Its only button closes the dialog and calls onConfirm.
 */
public class ReportResultDialog extends Dialog {

    public interface ResultListener {
        void onConfirm();
    }

    private final ResultListener listener;

    public ReportResultDialog(Context context, ResultListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        // Only outside taps are blocked; the back key can still close the dialog, and that path
        // never calls onConfirm.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_message)).setText("举报成功，我们会尽快核实处理");
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.ok).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
    }
}
