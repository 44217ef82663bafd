package com.amap.api.col.maps;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AMap SDK's obfuscated file store: OooO0O0 writes a value to a file named after
 * its key in the app's files folder.
 */
final class oO0Oo {
    static void OooO0O0(Context context, String key, String value) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ErrorLogger.logError(e, "oO0Oo", "OooO0O0");
        }
    }
}
