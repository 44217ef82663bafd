package app.map.core;

import android.graphics.PointF;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;

import sdk.map.engine.base.MapModels.MapPoint;
import sdk.map.engine.base.MapModels.ZoomLevel;

/**
 * Stand-in for the raster map SDK's projection (the SDK is not served), written from the
 * callers: it converts between LatLng, map points (Web-Mercator metres) and the renderer's screen
 * pixels from the centre it is given, the renderer's screen centre and its zoom scale, and keeps
 * the zoom range.
 */
public class Projection {
    private final TencentMapController controller;
    private final ZoomRange zoomRange = new ZoomRange();
    private MapPoint center;
    private double offsetX;
    private double offsetY;

    /**
     * The zoom levels the map may show, 3 to 18 by default.
     */
    public static class ZoomRange {
        private int minLevel = 3;
        private int maxLevel = 18;

        public int getMinLevel() {
            return minLevel;
        }

        public int getMaxZoom() {
            return maxLevel;
        }
    }

    public Projection(TencentMapController controller) {
        this.controller = controller;
    }

    public void init() {
        setCenter(controller.getMapRenderer().getMapCenter());
    }

    public void setCenter(MapPoint center) {
        this.center = center;
    }

    private double scale() {
        return controller.getMapRenderer().getCurrentZoom().getScale();
    }

    private MapPoint toMapPoint(float x, float y) {
        PointF screenCenter = controller.getMapRenderer().getScreenCenter();
        return new MapPoint(center.getX() + (x - screenCenter.x) * scale(), center.getY() - (y - screenCenter.y) * scale());
    }

    public PointF toScreenLocation(LatLng latLng) {
        MapPoint point = GeoUtil.toMapPoint(latLng);
        PointF screenCenter = controller.getMapRenderer().getScreenCenter();
        return new PointF((float) (screenCenter.x + (point.getX() - center.getX()) / scale()), (float) (screenCenter.y - (point.getY() - center.getY()) / scale()));
    }

    public LatLng screenToLatLng(int x, int y) {
        return GeoUtil.toLatLng(toMapPoint(x, y));
    }

    /**
     * Mercator stretches ground distances by 1 / cos(latitude).
     */
    public float metersToPixels(double latitude, float meters) {
        return (float) (meters / Math.cos(Math.toRadians(latitude)) / scale());
    }

    public double getMetersPerPixel() {
        return scale() * Math.cos(Math.toRadians(GeoUtil.toLatLng(center).getLatitude()));
    }

    /**
     * Top-left, top-right, bottom-right and bottom-left corners of the renderer.
     */
    public MapPoint[] getScreenBounds() {
        int w = controller.getMapRenderer().getWidth();
        int h = controller.getMapRenderer().getHeight();
        return new MapPoint[]{toMapPoint(0, 0), toMapPoint(w, 0), toMapPoint(w, h), toMapPoint(0, h)};
    }

    /**
     * Null while the renderer has no size.
     */
    public LatLngBounds getVisibleBounds() {
        int w = controller.getMapRenderer().getWidth();
        int h = controller.getMapRenderer().getHeight();
        if (w == 0 || h == 0) {
            return null;
        }
        return new LatLngBounds(screenToLatLng(0, h), screenToLatLng(w, 0));
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(GeoUtil.toLatLng(center), (float) controller.getMapRenderer().getZoom());
    }

    public CameraPosition getCamera() {
        return getCameraPosition();
    }

    public ZoomRange getZoomRange() {
        return zoomRange;
    }

    public ZoomRange getZoomBounds() {
        return zoomRange;
    }

    public void setMinLevel(int minLevel) {
        zoomRange.minLevel = minLevel;
    }

    /**
     * The zoom itself when within the range, otherwise the nearest end of the range.
     */
    public ZoomLevel clampZoom(ZoomLevel zoom) {
        if (zoom.getLevel() < zoomRange.minLevel) {
            return new ZoomLevel(zoomRange.minLevel);
        }
        if (zoom.getLevel() >= zoomRange.maxLevel) {
            return new ZoomLevel(zoomRange.maxLevel);
        }
        return zoom;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Moves the centre by a pending offset in screen pixels.
     */
    public void applyOffset(double dx, double dy) {
        controller.getMapRenderer().scrollBy((int) dx, (int) dy);
    }
}
