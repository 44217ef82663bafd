/*
 * Builds a one-button message dialog from two strings fixed at construction: onCreate writes the
 * title and text into the shared message layout, hides its cancel button and makes the confirm
 * button close the dialog. Nothing is reported back to the caller.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrevia.chat.R;

/**
 * Shows a reward: the title (e.g. "每日签到") over its text (e.g. "钻石 +30"), closed by its button.
 */
public class FirstReleaseDialog extends Dialog {

    private final String title;
    private final String text;

    public FirstReleaseDialog(Context context, String title, String text) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_yueduiwangluo);
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(title);
        // Forced visible here, whatever the layout sets, since this dialog fills in a title.
        titleView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_message)).setText(text);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.ok).setOnClickListener(v -> dismiss());
    }
}
