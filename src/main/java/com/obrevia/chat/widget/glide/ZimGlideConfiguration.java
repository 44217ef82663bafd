/*
 * Glide module that, while Glide is being set up, puts the disk cache in the app's cache directory
 * with a fixed size limit. It registers no extra components.
 */
package com.obrevia.chat.widget.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.obrevia.chat.utils.CacheDirUtils;

public class ZimGlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (!Glide.isSetup()) {
            // The second argument is the maximum cache size handed to the LRU disk cache.
            builder.setDiskCache(DiskLruCacheWrapper.get(CacheDirUtils.getCacheDir(), 1048576000));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
