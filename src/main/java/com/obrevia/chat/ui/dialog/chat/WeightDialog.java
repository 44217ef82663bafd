/*
 * Offers the 66 whole weights from 35 to 100 as wheel items. The constructor clamps the start
 * weight, onCreate scrolls the wheel to it, and each wheel selection overwrites the field. Confirm
 * closes the dialog before passing that field to the listener, which must not be null; cancel only
 * closes.
 */
package com.obrevia.chat.ui.dialog.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a weight in kg on a wheel, starting at the current one (held within 35 to 100).
 * Confirming hands back the weight the wheel shows.
 */
public class WeightDialog extends Dialog {

    public interface OnWeightSelectedListener {
        void onWeightSelected(int weight);
    }

    private static final int MIN = 35;
    private static final int MAX = 100;

    private final OnWeightSelectedListener listener;
    private int weight;

    public WeightDialog(Context context, OnWeightSelectedListener listener, int weight) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        // Clamps so the wheel index below stays in 0..65: 20 becomes 35, 120 becomes 100.
        this.weight = Math.max(MIN, Math.min(MAX, weight));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("体重（kg）");
        List<String> items = new ArrayList<>();
        for (int i = MIN; i <= MAX; i++) {
            items.add(String.valueOf(i));
        }
        ZimWheelView wheel = findViewById(R.id.dialog_wheel);
        wheel.setOffset(1);
        wheel.setItems(items);
        // The index is the offset from MIN: a start weight of 60 gives index 25, whose item is
        // "60".
        wheel.setSeletion(weight - MIN);
        wheel.setOnWheelViewListener(new ZimWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Items are all digit strings built above, so parsing cannot fail; without a wheel
                // report, confirm returns the clamped start value.
                weight = Integer.parseInt(item);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            dismiss();
            listener.onWeightSelected(weight);
        });
    }
}
