/*
 * Walks one map controller through a short session and prints the camera after each step. A
 * 480x800 map is zoomed in at its centre pixel and panned right by half its width. It then
 * requests a screenshot, draws one frame and drains the main looper. Last, a 1000 m circle is
 * placed at the current centre and probed with one point inside it and one outside; nothing is
 * asserted.
 */
package app.map;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.core.MapOverlayView;
import app.map.core.TencentMapController;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import overlay.impl.CircleDelegate;

/**
 * Example of the raster map pieces: a map on a 480x800 view (the test screen) is zoomed, panned and captured, and
 * a circle is placed on it. Run with
 * mvn -o -q -B test -Dtest=MapExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapExample {

    private static void show(String step, TencentMapController map) {
        CameraPosition camera = map.getProjectionHelper().getCameraPosition();
        // The step label is padded to 28 characters so the numbers line up; zoom prints with no
        // decimals and the centre with five.
        System.out.printf("%-28s zoom %.0f, centre %.5f, %.5f%n", step, camera.getZoom(), camera.getTarget().getLatitude(), camera.getTarget().getLongitude());
    }

    @Test
    public void run() {
        TencentMapController map = MapFixture.newMap(480, 800);
        MapOverlayView renderer = map.getMapRenderer();
        show("new map:", map);
        // (240, 400) is the middle of the 480x800 view.
        renderer.zoomInAt(new PointF(240, 400), true, null);
        show("after zoomIn:", map);
        // 240 px is half the view's width; MapOverlayViewTest expects the centre's map x to grow
        // by pixels times the zoom scale.
        renderer.scrollBy(240, 0);
        show("after scrollBy(240, 0):", map);

        map.requestScreenShot(new TencentMap.OnScreenShotListener() {
            public void onMapScreenShot(Bitmap bitmap) {
                System.out.println("screenshot: " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        });
        renderer.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // TencentMapControllerTest relies on this same order, a draw and then a looper idle, to
        // get the screenshot listener called.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        LatLng centre = map.getProjectionHelper().getCameraPosition().getTarget();
        CircleDelegate circle = new CircleDelegate(map, new CircleOptions().center(centre).radius(1000));
        // One degree of latitude is about 111 km, so +0.0045° is about 500 m north, inside the
        // 1000 m radius, and +0.018° is about 2 km north, outside it.
        System.out.println("1 km circle " + circle.getId() + " holds a point 500 m north: "
                + circle.contains(new LatLng(centre.getLatitude() + 0.0045, centre.getLongitude()))
                + ", one 2 km north: " + circle.contains(new LatLng(centre.getLatitude() + 0.018, centre.getLongitude())));
    }
}
