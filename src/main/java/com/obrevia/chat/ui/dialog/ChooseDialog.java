/*
 * Shows the given strings as a full-width list sliding up from the bottom. A row tap closes the
 * sheet, then forwards the raw AdapterView callback; Cancel only closes it.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrevia.chat.R;

import java.util.List;

/**
 * A bottom sheet listing the given actions. Tapping one closes the sheet and hands the tap to the
 * listener, whose position is the action's index in the list.
 */
public class ChooseDialog extends Dialog {

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final ItemClickListener listener;
    private final List<String> items;

    public ChooseDialog(Context context, int themeResId, ItemClickListener listener, List<String> items) {
        super(context, themeResId);
        this.listener = listener;
        // The list is used as given and adapted when the dialog is first created.
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_yueduiwangluo);
        Window window = getWindow();
        // Anchored to the bottom with the dialogstyle window animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretched to full width; the height comes from the layout.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ListView list = findViewById(R.id.dialog_items);
        // Each string fills the item_string TextView of one item_lable_yueduiwangluo row.
        list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_lable_yueduiwangluo, R.id.item_string, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The sheet is already dismissing when the listener runs.
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
