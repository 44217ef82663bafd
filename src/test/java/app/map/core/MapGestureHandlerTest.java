/*
 * Feeds MapGestureHandler, obtained through the controller's getCopyrightView, with hand-built key
 * and touch events and then checks the renderer's zoom and centre. D-pad keys pan by ten pixels in
 * map units, and a two-finger spread zooms in one level with one camera-change callback. A quick
 * two-finger tap zooms out a level, and a double tap zooms in only while the UI settings allow
 * zoom. Every map here is 400x600 and starts at zoom 10.
 */
package app.map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.MapFixture;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapGestureHandlerTest {

    /**
     * Both fingers share y = 300, so only their horizontal gap changes between events.
     */
    private static MotionEvent twoFingers(long time, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
        }
        // Pointer index 1 in the action bits marks the second finger (id 1) as the one going down
        // or up. The trailing arguments are meta state, button state, unit x and y precision,
        // device, edge flags, source and flags.
        return MotionEvent.obtain(0, time, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dpadKeysPanTenPixelsAndOtherKeysAreLeftToTheView() {
        TencentMapController map = MapFixture.newMap(400, 600);
        MapGestureHandler handler = map.getCopyrightView();
        double x = map.getMapRenderer().getMapCenter().getX();
        double scale = map.getMapRenderer().getCurrentZoom().getScale();
        // A null KeyEvent still counts as a press; at scale s the centre's x moves by 10·s map
        // units.
        assertTrue(handler.onKey(map.getMapView(), KeyEvent.KEYCODE_DPAD_RIGHT, null));
        assertEquals(x + 10 * scale, map.getMapRenderer().getMapCenter().getX(), 1e-6);
        // The up event is consumed (true) but leaves the centre where the press put it.
        assertTrue(handler.onKey(map.getMapView(), KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals("the key's up event doesn't pan again", x + 10 * scale, map.getMapRenderer().getMapCenter().getX(), 1e-6);
        // false hands ENTER back to the view.
        assertFalse(handler.onKey(map.getMapView(), KeyEvent.KEYCODE_ENTER, null));
    }

    @Test
    public void spreadingTwoFingersZoomsInAndReportsTheCameraMove() {
        TencentMapController map = MapFixture.newMap(400, 600);
        MapGestureHandler handler = map.getCopyrightView();
        // A one-element array lets the anonymous listener count calls.
        final int[] changes = new int[1];
        handler.setCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            public void onCameraChange(CameraPosition cameraPosition) {
                changes[0]++;
            }

            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
        handler.handleTouch(twoFingers(0, MotionEvent.ACTION_POINTER_DOWN, 100, 300));
        // The gap grows from 200 px (100 to 300) to 400 px (0 to 400). That doubling is expected
        // to lift zoom from 10 to exactly 11 and to fire onCameraChange once.
        handler.handleTouch(twoFingers(50, MotionEvent.ACTION_MOVE, 0, 400));
        assertEquals(11.0, map.getMapRenderer().getZoom(), 0);
        assertEquals(1, changes[0]);
    }

    @Test
    public void aQuickTwoFingerTapZoomsOut() {
        TencentMapController map = MapFixture.newMap(400, 600);
        MapGestureHandler handler = map.getCopyrightView();
        handler.handleTouch(twoFingers(0, MotionEvent.ACTION_POINTER_DOWN, 100, 300));
        handler.handleTouch(twoFingers(80, MotionEvent.ACTION_POINTER_UP, 100, 300));
        // The second finger lifts 80 ms after going down, and the last finger lifts 20 ms later, 2
        // px from where it started; the expected result is zoom 9.
        handler.handleTouch(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 102, 300, 0));
        assertEquals(9.0, map.getMapRenderer().getZoom(), 0);
    }

    @Test
    public void aDoubleTapZoomsInUnlessZoomIsOff() {
        TencentMapController map = MapFixture.newMap(400, 600);
        MapGestureHandler handler = map.getCopyrightView();
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0);
        map.getUiSettings().setZoomEnabled(false);
        // The double tap is reported as handled even while zoom is off, yet zoom must stay at 10.
        assertTrue(handler.onDoubleTap(tap));
        assertEquals(10.0, map.getMapRenderer().getZoom(), 0);
        map.getUiSettings().setZoomEnabled(true);
        handler.onDoubleTap(tap);
        assertEquals(11.0, map.getMapRenderer().getZoom(), 0);
    }
}
