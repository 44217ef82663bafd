/*
 * Image-picker loader that draws only previews, through Glide.
 */
package com.obrevia.chat.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class ZimGlideImageLoader implements ImageLoader {
 
	/**
	 * Left empty, so nothing is drawn through this call.
	 */
	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
	}

	/**
	 * Treats path as a local file and loads it with the application context, with a gray round
	 * placeholder and error image and full disk caching.
	 */
	@Override
	public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
		//预览图片加载时不进行裁剪
        Glide.with(ZimChatApplication.getInstance()).load(Uri.fromFile(new File(path))).error(R.drawable.bg_gray_two_round)
                .placeholder(R.drawable.bg_gray_two_round).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imageView);

	}

	@Override
	public void clearMemoryCache() {
	}
}
