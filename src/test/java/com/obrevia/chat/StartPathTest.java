/*
 * Walks a new install from the privacy dialog through the chooser and the boy register screen to
 * Home. It checks that the agreement box gates the way on and that the age wheel settles on the
 * nearest row after a fling-free release. It also checks that the stored user id and age survive.
 * Then it ends every activity and starts the launcher again, which must go straight to Home with
 * the same user id.
 */
package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_first;
import com.obrevia.chat.ui.activity.ZimLoginSelectActivity_yueduiwangluo;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.widget.ZimWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start path through the real screens and the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Test
    public void aNewInstallRegistersAndReachesHomeAndTheNextStartGoesStraightHome() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        host.start(host.launcher());
        assertTrue(host.waitUntil(() -> host.shown("dialog_yes"), 30000));
        host.command("click", "dialog_yes");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_first, 30000));

        host.command("click", "iv_login");
        // With the box unticked the click starts nothing, so the chooser stays on top without any
        // follow.
        assertTrue("the agreement box gates the way on", host.top() instanceof ZimLoginSelectActivity_first);
        host.command("click", "login_select");
        host.command("click", "iv_login");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimLoginSelectActivity_yueduiwangluo, 30000));
        // The next screen has its own agreement box, ticked before choosing boy.
        host.command("click", "login_select");
        host.command("click", "boy");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimBoyRegisterActivity_yueduiwangluo, 30000));
        // the age wheel, let go a third of a row short of the 21st age, settles on it
        ZimWheelView ages = (ZimWheelView) host.view("age_wv");
        // One row's height, taken from the wheel's first item.
        int row = ((ViewGroup) ages.getChildAt(0)).getChildAt(0).getHeight();
        // With row = 60 px this scrolls to 1200 - 20 = 1180, two thirds past row 19, so the
        // nearest row is row 20, the 21st.
        ages.scrollTo(0, row * 20 - row / 3);
        // The up event makes the wheel settle on the nearest row; the 500 ms idle lets that scroll
        // finish.
        ages.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        host.command("click", "ok");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000));
        String userId = SharedPrefsUtil.getString2(host.top(), "userid", "");
        assertFalse(userId.isEmpty());
        // The 21st row stores age 38.
        assertEquals("38", SharedPrefsUtil.getString2(host.top(), "age", ""));

        // Finishing the top and following repeats until the stack is empty, as when the app has
        // closed.
        while (host.top() != null) {
            host.top().finish();
            host.follow();
        }
        host.start(host.launcher());
        // A stored userid makes the start go to Home without the chooser.
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000));
        assertEquals(userId, SharedPrefsUtil.getString2(host.top(), "userid", ""));
    }
}
