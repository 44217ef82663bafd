package com.obrevia.chat.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZimWheelViewTest {

    @Test
    public void aWheelLeftNearAnItemSnapsToItAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZimWheelView wheel = new ZimWheelView(activity, null);
        activity.setContentView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        wheel.setOffset(1);
        wheel.setItems(Arrays.asList("18岁", "19岁", "20岁", "21岁", "22岁"));
        final String[] picked = new String[1];
        final int[] index = new int[1];
        wheel.setOnWheelViewListener(new ZimWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                index[0] = selectedIndex;
                picked[0] = item;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        int itemHeight = wheel.getChildAt(0).getHeight() / 7;

        wheel.scrollTo(0, itemHeight * 3 - itemHeight / 3);
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(3, index[0]);
        assertEquals("21岁", picked[0]);
        assertEquals(itemHeight * 3, wheel.getScrollY());
    }
}
