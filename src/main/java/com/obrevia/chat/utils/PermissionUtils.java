package com.obrevia.chat.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {

    /**
     * Asks for the storage permissions the photo pickers need (request code 1000).
     */
    public static class PermissionRequest {
        public void request(Activity activity) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
        }
    }
}
