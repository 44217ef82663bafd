/*
 * Prints what the multi-touch gesture detector and the distance search do with scripted input. It
 * runs as a Robolectric test or through main, which hands the class to JUnitCore. In the pinch,
 * the first finger stays at (100, 200) while the second moves from (160, 280) to (190, 320) and
 * (208, 344), so the gap goes 100, 150, 180 px. The listener prints each scroll, scale, start and
 * end callback. The search part prints the exception for a query without origins, then shows that
 * the result refers to a copy of the query.
 */
package com.amap.api.col.maps;

import android.app.Application;
import android.view.MotionEvent;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Example of the AMap 2D internals: a pinch fed to the gesture detector, and a distance query.
 * Runs under Robolectric, which gives the Android classes: mvn -o -q -B test -Dtest=ExampleMain, or
 * java -Drobolectric.usePreinstrumentedJars=false -cp target/test-classes:target/classes:CLASSPATH
 * com.amap.api.col.maps.ExampleMain (CLASSPATH from dependency:build-classpath).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExampleMain {

    public static void main(String[] args) {
        // JUnitCore.main runs the class's tests and then exits the JVM with their outcome.
        JUnitCore.main(ExampleMain.class.getName());
    }

    @Test
    public void run() throws AMapException {
        BaseGestureDetector.MultiTouchGestureDetector detector =
                BaseGestureDetector.createDetector(new BaseGestureDetector.GestureListener() {
                    // Each callback prints and returns true.
                    public boolean onScroll(float dx, float dy) { System.out.println("scroll " + dx + ", " + dy); return true; }
                    public boolean onScale(float s) { System.out.println("scale x" + s); return true; }
                    public boolean onGestureStart() { System.out.println("pinch starts"); return true; }
                    public boolean onGestureEnd() { System.out.println("pinch ends"); return true; }
                });
        // two fingers 100 px apart spread to 150 px, then 180 px
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 100, 200), 0, 0);
        // Pointer index 1 in the action bits marks the second finger as the one going down; its
        // offset (60, 80) puts it 100 px from the first.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 200, 160, 280), 0, 0);
        // The midpoint moves from (130, 240) to (145, 260) and the gap from 100 to 150 px.
        // MapViewsTest expects scroll 15, 20 and scale 1.5 for this step.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 100, 200, 190, 320), 0, 0);
        // The midpoint moves a further (9, 12) as the gap reaches 180 px.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 90, 100, 200, 208, 344), 0, 0);
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 208, 344), 0, 0);

        DistanceSearchImpl search = new DistanceSearchImpl(RuntimeEnvironment.getApplication());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        query.setDestination(new LatLonPoint(30.5, 120.25));
        try {
            // The query has a destination but no origins, so this call throws and the catch prints
            // its message and code.
            search.calculateRouteDistance(query);
        } catch (AMapException e) {
            System.out.println("query without origins: " + e.getMessage() + " (code " + e.getErrorCode() + ")");
        }
        // The same query object is reused after the failure, now with one origin.
        query.setOrigins(Arrays.asList(new LatLonPoint(30.4, 120.1)));
        DistanceResult result = search.calculateRouteDistance(query);
        // Reference inequality prints true when the result holds another DistanceQuery;
        // DistanceSearchImplTest asserts the same with assertNotSame.
        System.out.println("result answers a copy of the query: " + (result.getDistanceQuery() != query)
                + ", origins " + result.getDistanceQuery().getOrigins().size());
    }

    private static MotionEvent event(int action, long time, float... xy) {
        // Values come in x, y pairs, so four floats give two pointers with ids 0 and 1; an odd
        // trailing value is ignored.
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
}
