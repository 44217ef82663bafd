package com.obrevia.chat.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZimTabLayoutViewTest {

    @Test
    public void tappingATabReportsItsPageAndThePlacesButtonItsOwnClick() {
        ZimTabLayoutView tabs = new ZimTabLayoutView(RuntimeEnvironment.getApplication(), null);
        final StringBuilder calls = new StringBuilder();
        tabs.setOnItemClickListener(new ZimTabLayoutView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                calls.append("tab ").append(position).append(' ');
            }
        });
        tabs.setOnChatPalceClickListener(new ZimTabLayoutView.OnChatPlaceClickListener() {
            @Override
            public void onChatPlaceClick() {
                calls.append("places");
            }
        });

        tabs.getChildAt(1).performClick();
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();

        assertEquals("tab 1 places", calls.toString());
        assertEquals(0xFFE91E63, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }
}
