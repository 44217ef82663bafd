/*
 * setOriginalInfo stores the thumbnail rectangle and arms a one-shot animation. The next onLayout
 * that has a measured size applies a scale and translation that place the view over the thumbnail,
 * then animates both back to identity over 300 ms.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A full-screen image that, when first laid out, grows smoothly from the rectangle of the
 * thumbnail it was opened from (setOriginalInfo, in window coordinates) to its own bounds.
 */
public class ZimSmoothImageView extends AppCompatImageView {

    private int originalLeft;
    private int originalTop;
    private int originalWidth;
    private int originalHeight;
    private boolean transformed;

    public ZimSmoothImageView(Context context) {
        super(context);
    }

    public ZimSmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int left, int top, int width, int height) {
        originalLeft = left;
        originalTop = top;
        originalWidth = width;
        originalHeight = height;
        transformed = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Returns early when the animation already ran for this info, when no thumbnail size was
        // given, or before the view has a size.
        if (transformed || originalWidth <= 0 || originalHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        transformed = true;
        int[] location = new int[2];
        getLocationInWindow(location);
        // Pivoting at the top-left corner lines that corner up with the thumbnail's. For example,
        // a 1080x1920 view at window (0,0) opened from a 270x480 thumbnail at (100,300) starts at
        // scale 0.25 with offset (100,300).
        setPivotX(0);
        setPivotY(0);
        setScaleX((float) originalWidth / getWidth());
        setScaleY((float) originalHeight / getHeight());
        setTranslationX(originalLeft - location[0]);
        setTranslationY(originalTop - location[1]);
        animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300).start();
    }
}
