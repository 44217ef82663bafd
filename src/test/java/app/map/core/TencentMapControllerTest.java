/*
 * Covers three TencentMapController features. saveState writes zoom, centre and the zoom-enabled
 * setting into a Bundle, and restoreState on a fresh map brings them back. A screenshot request is
 * answered with a bitmap of the view's size after a draw and a main-looper idle. Hiding and then
 * showing the scale bar leaves it visible at full opacity; that test puts the MapView into a real
 * activity so isShown can return true.
 */
package app.map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.MapFixture;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentMapControllerTest {

    @Test
    public void savedStateRestoresZoomCentreAndSettingsOnAnotherMap() {
        TencentMapController first = MapFixture.newMap(400, 600);
        // zoomIn takes the map from 10 to 11, which the restored map must match.
        first.getMapRenderer().zoomIn(false, null);
        first.getMapRenderer().scrollBy(30, -20);
        first.getUiSettings().setZoomEnabled(false);
        Bundle state = new Bundle();
        first.saveState(state);

        TencentMapController second = MapFixture.newMap(400, 600);
        // The second map starts at zoom 10 and at the default centre, so matching values can only
        // come from the Bundle.
        second.restoreState(state);
        assertEquals(11.0, second.getMapRenderer().getZoom(), 0);
        assertEquals(first.getMapRenderer().getMapCenter().getX(), second.getMapRenderer().getMapCenter().getX(), 1e-6);
        assertEquals(first.getMapRenderer().getMapCenter().getY(), second.getMapRenderer().getMapCenter().getY(), 1e-6);
        assertEquals(false, second.getUiSettings().isZoomEnabled());
    }

    @Test
    public void aScreenShotIsDeliveredAfterTheNextDrawnFrame() {
        TencentMapController map = MapFixture.newMap(400, 600);
        final Bitmap[] shot = new Bitmap[1];
        map.requestScreenShot(new TencentMap.OnScreenShotListener() {
            public void onMapScreenShot(Bitmap bitmap) {
                shot[0] = bitmap;
            }
        });
        map.getMapRenderer().draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shot[0]);
        // The shot must match the 400x600 layout, not the bitmap passed to draw.
        assertEquals(400, shot[0].getWidth());
        assertEquals(600, shot[0].getHeight());
    }

    @Test
    public void theScaleBarShowsAfterItIsMadeVisible() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        TencentMapController map = new TencentMapController(mapView);
        activity.setContentView(mapView);
        map.setScaleVisible(false);
        map.setScaleVisible(true);
        // The scale bar is the MapView's child at index 1, as in ScaleViewTest.
        View scale = mapView.getChildAt(1);
        assertTrue(scale.isShown());
        // where an animation was started, it has run its course
        Transformation shown = new Transformation();
        // Asking for the transformation at time 0 and then 10000 ms later runs any animation past
        // its end. Without an animation, a new Transformation's alpha of 1 is what gets checked.
        if (scale.getAnimation() != null) {
            scale.getAnimation().getTransformation(0, shown);
            scale.getAnimation().getTransformation(10000, shown);
        }
        assertEquals(1f, shown.getAlpha(), 0);
    }
}
