package com.obrevia.chat.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class LocationPermissionUtils {

    /**
     * Asks for coarse and fine location, the pair LocationPermissionChecker checks (request code
     * 1000).
     */
    public static class LocationPermissionRequester {
        public void requestLocationPermission(Activity activity) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
        }
    }
}
