package overlay.util;

/**
 * Stand-in for the raster map SDK's byte helper (the SDK is not served).
 */
public class ByteUtil {

    /**
     * The 4-byte int at offset, in the device's (little-endian) order, as Android hands out a
     * nine-patch chunk.
     */
    public static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
    }
}
