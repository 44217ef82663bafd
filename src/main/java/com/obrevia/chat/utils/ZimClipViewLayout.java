/*
 * A cropping view that stacks a full-size ImageView under a ZimClipView frame and lets the user
 * pan and pinch the picture behind the frame. setImageSrc waits for the first layout, then loadUri
 * decodes the file downsampled, bakes in its EXIF rotation, and scales and centers it through
 * imageMatrix so its shorter side at least spans the clip rectangle. onTouchEvent rebuilds
 * imageMatrix from savedMatrix on every move and calls centerBorder to pull edges back to the
 * frame, with minScale limiting zooming out. getClippedBitmap cuts the clip rectangle from the
 * rendered ImageView and returns it scaled to 200×200.
 */
package com.obrevia.chat.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrevia.chat.R;
import com.obrevia.chat.config.FileUtils;

import java.io.IOException;

public class ZimClipViewLayout extends RelativeLayout {

    /**
     * 图片控件
     */
    private ImageView imageView;
    /**
     * 剪切边框
     */
    private ZimClipView clipView;

    /**
     * 缩放、平移
     */
    private Matrix imageMatrix = new Matrix();

    /**
     * 边界留出空隙
     */
    private float horizontalPadding;
    /**
     * Top inset of the clip rectangle. It is refreshed from clipView on every drag or pinch move
     * and is 0 until the first move.
     */
    private float verticalPadding;

    public ZimClipViewLayout(Context context) {
        this(context, null);
    }

    public ZimClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ZimClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Snapshot of imageMatrix taken when a gesture starts; each move rebuilds the matrix from it,
     * so offsets and ratios are measured from the first touch rather than added up per event.
     */
    private Matrix savedMatrix = new Matrix();

    private static final int NONE = 0;

    private static final int DRAG = 1;

    private static final int ZOOM = 2;

    /**
     * Current gesture: NONE, DRAG with one finger, or ZOOM with two.
     */
    private int touchMode = NONE;

    private PointF startPoint = new PointF();

    private PointF midPoint = new PointF();

    /**
     * Finger spacing when the pinch began, the divisor for the zoom ratio.
     */
    private float oldDistance = 1f;

    /**
     * Reused buffer, so getScale allocates nothing on each touch event.
     */
    private final float[] matrixValues = new float[9];

    /**
     * 最大缩放比例
     */
    private float maxScale = 4;

    /**
     * 最小缩放比例
     */
    private float minScale;

