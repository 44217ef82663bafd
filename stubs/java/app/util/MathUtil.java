package app.util;

import android.graphics.Bitmap;

/**
 * Stand-in for the raster map SDK's bitmap helper (the SDK is not served).
 */
public class MathUtil {

    /**
     * The bitmap resized by scale; null for a missing or recycled bitmap or an empty result.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
