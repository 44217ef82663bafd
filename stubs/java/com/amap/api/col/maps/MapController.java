package com.amap.api.col.maps;

import android.os.RemoteException;

import com.amap.api.maps2d.CameraUpdate;

/**
 * Stand-in for the AMap 2D SDK's map controller (its engine side, not served under this name):
 * the camera, zoom range and projection that the zoom buttons and overlay views read.
 */
interface MapController {
    MapProjection getProjection() throws RemoteException;

    float getZoomLevel();

    float getMaxZoomLevel();

    float getMinZoomLevel();

    void changeCamera(CameraUpdate update) throws RemoteException;

    boolean isReady();
}