    /**
     * Computes one correcting translation per axis, only when the image spans at least the padded
     * frame on that axis: an edge that has drifted inside the inset is moved back to it. For
     * example, width 1080, horizontalPadding 150 and rect.left 200 after a drag give deltaX = -50.
     * An image smaller than the frame on an axis is left where it is.
     */
    private void centerBorder() {
        float deltaX = 0, deltaY = 0;
        RectF rect = getMatrixRect(imageMatrix);
        int imageWidth = imageView.getWidth();
        int imageHeight = imageView.getHeight();
        float width = rect.width();
        float height = rect.height();

        if (width >= imageWidth - 2 * horizontalPadding) {
            if (rect.left > horizontalPadding) {
                deltaX = -rect.left + horizontalPadding;
            }
            if (rect.right < imageWidth - horizontalPadding) {
                deltaX = imageWidth - horizontalPadding - rect.right;
            }
        }
        if (height >= imageHeight - 2 * verticalPadding) {
            if (rect.top > verticalPadding) {
                deltaY = -rect.top + verticalPadding;
            }

            if (rect.bottom < imageHeight - verticalPadding) {
                deltaY = imageHeight - verticalPadding - rect.bottom;
            }
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    //读取图片属性：旋转的角度
    public static int readPictureDegree(String path) {
        // Returns 0 when the file cannot be opened, the tag is missing, or the orientation is
        // normal or a flip; only the three pure rotations map to degrees.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;
    }

    /**
     * Takes the rounded ratios of actual to requested size and keeps the smaller, so neither side
     * falls far below the request, then snaps 3–6 to 4 and 7 to 8. For 6000×8000 against 720×1280:
     * round(8000/1280) = 6, round(6000/720) = 8, the minimum 6 becomes 4. Values 1, 2 and 8 or
     * more pass unchanged, and the decoder itself rounds other non-powers of two down.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
            if (inSampleSize >= 3 && inSampleSize < 6.5) {
                inSampleSize = 4;
            } else if (inSampleSize >= 3 && inSampleSize < 8) {
                inSampleSize = 8;
            }
        }
        return inSampleSize;
    }
    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight
     * for calculateInSampleSize; the second decodes the pixels. RGB_565 drops alpha and needs half
     * the memory of ARGB_8888. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 根据当前图片的Matrix获得图片的范围
     *
     * @param matrix
     * @return
     */
    private RectF getMatrixRect(Matrix matrix) {
        // Maps the drawable's intrinsic bounds through the matrix to get its on-screen rectangle;
        // the rectangle is empty while no drawable is set.
        RectF rect = new RectF();
        Drawable d = imageView.getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 计算两指之间的中间点
     *
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages pointers 0 and 1, so the event must carry at least two pointers, as it does on
        // the paths that call this.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 计算两个触点间的距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, which also requires two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 对Bitmap按给定宽,高进行缩放
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // Scales each axis separately, so the result takes the w:h shape; 400×300 to 200×200 uses
        // factors 0.5 and about 0.667. The source bitmap is left as it is.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }
    /**
     * 该该控件加载要剪切的图片
     *
     * @param uri
     */
    public void loadUri(Uri uri) {
        // Needs imageView and clipView already measured, because the scale divides their sizes by
        // the bitmap's; setImageSrc defers the call for that reason. Returns quietly on a null
        // uri, an empty path or a failed decode.
        if (uri == null) {
            return;
        }
        Log.d("clip_debug", "**********clip_view uri*******  "+uri);
        String path = FileUtils.getPath(getContext(), uri);
        Log.d("clip_debug", "**********clip_view path*******  "+path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Downsampled toward 720×1280 before rotation, which keeps the working bitmap small.
        Bitmap map = decodeSampledBitmap(path,720,1280);
        if(map == null){
            return;
        }
        //读取图片中相机方向信息
        int degree = readPictureDegree(path);
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // Rotation is written into the pixels instead of imageMatrix, so the matrix only ever
        // holds uniform scale and translation, which getScale relies on.
        map = Bitmap.createBitmap(map, 0, 0, map.getWidth(), map.getHeight(), matrix, true);

        float scale;
        //若图片宽度大于高度按图片宽度缩放
        if (map.getWidth() >= map.getHeight()) {
            // Example: a 1280×720 bitmap, a view 1080 wide and a clip 800 tall give scale 0.84,
            // raised to minScale 1.11, so the bitmap shows at 1422×800 and its height fills the
            // clip.
            scale = (float) imageView.getWidth() / map.getWidth();
            minScale = (float) clipView.getClipRect().height() / map.getHeight();
            if(scale < minScale){
                scale = minScale ;
            }
        }
        //若图片宽度小于高度按图片高度缩放
        else {
            scale = (float) imageView.getHeight() / map.getHeight();
            minScale = (float) clipView.getClipRect().width() / map.getWidth();
            if(scale<minScale){
                scale = minScale;
            }
        }
        //使用Matrix进行缩放
        imageMatrix.postScale(scale, scale);
        //使用Matrix进行移动
        int movePx = imageView.getWidth() / 2 - (int) (map.getWidth() * scale / 2f);
        int movePy = imageView.getHeight() / 2 - (int) (map.getHeight() * scale / 2f);
        imageMatrix.postTranslate(movePx, movePy);
        // The MATRIX scale type makes the ImageView draw through imageMatrix instead of fitting
        // the bitmap on its own.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(imageMatrix);
        imageView.setImageBitmap(map);
    }


    /**
     * 获取剪切后的Bitmap
     *
     * @return
     */
    public Bitmap getClippedBitmap() {
        // The drawing cache holds the ImageView as rendered through imageMatrix, and the clip
        // rectangle is cut from it directly, since both children fill the layout. Any exception
        // gives null; the intermediate crop is recycled and the cache destroyed in every case.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Rect clipRect = clipView.getClipRect();
        Bitmap clipped = null;
        Bitmap bitmap = null;
        try {
            clipped = Bitmap.createBitmap(imageView.getDrawingCache(), clipRect.left, clipRect.top, clipRect.width(),
                    clipRect.height());
            bitmap = scaleBitmap(clipped, 200, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != clipped) {
            clipped.recycle();
        }
        imageView.destroyDrawingCache();

        return bitmap;
    }


    /**
     * 初始化，获取自定义的attrs属性
     *
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        // Defaults: border width 1dp, clip type 1 (circle), horizontal padding 50dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipViewLayout);
        // The same horizontal inset drives centerBorder and is also handed to clipView.
        horizontalPadding = a.getDimensionPixelSize(R.styleable.ClipViewLayout_mHorizontalPadding,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        int clipBorderWidth = a.getDimensionPixelSize(R.styleable.ClipViewLayout_clipBorderWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        int type = a.getInt(R.styleable.ClipViewLayout_clipType, 1);
        a.recycle();

        imageView = new ImageView(context);
        clipView = new ZimClipView(context);
        // Any clipType other than 1 selects the rectangular frame.
        if (type == 1) {
            clipView.setClipType(ZimClipView.ClipType.CIRCLE);
        } else {
            clipView.setClipType(ZimClipView.ClipType.RECTANGLE);
        }
        clipView.setClipBorderWidth(clipBorderWidth);
        clipView.setmHorizontalPadding(horizontalPadding);

        // 设置图片控件的Layout属性
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added in this order so clipView draws above the image.
        addView(imageView, params);
        addView(clipView, params);
    }

    /**
     * MSCALE_X is the zoom factor because the matrix holds only uniform scaling and translation.
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Start of a one-finger drag: store the matrix and the touch point that later
                // moves are measured from.
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // Zoom starts only when the fingers are more than 10 px apart, which keeps the
                // later newDist / oldDistance ratio away from a tiny divisor; otherwise the mode
                // is unchanged.
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN.
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    // The frame's current top is read here, so centerBorder aligns to it.
                    verticalPadding = clipView.getClipRect().top;
                    imageMatrix.postTranslate(dx, dy);
                    centerBorder();
                } else if (touchMode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // Ratio of current to starting spacing: below 1 means pinching in, 1 or
                        // above means spreading.
                        float scale = newDist / oldDistance;
                        if (scale < 1) {
                            if (getScale() > minScale) {
                                imageMatrix.set(savedMatrix);
                                verticalPadding = clipView.getClipRect().top;
                                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                // Shrinking is allowed only above minScale; after the ratio is
                                // applied, the loop grows the image in 1% steps until it is back
                                // at minScale. Saved scale 1.2 with ratio 0.8 gives 0.96, and with
                                // minScale 1.11 it takes fifteen steps to reach about 1.115.
                                while (getScale() < minScale) {
                                    imageMatrix.postScale(1.01f, 1.01f, midPoint.x, midPoint.y);
                                }
                            }
                            centerBorder();
                        } else {
                            // The limit is checked before scaling, against the scale as it was
                            // before the move.
                            if (getScale() <= maxScale) {
                                imageMatrix.set(savedMatrix);
                                verticalPadding = clipView.getClipRect().top;
                                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                    }
                }
                // Applied after every move, whatever the mode, so the view always shows the
                // current imageMatrix.
                imageView.setImageMatrix(imageMatrix);
                break;
        }
        // Consuming every event keeps the whole DOWN, MOVE and POINTER sequence coming to this
        // view.
        return true;
    }

    /**
     * Defers loadUri until the first global layout, when imageView has a non-zero size, then
     * unregisters itself so the image loads only once.
     */
    public void setImageSrc(final Uri uri) {
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                loadUri(uri);
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


}
