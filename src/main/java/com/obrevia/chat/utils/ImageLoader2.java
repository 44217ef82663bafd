/*
 * Static Glide helpers that load a URL into an ImageView, mostly with the app's background color
 * as placeholder and error, and an optional shape: rounded corners, a circle or a blur; one helper
 * only warms the cache. The two helpers that take a dp radius share one static
 * RoundedCornersTransformation through getTransformation, which rebuilds it only when the radius
 * changes. Each call starts its own asynchronous request tied to the context it is given.
 */
package com.obrevia.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obrevia.chat.R;
import com.obrevia.chat.widget.glide.RoundedCornersTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader2 {
    /**
     * Last transformation handed out by getTransformation and shared by every dp-radius load;
     * cachedRadius records the radius it was built with.
     */
    private static RoundedCornersTransformation cachedTransformation;
    private static int cachedRadius;

    /**
     * Decodes to a Bitmap so the caller's transformation receives bitmap data; dontAnimate swaps
     * the placeholder for the result without a cross-fade.
     */
    public static void loadWithTransform(Context context,   RoundedCornerTransformation transformation, String url, ImageView into) {
    Glide.with(context)
            .load(url)
            .asBitmap()
            .error(R.color.bg_main_color)
            .placeholder(R.color.bg_main_color)
            .dontAnimate()
            .transform(transformation)
            .into(into);
  }


  /**
   * Unlike the other helpers, a failed load here shows a drawable rather than the background
   * color.
   */
  public static void loadImage(Activity context, String url, ImageView into) {
    Glide.with(context)
            .load(url == null ? "" : url)
            .placeholder(R.color.bg_main_color)
            .error(R.drawable.defult_bg)
            .into(into);
  }
    /**
     * Rounded corners come from the shared cached transformation; loadContextTransformed builds
     * the identical request.
     */
    public static void loadActivityTransformed(Context context, Activity activity, String url, ImageView into, int radiusDp) {
        Glide.with(context)
                .load(url == null ? "" : url)
                .error(R.color.bg_main_color)
                .placeholder(R.color.bg_main_color)
                .transform(new BitmapTransformation[]{getTransformation(context, radiusDp)})
                .into(into);
    }

    public static void loadContextTransformed(Context context, Context activity, String url, ImageView into, int radiusDp) {
        Glide.with(context)
                .load(url == null ? "" : url)
                .error(R.color.bg_main_color)
                .placeholder(R.color.bg_main_color)
                .transform(new BitmapTransformation[]{getTransformation(context, radiusDp)})
                .into(into);
    }

    public static void loadNoAnimation(Context context, String url, ImageView into) {
        Glide.with(context)
                .load(url == null ? "" : url)
                .placeholder(R.color.bg_main_color)
                .dontAnimate()
                .into(into);
    }

    /**
     * setResource is overridden so the decoded, center-cropped bitmap is wrapped in a
     * RoundedBitmapDrawable clipped to a circle across its shorter side. No placeholder or error
     * is set, and the url is passed on even when null.
     */
    public static void loadCircle(Context context, String url, ImageView view) {
        Glide.with(context)
            .load(url)
                .asBitmap()
            .centerCrop()
            .into(new BitmapImageViewTarget(view) {
              @Override
              protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                view.setImageDrawable(circularBitmapDrawable);
              }
            });
  }

    /**
     * Builds a fresh RoundedCornerTransformation on each call instead of the cached one;
     * DiskCacheStrategy.SOURCE keeps only the downloaded original on disk, so rounding is applied
     * again from it on each load.
     */
    public static void loadBitmapTransform(Context context, String url, ImageView into, int radius) {
        Glide.with(context)
                .load(url == null ? "" : url)
        .placeholder(R.color.bg_main_color)
        .dontAnimate()
        .bitmapTransform(new RoundedCornerTransformation(context, radius))
        //修改转换之后的图片在缓存中的形式
        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(into);
    }

  /**
   * Same circular rendering as loadCircle, with the request tied to an Activity.
   */
  public static void loadCircleInActivity(Activity context, String url, ImageView view) {
    Glide.with(context)
            .load(url)
            .asBitmap()
            .centerCrop()
            .into(new BitmapImageViewTarget(view) {
              @Override
              protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                view.setImageDrawable(circularBitmapDrawable);
              }
            });
  }

  /**
   * Blurs with radius 14 after downsampling by 4, so the blur is cheap and spreads widely at full
   * size.
   */
  public static void loadBlurred(Activity activity, String url, ImageView imageView) {
    Glide.with(activity)
        .load(url)
        .dontAnimate()
        .error(R.drawable.img_060)
        .bitmapTransform(new BlurTransformation(activity, 14, 4))
        .into(imageView);
  }

  /**
   * 预加载图片
   *
   * @param context
   * @param url
   */
  public static void preloadImage(Context context, String url) {
    // With DiskCacheStrategy.NONE nothing is written to disk, so a preloaded bitmap can be reused
    // only while it remains in memory.
    Glide.with(context)
        .load(url)
        .asBitmap()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .preload();
  }

  /**
   * One shared instance serves callers until a different radius is requested.
   */
  private static RoundedCornersTransformation getTransformation(Context context, int dpRadius) {
    // Rebuilt when nothing is cached or the radius differs, so alternating between two radii
    // allocates a new instance on every call; the context is used only when building.
    if (cachedTransformation == null || cachedRadius != dpRadius) {
      cachedTransformation = new RoundedCornersTransformation(context, dpRadius);
      cachedRadius = dpRadius;
    }
    return cachedTransformation;
  }
}
