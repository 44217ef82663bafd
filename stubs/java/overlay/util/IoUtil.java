package overlay.util;

import java.io.Closeable;

/**
 * Stand-in for the raster map SDK's overlay stream helper (the SDK is not served).
 */
public class IoUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
