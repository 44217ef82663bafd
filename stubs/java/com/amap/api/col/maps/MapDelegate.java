package com.amap.api.col.maps;

import android.graphics.Matrix;
import android.graphics.Point;
import android.os.RemoteException;

/**
 * Stand-in for the AMap 2D SDK's map delegate (its engine, not served under this name). It only
 * holds the state the scale bar and the zoom animation read and write; it renders nothing.
 */
class MapDelegate {
    final MapCore mapCore = new MapCore();
    final float[] zoomHistory = new float[2];
    ZoomListener zoomListener;
    MapController mapController;
    MapProjection projection;
    int width;
    Point anchorPoint = new Point();
    float scale = 1f;
    boolean drawEnabled = true;
    float zoomFactor = 1f;

    MapController getMapController() throws RemoteException {
        return mapController;
    }

    int getWidth() {
        return width;
    }

    Point getAnchorPoint() {
        return anchorPoint;
    }

    void setScale(float scale) {
        this.scale = scale;
    }

    void setMatrix(Matrix matrix) {
    }

    MapProjection getProjection() {
        return projection;
    }

    boolean isDrawEnabled() {
        return drawEnabled;
    }

    float getZoomFactor() {
        return zoomFactor;
    }

    static final class MapCore {
        final MapCamera camera = new MapCamera();
        final ZoomState zoomState = new ZoomState();
        MapSurface mapView;

        void setDrawEnabled(boolean enabled) {
        }
    }

    static final class ZoomState {
        boolean zooming;

        void reset() {
            zooming = false;
        }
    }

    interface MapSurface {
        void refresh(boolean full);
    }

    interface ZoomListener {
        void onZoomChanged(float level);
    }
}
