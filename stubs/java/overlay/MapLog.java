package overlay;

import android.util.Log;

/**
 * Stand-in for the raster map SDK's logger (the SDK is not served): writes to the Android log.
 */
public class MapLog {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String message) {
        Log.e("MapLog", message);
    }
}
