/*
 * Glide bitmap transformation that redraws a loaded image into a same-sized bitmap with rounded
 * corners, using a radius given in dp. transform passes the work to roundCorners, which paints the
 * source through a shader onto a pooled or newly created bitmap. getId keys Glide's caches by the
 * rounded pixel radius.
 */
package com.obrevia.chat.widget.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels, set once in the constructor.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, int corner) {
        super(context);
        // Converts dp to px with the system display density. For example, corner 8 at density 3
        // gives a radius of 24.
        this.radius = corner * Resources.getSystem().getDisplayMetrics().density;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source size.
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // Reuses a pooled bitmap of matching size and ARGB_4444 config when the pool has one, and
        // allocates a new one otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The shader maps source pixels one-to-one onto the canvas, so drawing the round rect
        // copies the image with its corners cut off.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // Including the radius gives different radii different cache keys. Radii are rounded
        // first, so 10.4 px and 10.2 px share one id.
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }
}
