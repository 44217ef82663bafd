/*
 * Builds click listeners for an emoji grid that edit one shared EditText. The last cell sends a
 * delete key; any other cell inserts its item text at the cursor and re-renders the whole text as
 * emoji spans. One instance is kept, and setEditText must be called before the first click because
 * the listener dereferences editText.
 */
package com.obrevia.chat.emoji.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obrevia.chat.emoji.adapter.EmojiAdapter;

public class EmojiPanelClickHandler {

    private EditText editText;

    private static EmojiPanelClickHandler instance;
    private static Context appContext;

    /**
     * Every call replaces the stored context, even when the instance already exists, so rendering
     * uses the most recent caller's context.
     */
    public static EmojiPanelClickHandler getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (EmojiPanelClickHandler.class) {
                if (instance == null) {
                    instance = new EmojiPanelClickHandler();
                }
            }
        }
        return instance;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * type is passed through to EmojiTextBuilder to pick the emoji map that resolves tokens;
     * clicks on grids whose adapter is not an EmojiAdapter are ignored.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener(final int type) {
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmojiAdapter) {
                    EmojiAdapter emojiAdapter = (EmojiAdapter) adapter;
                    // the last cell is the delete key
                    if (position == emojiAdapter.getCount() - 1) {
                        // Only an ACTION_DOWN event is sent, with no matching ACTION_UP.
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String current = emojiAdapter.getItem(position);
                        int start = editText.getSelectionStart();
                        StringBuilder builder = new StringBuilder(editText.getText().toString());
                        builder.insert(start, current);
                        editText.setText(EmojiTextBuilder.createEmojiText(type, appContext, editText, builder.toString()));
                        // Example: text "ab" with the cursor at 1 and a 3-char item becomes a, the
                        // item, b, and the cursor moves to 4, just after the inserted item.
                        editText.setSelection(start + current.length());
                    }
                }
            }
        };
        return listener;
    }

}
