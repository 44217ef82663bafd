/*
 * Checks EmojiPanelClickHandler's item listener on a GridView backed by an EmojiAdapter of two
 * emoji. Clicking an emoji's cell inserts it at the EditText's cursor and moves the cursor past
 * it. Clicking the cell after the emoji deletes that emoji whole.
 */
package com.obrevia.chat.emoji.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.obrevia.chat.emoji.adapter.EmojiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelClickHandlerTest {

    @Test
    public void anEmojiCellInsertsAtTheCursorAndTheLastCellDeletesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both code points lie above U+FFFF, so each string is a surrogate pair of length 2.
        String smile = new String(Character.toChars(0x1F600));
        String wink = new String(Character.toChars(0x1F609));
        EditText editText = new EditText(activity);
        editText.setText("hi");
        editText.setSelection(2);
        GridView grid = new GridView(activity);
        grid.setAdapter(new EmojiAdapter(activity, Arrays.asList(smile, wink), 1));
        EmojiPanelClickHandler handler = EmojiPanelClickHandler.getInstance(activity);
        handler.setEditText(editText);
        grid.setOnItemClickListener(handler.getOnItemClickListener(1));

        // Position 1 is the wink, inserted at the cursor at 2, the end of "hi".
        grid.performItemClick(null, 1, 1);
        assertEquals("hi" + wink, editText.getText().toString());
        // The cursor moves past the inserted emoji: 2 + 2 = 4.
        assertEquals(2 + wink.length(), editText.getSelectionStart());

        // Position 2 is past both emoji, the delete cell; it removes both chars of the wink, not
        // half of the pair.
        grid.performItemClick(null, 2, 2);
        assertEquals("hi", editText.getText().toString());
    }
}
