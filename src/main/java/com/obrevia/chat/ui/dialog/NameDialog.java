/*
 * Opens an input dialog filled with the current nickname and puts the cursor at its end. Confirm
 * trims the text and, if anything is left, closes the dialog and passes the text to the listener;
 * cancel just closes.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevia.chat.R;

/**
 * Edits the nickname, starting from the current one. Confirming an empty name does nothing.
 */
public class NameDialog extends Dialog {

    public interface OnNameSelectedListener {
        void onNameSelected(String name);
    }

    private final OnNameSelectedListener listener;
    private final String name;

    public NameDialog(Context context, OnNameSelectedListener listener, String name) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("修改昵称");
        EditText input = findViewById(R.id.dialog_input);
        input.setText(name);
        // Puts the cursor after the last character: for "Amy" it is placed at 3.
        input.setSelection(input.getText().length());
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            String newName = input.getText().toString().trim();
            // Whitespace-only input trims to empty and keeps the dialog open; "  Bob " is passed
            // on as "Bob".
            if (newName.isEmpty()) {
                return;
            }
            dismiss();
            listener.onNameSelected(newName);
        });
    }
}
