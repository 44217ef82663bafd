/*
 * Pins down where and at what size LogoView draws the logo. A Canvas subclass records the position
 * and width of the last drawBitmap call instead of painting. A 90x30 logo is installed through
 * setLogoBitmap and found as the MapView's child at index 2. The tests then check bottom-right
 * padding, the fallback when padding would push the logo off screen, and the clamp on
 * setLogoScale.
 */
package app.map.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.MapFixture;
import app.map.core.TencentMapController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoViewTest {

    /** Keeps where and how wide the last bitmap was drawn. */
    private static class RecordingCanvas extends Canvas {
        float left;
        float top;
        int width;

        RecordingCanvas() {
            // The backing bitmap matches the 400x600 map, so the logo view sees the same bounds.
            super(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // super is not called, so nothing is painted and a later call overwrites the earlier
            // values.
            this.left = left;
            this.top = top;
            this.width = bitmap.getWidth();
        }
    }

    private static LogoView logoOn(TencentMapController map) {
        // A 90x30 logo drawn for 3x screens shows 30x10 at density 1.
        map.setLogoBitmap(Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888));
        // Index 2 of the MapView's children is where the logo view sits.
        return (LogoView) map.getMapView().getChildAt(2);
    }

    @Test
    public void aBottomRightOffsetPlacesTheLogoAndAnOffsetPastTheEdgeFallsBackToTheMargin() {
        TencentMapController map = MapFixture.newMap(400, 600);
        LogoView logo = logoOn(map);
        RecordingCanvas canvas = new RecordingCanvas();
        map.setLogoPadding(0, new int[]{20, 30});
        logo.draw(canvas);
        // The array's second value, 30, offsets from the right and its first, 20, from the bottom.
        // So left = 400 − 30 − 30 − 5 = 335 and top = 600 − 10 − 20 − 8 = 562, with the fixed 5
        // and 8 present in both cases.
        assertEquals(400 - 30 - 30 - 5, canvas.left, 0);
        assertEquals(600 - 10 - 20 - 8, canvas.top, 0);
        map.setLogoPadding(0, new int[]{700, 500});
        logo.draw(canvas);
        // Offsets of 700 and 500 exceed the 400x600 view, so each becomes 3: left 362, top 579.
        assertEquals(400 - 30 - 3 - 5, canvas.left, 0);
        assertEquals(600 - 10 - 3 - 8, canvas.top, 0);
    }

    @Test
    public void theLogoScaleIsClampedBetweenPointSevenAndOnePointThree() {
        TencentMapController map = MapFixture.newMap(400, 600);
        LogoView logo = logoOn(map);
        RecordingCanvas canvas = new RecordingCanvas();
        map.setLogoScale(5f);
        logo.draw(canvas);
        // A scale of 5 is cut to 1.3, so the 30 px logo draws 39 px wide; 0.1 is raised to 0.7, so
        // it draws 30 × 0.7 = 21.
        assertEquals(39, canvas.width);
        map.setLogoScale(0.1f);
        logo.draw(canvas);
        assertEquals(21, canvas.width);
    }
}
