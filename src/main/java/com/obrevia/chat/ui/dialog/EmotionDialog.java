/*
 * Shows the fixed list of relationship statuses on a ZimWheelView. It tracks the wheel's choice in
 * a field and returns that value on confirm; Cancel discards it.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimWheelView;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the relationship status on a wheel, starting at the current one (the first if it is not
 * listed). Confirming hands back the status the wheel shows.
 */
public class EmotionDialog extends Dialog {

    public interface OnEmotionSelectedListener {
        void onEmotionSelected(String emotion);
    }

    /**
     * The order here is the order on the wheel and the order used for the selection index.
     */
    private static final List<String> EMOTIONS = Arrays.asList("单身", "恋爱中", "已婚", "离异", "保密");

    private final OnEmotionSelectedListener listener;
    private String emotion;

    public EmotionDialog(Context context, OnEmotionSelectedListener listener, String emotion) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        // An unknown or null value falls back to "单身", so indexOf below never returns -1.
        this.emotion = EMOTIONS.contains(emotion) ? emotion : EMOTIONS.get(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("情感状态");
        ZimWheelView wheel = findViewById(R.id.dialog_wheel);
        wheel.setOffset(1);
        wheel.setItems(EMOTIONS);
        // Scrolls the wheel to the starting status.
        wheel.setSeletion(EMOTIONS.indexOf(emotion));
        wheel.setOnWheelViewListener(new ZimWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Updated on every wheel selection; if the wheel is never moved, confirm returns
                // the starting status.
                emotion = item;
            }
        });
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            // The dialog closes before the listener receives the status.
            dismiss();
            listener.onEmotionSelected(emotion);
        });
    }
}
