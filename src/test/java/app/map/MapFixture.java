package app.map;

import org.robolectric.RuntimeEnvironment;

import app.map.core.TencentMapController;

import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * Builds a map on a MapView laid out at the given size.
 */
public class MapFixture {

    public static TencentMapController newMap(int width, int height) {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        TencentMapController controller = new TencentMapController(mapView);
        mapView.layout(0, 0, width, height);
        return controller;
    }
}
