/*
 * Tests the 2D map's view classes against small fakes instead of a live map. The classes are the
 * multi-touch gesture detector, OverlayContainerView's draw order, MapOverlayViewGroup's placement
 * of children pinned to a LatLng, ZoomControllerView's buttons, LocationView, WaterMarkerView's
 * anchor points, ScaleView's line drawing and ZoomAnimator's timed steps. Most fakes append
 * strings to the shared calls list, and the tests compare it with an exact expected sequence.
 * FakeController supplies a linear projection and a fixed zoom range, and records camera updates.
 */
package com.amap.api.col.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.amap.api.interfaces.MapCameraMessage;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance per test, so calls starts empty in each one.
     */
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void pinchReportsMidpointPanThenSpanRatio() {
        BaseGestureDetector.MultiTouchGestureDetector detector =
                BaseGestureDetector.createDetector(new Recorder(calls));
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100, 200), 0, 0);
        // The second finger at (160, 280) is (60, 80) from the first, a 100 px gap.
        detector.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                10, 100, 200, 160, 280), 0, 0);
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 200, 190, 320), 0, 0);
        // The midpoint moves from (130, 240) to (145, 260), giving scroll 15, 20. The gap grows to
        // 150 px, giving a scale of 150 / 100 = 1.5. start comes before both.
        assertEquals(Arrays.asList("start", "scroll 15.0 20.0", "scale 1.5"), calls);
    }

    @Test
    public void dragReportsDeltaSinceLastMove() {
        BaseGestureDetector.MultiTouchGestureDetector detector =
                BaseGestureDetector.createDetector(new Recorder(calls));
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10, 10), 0, 0);
        // From (10, 10) to (25, 30) reports a scroll of 15, 20, and the call is expected to return
        // true even though Recorder returns false.
        assertTrue(detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 25, 30), 0, 0));
        // The delta 2, 5 is measured from the previous move at (25, 30), not from the down; here
        // the call is expected to return false.
        assertFalse(detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 27, 35), 0, 0));
        assertEquals(Arrays.asList("scroll 15.0 20.0", "scroll 2.0 5.0"), calls);
    }

    @Test
    public void overlaysDrawVisibleOnesByAscendingZIndex() {
        OverlayContainerView container = new OverlayContainerView(context, new FakeController());
        FakeOverlay top = new FakeOverlay("top", 2, true);
        container.addOverlay(top);
        container.addOverlay(new FakeOverlay("bottom", 0, true));
        container.addOverlay(new FakeOverlay("hidden", 1, false));
        // top is added a second time, and hidden has a z-index between the other two.
        container.addOverlay(top);
        container.drawOverlays(new Canvas());
        // Only visible overlays are drawn, in ascending z-index order, and the twice-added top is
        // drawn once.
        assertEquals(Arrays.asList("draw bottom", "draw top"), calls);
    }

    @Test
    public void childAtMapPointIsPlacedByProjectionOffsetAndGravity() {
        MapOverlayViewGroup group = new MapOverlayViewGroup(context, new FakeController());
        View pinned = new View(context);
        // Arguments are width 100, height 40, the LatLng, an x, y offset of 10, 20 and bottom,
        // horizontally centred gravity.
        group.addView(pinned, new MapOverlayViewGroup.MapLayoutParams(100, 40, new LatLng(30.5, 120.25),
                10, 20, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        View plain = new View(context);
        // A child with plain layout params is placed at the origin with its own 50x60 size.
        group.addView(plain, new ViewGroup.LayoutParams(50, 60));
        // The point (1202, 305) plus the offset (10, 20) gives (1212, 325). Bottom gravity makes
        // 325 the bottom edge and 325 − 40 = 285 the top. Centring makes 1212 − 50 = 1162 the left
        // edge and 1262 the right.
        group.relayout();
        // the fake projection puts (30.5, 120.25) at (1202, 305)
        assertEquals(Arrays.asList(1162, 285, 1262, 325),
                Arrays.asList(pinned.getLeft(), pinned.getTop(), pinned.getRight(), pinned.getBottom()));
        assertEquals(Arrays.asList(0, 0, 50, 60),
                Arrays.asList(plain.getLeft(), plain.getTop(), plain.getRight(), plain.getBottom()));
    }

    @Test
    public void zoomButtonsDisableAtTheLimitsAndStepTheCamera() {
        FakeController controller = new FakeController();
        ZoomControllerView zoom = new ZoomControllerView(context, null, controller);
        ImageView zoomIn = (ImageView) zoom.getChildAt(0);
        ImageView zoomOut = (ImageView) zoom.getChildAt(1);
        // Child 0 is the zoom-in button and child 1 the zoom-out button; their starting bitmaps
        // are kept for identity checks.
        Bitmap inNormal = bitmap(zoomIn), outNormal = bitmap(zoomOut);
        assertNotNull(inNormal);

        zoom.updateZoomButtons(controller.getMaxZoomLevel());
        // At the maximum level the zoom-in image is swapped while zoom-out keeps its bitmap.
        assertNotSame(inNormal, bitmap(zoomIn));
        assertSame(outNormal, bitmap(zoomOut));
        zoom.updateZoomButtons(10);
        // Back at level 10, zoom-in shows the very same bitmap object it started with.
        assertSame(inNormal, bitmap(zoomIn));

        // An up event alone triggers the button; the recorded camera update has type zoomIn.
        zoomIn.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 5, 5));
        assertEquals(MapCameraMessage.Type.zoomIn, controller.changes.get(0).nowType);
        controller.zoom = controller.getMaxZoomLevel();
        zoomIn.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 5, 5));
        // With the controller's zoom at its maximum, a second press sends no update.
        assertEquals(1, controller.changes.size());
    }

    @Test
    public void locationButtonMovesCameraToLastLocationOnlyWhileActive() {
        final Location location = new Location("gps");
        location.setLatitude(30.5);
        location.setLongitude(120.25);
        final List<CameraUpdate> moves = new ArrayList<CameraUpdate>();
        LocationView button = new LocationView(context, new OooOO0() {
            // The fake records "enable" with the flag from o00Ooo, returns the prepared location
            // from o00oO0o, records "show" from Oooo0oO, keeps the CameraUpdate given to Oooo00O
            // and returns 15 from OooooOO.
            public void o00Ooo(boolean enabled) { calls.add("enable " + enabled); }
            public Location o00oO0o() { return location; }
            public void Oooo0oO(Location shown) { calls.add("show"); }
            public void Oooo00O(CameraUpdate update) { moves.add(update); }
            public float OooooOO() { return 15f; }
        });
        View image = button.getChildAt(0);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 5, 5));
        // While the button is inactive, a press reaches none of the fake's methods.
        assertTrue(calls.isEmpty());

        button.setActive(true);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 5, 5));
        assertEquals(Arrays.asList("enable true", "show"), calls);
        MapCameraMessage move = moves.get(0).getCameraUpdateFactoryDelegate();
        assertEquals(new LatLng(30.5, 120.25), move.cameraPosition.target);
        // The camera update targets the location's coordinates at zoom 15, the value the fake's
        // OooooOO returns.
        assertEquals(15f, move.cameraPosition.zoom, 0f);
    }

    @Test
    public void logoAnchorsLeftCentreOrRightEightPixelsAboveTheBottom() {
        // The SDK jar's assets are not in the test APK, so the logo loads as 0 x 0 here.
        WaterMarkerView logo = new WaterMarkerView(context);
        // A 1080x1920 layout; the logo itself is 0 x 0 here, as the comment above says.
        logo.layout(0, 0, 1080, 1920);
        logo.setAnchor(0);
        assertEquals(new Point(10, 1910), logo.getPoint());
        logo.setAnchor(1);
        assertEquals(new Point(540, 1910), logo.getPoint());
        logo.setAnchor(2);
        // Anchors 0, 1 and 2 give x = 10, the centre 540, and 1080 − 10 = 1070; y is 1910 in every
        // case.
        assertEquals(new Point(1070, 1910), logo.getPoint());
    }

    @Test
    public void scaleBarIsCappedAtAFifthOfTheMapWidth() {
        MapDelegate map = new MapDelegate();
        // Fields are set directly, with no map behind them; only the controller, width and anchor
        // point matter to the scale bar.
        map.mapController = new FakeController();
        map.width = 1000;
        map.anchorPoint = new Point(100, 500);
        ScaleView scale = new ScaleView(context, map);
        scale.setScaleText("50 m");
        // The 400 asked for exceeds a fifth of the 1000 px width, so the bar is expected to be 200
        // px long.
        scale.setScaleWidth(400);
        scale.onDraw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                calls.add((int) x0 + "," + (int) y0 + "-" + (int) x1 + "," + (int) y1);
            }
        });
        // A left tick from y 498 to 502 at x 100, the 200 px base along y 500, and a right tick at
        // x 300.
        assertEquals(Arrays.asList("100,498-100,502", "100,500-300,500", "300,498-300,502"), calls);
    }

    @Test
    public void zoomAnimationStepsTheScaleThenReportsTheTargetLevel() {
        MapDelegate map = new MapDelegate();
        map.zoomListener = new MapDelegate.ZoomListener() {
            public void onZoomChanged(float level) { calls.add("zoom " + level); }
        };
        ZoomAnimator animator = new ZoomAnimator(map, new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) { calls.add("start"); }
            public void onAnimationEnd(Animation a) { calls.add("end"); }
            public void onAnimationRepeat(Animation a) { }
        }, 0);
        animator.targetLevel = 12f;
        // Robolectric's idleFor advances the looper clock and runs whatever falls due in that
        // span.
        animator.startZoom(12f, true, 50, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        // After 120 ms the scale is partway, at 1.75, and the core still reports zooming.
        assertEquals(1.75f, map.scale, 1e-4f);
        assertTrue(map.mapCore.zoomState.zooming);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2f, map.scale, 1e-4f);
        // After another 100 ms the scale reaches 2. The zoom listener gets the target 12 once,
        // between the animation's start and end callbacks.
        assertEquals(Arrays.asList("start", "zoom 12.0", "end"), calls);
        assertEquals(1f, map.mapCore.camera.scale, 0f);
        // When done, the core camera's scale is reset to 1 and zooming is cleared.
        assertFalse(map.mapCore.zoomState.zooming);
    }

    private static Bitmap bitmap(ImageView view) {
        // Assumes the ImageView holds a BitmapDrawable; callers compare the returned bitmaps by
        // identity.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** One event; xy holds x and y of each pointer. */
    private static MotionEvent touch(int action, long time, float... xy) {
        // Values come in x, y pairs, one pair per pointer; pointer ids run 0, 1 in pair order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Every callback records its arguments and returns false, so floats show as, for example,
     * "scroll 15.0 20.0".
     */
    private static final class Recorder implements BaseGestureDetector.GestureListener {
        private final List<String> calls;

        Recorder(List<String> calls) {
            this.calls = calls;
        }

        public boolean onScroll(float dx, float dy) { calls.add("scroll " + dx + " " + dy); return false; }
        public boolean onScale(float s) { calls.add("scale " + s); return false; }
        public boolean onGestureStart() { calls.add("start"); return false; }
        public boolean onGestureEnd() { calls.add("end"); return false; }
    }

    private final class FakeOverlay implements Overlay {
        private final String name;
        private final float zIndex;
        private final boolean visible;

        FakeOverlay(String name, float zIndex, boolean visible) {
            this.name = name;
            this.zIndex = zIndex;
            this.visible = visible;
        }

        public void destroy() { }
        public boolean isVisible() { return visible; }
        /**
         * Drawing only records the name; the canvas is untouched, so a bitmap-less Canvas is
         * enough.
         */
        public void draw(Canvas canvas) { calls.add("draw " + name); }
        public void remove() { }
        public void pause() { }
        public void resume() { }
        public float getZIndex() { return zIndex; }
    }

    /** Zoom range 3..19 at level 10; projects a point to (lon * 10, lat * 10). */
    private static final class FakeController implements MapController {
        /**
         * changes keeps each camera update's message; zoom is a plain field so a test can put it
         * at the maximum.
         */
        final List<MapCameraMessage> changes = new ArrayList<MapCameraMessage>();
        float zoom = 10f;

        public MapProjection getProjection() {
            return new MapProjection() {
                public Point toScreenLocation(GeoPoint point, Point out) {
                    // Integer division truncates the E6 values: 120.25° is 120250000, giving 1202.
                    return new Point(point.lonE6 / 100000, point.latE6 / 100000);
                }

                public GeoPoint fromScreenLocation(int x, int y) {
                    // The inverse of toScreenLocation, losing whatever fraction the truncation
                    // dropped.
                    return new GeoPoint(y * 100000, x * 100000);
                }
            };
        }

        public float getZoomLevel() { return zoom; }
        public float getMaxZoomLevel() { return 19f; }
        public float getMinZoomLevel() { return 3f; }
        /**
         * Only records the update; zoom is not changed, so it stays put until a test sets it.
         */
        public void changeCamera(CameraUpdate update) { changes.add(update.getCameraUpdateFactoryDelegate()); }
        public boolean isReady() { return true; }
    }
}
