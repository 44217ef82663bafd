package com.amap.api.col.maps;

import android.content.Context;

import com.amap.api.services.core.AMapException;

/**
 * Stand-in for the AMap search SDK's start-up check: a request needs a context.
 */
final class SdkInitializer {
    static void checkContext(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }
}
