package overlay.util;

/**
 * Stand-in for the raster map SDK's overlay maths helper (the SDK is not served).
 */
public class MathUtil {

    /**
     * Equal within 1E-6.
     */
    public static boolean floatEquals(float a, float b) {
        return Math.abs(a - b) < 1E-6f;
    }
}
