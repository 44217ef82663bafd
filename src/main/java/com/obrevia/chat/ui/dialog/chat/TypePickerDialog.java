/*
 * Builder keeps only the pick listener, and create() wraps it in a new sheet. onCreate anchors the
 * window to the bottom at full width, fetches the category names from ChatUtils.getAllCategories
 * and shows them through ZimMarryTypeDialogAdapter in a vertical RecyclerView. A tapped row's
 * position indexes that same list.
 */
package com.obrevia.chat.ui.dialog.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.adapter.ZimMarryTypeDialogAdapter;
import com.obrevia.chat.utils.ChatUtils;

import java.util.List;

/**
 * A bottom sheet listing the date categories with their icons. Tapping one closes the sheet and
 * hands its name to the listener.
 */
public class TypePickerDialog extends Dialog {

    private final Builder builder;

    private TypePickerDialog(Builder builder) {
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
        // Only the width is set, so the height stays whatever the window already had, unlike
        // ListPickerDialog, which lets the caller choose it.
        window.setAttributes(layoutParams);
        // Fetched on each onCreate, so the names are those current when the sheet is built; the
        // adapter and the pick lookup share this one list.
        List<String> types = ChatUtils.getAllCategories();
        RecyclerView list = findViewById(R.id.dialog_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ZimMarryTypeDialogAdapter adapter = new ZimMarryTypeDialogAdapter(types);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Closes even when no listener is set; when one is set, it gets the tapped name.
            dismiss();
            if (builder.listener != null) {
                builder.listener.onItemPicked(types.get(position));
            }
        });
        list.setAdapter(adapter);
    }

    public static class Builder {

        public interface OnItemPickedListener {
            void onItemPicked(String item);
        }

        private final Context context;
        private OnItemPickedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnItemPickedListener(OnItemPickedListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            return new TypePickerDialog(this);
        }
    }
}
