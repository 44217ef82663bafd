/*
 * Checks three MapOverlayView rules on a 400x600 map. scrollBy moves the centre by pixels times
 * the zoom scale, with screen y turned around. zoomInAt steps zoom from 10 to 11 while keeping the
 * geographic point under the given pixel fixed. A MapTask whose needsMapLoaded returns true waits
 * until the renderer has drawn once.
 */
package app.map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.MapFixture;

import com.tencent.mapsdk.raster.model.LatLng;

import sdk.map.engine.base.MapModels.MapPoint;
import sdk.map.engine.base.task.MapTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapOverlayViewTest {

    @Test
    public void scrollByMovesTheCentreByPixelsTimesScaleWithScreenYDownward() {
        MapOverlayView renderer = MapFixture.newMap(400, 600).getMapRenderer();
        double scale = renderer.getCurrentZoom().getScale();
        MapPoint before = renderer.getMapCenter();
        double x = before.getX();
        double y = before.getY();
        renderer.scrollBy(10, 5);
        assertEquals(x + 10 * scale, renderer.getMapCenter().getX(), 1e-6);
        // Screen y grows downward, so dy = 5 at scale s lowers the centre's map y by 5·s while dx
        // = 10 raises x by 10·s.
        assertEquals(y - 5 * scale, renderer.getMapCenter().getY(), 1e-6);
    }

    @Test
    public void zoomingAtAPointKeepsThatPointInPlace() {
        TencentMapController map = MapFixture.newMap(400, 600);
        LatLng before = map.getProjectionHelper().screenToLatLng(100, 150);
        map.getMapRenderer().zoomInAt(new PointF(100, 150), false, null);
        assertEquals(11.0, map.getMapRenderer().getZoom(), 0);
        LatLng after = map.getProjectionHelper().screenToLatLng(100, 150);
        // The pixel (100, 150) must map to the same latitude and longitude before and after the
        // zoom, within 1e-9 degrees.
        assertEquals(before.getLatitude(), after.getLatitude(), 1e-9);
        assertEquals(before.getLongitude(), after.getLongitude(), 1e-9);
    }

    @Test
    public void tasksNeedingTheMapWaitForTheFirstDraw() {
        MapOverlayView renderer = MapFixture.newMap(400, 600).getMapRenderer();
        final int[] runs = new int[1];
        renderer.runWhenReady(new MapTask() {
            public boolean needsMapLoaded() {
                return true;
            }

            public void execute(TencentMapController controller) {
                runs[0]++;
            }
        });
        // Nothing has been drawn yet, so after the looper drains the task must still not have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs[0]);
        renderer.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        // After one draw on a bitmap of the map's size and another idle, the queued task has run
        // exactly once.
        assertEquals(1, runs[0]);
    }
}
