/*
 * Offers the 61 whole heights from 140 to 200 as wheel items. The constructor clamps the starting
 * height, onCreate scrolls the wheel to it, and each wheel selection overwrites the field. Confirm
 * closes the dialog before passing that field to the listener, which must not be null; cancel only
 * closes.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a height in cm on a wheel, starting at the current one (held within 140 to 200).
 * Confirming hands back the height the wheel shows.
 */
public class HeightDialog extends Dialog {

    public interface OnHeightSelectedListener {
        void onHeightSelected(int height);
    }

    private static final int MIN = 140;
    private static final int MAX = 200;

    private final OnHeightSelectedListener listener;
    private int height;

    public HeightDialog(Context context, OnHeightSelectedListener listener, int height) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        // Clamps into range so the wheel index below is valid: 130 becomes 140, 250 becomes 200.
        this.height = Math.max(MIN, Math.min(MAX, height));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("身高（cm）");
        List<String> items = new ArrayList<>();
        for (int i = MIN; i <= MAX; i++) {
            items.add(String.valueOf(i));
        }
        ZimWheelView wheel = findViewById(R.id.dialog_wheel);
        wheel.setOffset(1);
        wheel.setItems(items);
        // The index is the offset from MIN: 170 gives 30, and items.get(30) is "170".
        wheel.setSeletion(height - MIN);
        wheel.setOnWheelViewListener(new ZimWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Every item is a digit string built above, so parsing cannot fail; until the
                // wheel reports a selection, confirm returns the clamped start value.
                height = Integer.parseInt(item);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            dismiss();
            listener.onHeightSelected(height);
        });
    }
}
