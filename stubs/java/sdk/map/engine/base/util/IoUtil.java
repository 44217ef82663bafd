package sdk.map.engine.base.util;

import java.io.Closeable;
import java.io.File;

/**
 * Stand-in for the raster map SDK's file helpers (the SDK is not served).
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

    public static void ensureDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
