/*
 * Checks CircleDelegate on a map built by MapFixture. contains counts a point at exactly the
 * radius as inside, and draw issues a number of drawCircle calls that depends on stroke width and
 * visibility. A Canvas subclass only counts those calls. The tests run under the plain Application
 * in place of the app's own.
 */
package overlay.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.MapFixture;
import app.map.core.GeoUtil;
import app.map.core.TencentMapController;

import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleDelegateTest {
    private static final LatLng CENTER = new LatLng(39.9, 116.4);

    /** Counts the circles drawn on it. */
    private static class CountingCanvas extends Canvas {
        /**
         * The count accumulates across draws, so each test resets it before drawing again.
         */
        int circles;

        CountingCanvas() {
            // The backing bitmap matches the 400 by 600 map.
            super(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // super is not called, so nothing is painted and only the count changes.
            circles++;
        }
    }

    @Test
    public void aPointExactlyAtTheRadiusIsInside() {
        LatLng edge = new LatLng(39.9, 116.41);
        // The radius is taken from GeoUtil's own distance to the edge point, so the boundary check
        // compares equal values.
        double radius = GeoUtil.distanceBetween(CENTER, edge);
        CircleDelegate circle = new CircleDelegate(MapFixture.newMap(400, 600), new CircleOptions().center(CENTER).radius(radius));
        assertTrue(circle.contains(edge));
        // A point a thousandth of a degree further east lies outside.
        assertFalse(circle.contains(new LatLng(39.9, 116.411)));
    }

    @Test
    public void aZeroStrokeWidthDrawsTheFillOnlyAndAHiddenCircleNothing() {
        TencentMapController map = MapFixture.newMap(400, 600);
        CircleDelegate circle = new CircleDelegate(map, new CircleOptions().center(CENTER).radius(500));
        CountingCanvas canvas = new CountingCanvas();
        circle.draw(canvas);
        // Default options give two drawCircle calls; a zero stroke width drops one of them, and a
        // hidden circle draws none.
        assertEquals(2, canvas.circles);
        circle.setStrokeWidth(0);
        canvas.circles = 0;
        circle.draw(canvas);
        assertEquals(1, canvas.circles);
        circle.setVisible(false);
        canvas.circles = 0;
        circle.draw(canvas);
        assertEquals(0, canvas.circles);
    }
}
