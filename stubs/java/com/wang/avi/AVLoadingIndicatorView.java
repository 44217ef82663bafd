package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AVLoadingIndicatorView (com.wang.avi): a loading indicator the call screens'
 * layouts hold. It draws three dots whose size pulses while the view is shown; show() and
 * hide() switch it on and off.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startedAt = System.currentTimeMillis();

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void show() {
        startedAt = System.currentTimeMillis();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float max = Math.min(w / 6f, h / 2f);
        long t = System.currentTimeMillis() - startedAt;
        for (int i = 0; i < 3; i++) {
            double phase = ((t + i * 160) % 750) / 750.0 * 2 * Math.PI;
            float r = (float) (max * (0.6 + 0.4 * Math.sin(phase)));
            canvas.drawCircle(w * (i * 2 + 1) / 6f, h / 2f, r, paint);
        }
        if (getVisibility() == VISIBLE)
            postInvalidateDelayed(50);
    }
}
