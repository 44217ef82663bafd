package com.amap.api.col.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

/**
 * Stand-in for the AMap search SDK's main-thread handler: it hands a finished distance query
 * (what 400, arg1 16, the listener in obj, "result" and "errorCode" in the data) to its listener.
 */
final class MainHandlers {
    private static Handler handler;

    static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 400 && msg.arg1 == 16 && msg.obj != null) {
                        ((DistanceSearch.OnDistanceSearchListener) msg.obj).onDistanceSearched(
                                (DistanceResult) msg.getData().getParcelable("result"),
                                msg.getData().getInt("errorCode"));
                    }
                }
            };
        }
        return handler;
    }
}
