/*
 * Checks that InfoWindowView removes the view for empty text and adds it back once the text
 * returns.
 */
package overlay.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoWindowViewTest {

    @Test
    public void emptyTextDropsItsViewAndALaterTitleGoesBelowTheSnippet() {
        InfoWindowView window = new InfoWindowView(RuntimeEnvironment.getApplication(), "Title", "Snippet");
        assertEquals(2, window.getChildCount());
        window.updateText("", "Snippet 2");
        // The empty title removes its view, leaving only the snippet.
        assertEquals(1, window.getChildCount());
        assertEquals("Snippet 2", ((TextView) window.getChildAt(0)).getText().toString());
        window.updateText("Title 2", "Snippet 2");
        // The title that comes back is appended after the snippet, so it is child 1 rather than
        // child 0.
        assertEquals("Title 2", ((TextView) window.getChildAt(1)).getText().toString());
    }
}
