/*
 * Glide transformation that center-crops a bitmap to the aspect ratio of the requested output size
 * and draws it with rounded corners. transform finds the largest crop of that ratio inside the
 * source, takes an ARGB_4444 bitmap from Glide's pool or creates one, and paints the source
 * through a clamped BitmapShader shifted to centre the crop. It returns the result wrapped so the
 * pool can reclaim it. The radius is given in output pixels and scaled to crop pixels.
 */
package com.obrevia.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornerTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    private float radius;

    public RoundedCornerTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    private boolean topLeftSquare;

    private boolean topRightSquare;

    private boolean bottomLeftSquare;

    private boolean bottomRightSquare;

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75 gives
     * 27.5 + 0.5, so 28.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }


    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width;
        int height;
        // Landscape output: use the full source width first, e.g. source 1000x800 and output
        // 300x200 give 1000x666. If that height does not fit, as with a 1000x500 source, use the
        // full height instead: 500 high and 500 * 1.5 = 750 wide.
        if (outWidth > outHeight) {
            width = source.getWidth();
            height = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else {
            if (outWidth < outHeight) {
                height = source.getHeight();
                width = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
                if (width > source.getWidth()) {
                    width = source.getWidth();
                    height = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
                }
            } else {
                // A square output takes a square of the source's shorter side.
                width = Math.min(source.getWidth(), source.getHeight());
                height = width;
            }
        }
        // The output-space radius is scaled by crop height over output height, e.g. radius 20 with
        // height 666 and outHeight 200 gives about 66.6, so corners look the same size after Glide
        // scales the crop down.
        float radius = this.radius * ((float)height / (float)outHeight);
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The offsets centre the crop: with a 1000-wide source and a 750-wide crop, x is 125, and
        // translating the shader by -125 puts the crop's left edge at 0.
        int x = (source.getWidth() - width) / 2;
        int y = (source.getHeight() - height) / 2;
        if(x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // When set, each square-corner flag paints an unrounded block of source over that corner
        // after the rounded rectangle is drawn.
        if (topLeftSquare) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (topRightSquare) {
            canvas.drawRect(canvas.getWidth() - radius, 0, radius, radius, paint);
        }

        if (bottomLeftSquare) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (bottomRightSquare) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // The source resource is left as it is; only the new bitmap is handed to Glide with the
        // pool for recycling.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        // The id is the class name alone, the same for every instance whatever its radius.
        return RoundedCornerTransformation.class.getName();
    }
}
