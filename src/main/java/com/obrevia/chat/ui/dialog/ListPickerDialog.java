/*
 * Builder gathers the items, the sheet height and the pick listener, and create() wraps that same
 * builder in a new dialog. onCreate anchors the window to the bottom at full width with the chosen
 * height, then fills a vertical RecyclerView through ZimMarryTimeDialogAdapter. A tapped row's
 * position indexes the same items list that the adapter was given.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.adapter.ZimMarryTimeDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet listing the builder's items. Tapping one closes the sheet and hands its text to
 * the listener.
 */
public class ListPickerDialog extends Dialog {

    private final Builder builder;

    private ListPickerDialog(Builder builder) {
        super(builder.context, R.style.DialogTheme);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_yueduiwangluo);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Comes from the builder and defaults to WRAP_CONTENT; setItems(list, 600) gives a
        // 600-pixel sheet.
        layoutParams.height = builder.height;
        window.setAttributes(layoutParams);
        RecyclerView list = findViewById(R.id.dialog_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ZimMarryTimeDialogAdapter adapter = new ZimMarryTimeDialogAdapter(builder.items);
        // Fires on a child-view click in a row; the dialog closes even when no listener was set.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onItemPicked(builder.items.get(position));
            }
        });
        list.setAdapter(adapter);
    }

    public static class Builder {

        public interface OnItemPickedListener {
            void onItemPicked(String item);
        }

        private final Context context;
        /**
         * Starts empty, so a dialog created without setItems shows no rows.
         */
        private List<String> items = new ArrayList<>();
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private OnItemPickedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * height is the sheet's height in pixels, or WRAP_CONTENT (-2) to fit the list.
         */
        public Builder setItems(List<String> items, int height) {
            // Stores the caller's list reference, not a copy; the adapter and the pick lookup both
            // read it.
            this.items = items;
            this.height = height;
            return this;
        }

        public Builder setOnItemPickedListener(OnItemPickedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog that reads this builder's fields when it is built on screen
         * and on each tap, not at this call.
         */
        public Dialog create() {
            return new ListPickerDialog(this);
        }
    }
}
