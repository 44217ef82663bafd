/*
 * Reports whether the app holds location access, which requires both the coarse and the fine
 * runtime permissions to be granted.
 */
package com.obrevia.chat.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class LocationPermissionChecker {

    /**
     * Returns false if either permission is missing. It never asks for permissions, so callers
     * must request them themselves.
     */
    public boolean hasLocationPermission(Context context) {

        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}
