package com.obrevia.chat.utils;

import com.obrevia.chat.ui.app.ZimChatApplication;

import java.io.File;

public class CacheDirUtils {

    /**
     * Glide's disk cache folder, under the app's cache directory.
     */
    public static File getCacheDir() {
        return new File(ZimChatApplication.getInstance().getCacheDir(), "glide");
    }
}
