package com.obrevia.chat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.obrevia.chat.ui.app.ZimChatApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheDirUtils {

    /**
     * Glide's disk cache folder, under the app's cache directory.
     */
    public static File getCacheDir() {
        return new File(ZimChatApplication.getInstance().getCacheDir(), "glide");
    }

    /**
     * A file path for a picked or cropped image: a file uri's own path, else a copy of the
     * content in the app's cache directory; null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
