/*
 * Shows a one-field input dialog titled 所在地 and hands the trimmed text to the listener. Cancel
 * only closes the dialog.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevia.chat.R;

/**
 * Asks for the address to show on the profile. Confirming an empty address does nothing.
 */
public class AddressDialog extends Dialog {

    public interface OnAddressSelectedListener {
        void onAddressSelected(String address);
    }

    private final OnAddressSelectedListener listener;

    public AddressDialog(Context context, OnAddressSelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("所在地");
        EditText input = findViewById(R.id.dialog_input);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            // Trimming means an input of only spaces counts as empty and keeps the dialog open.
            String address = input.getText().toString().trim();
            if (address.isEmpty()) {
                return;
            }
            // The dialog closes before the listener receives the address.
            dismiss();
            listener.onAddressSelected(address);
        });
    }
}
