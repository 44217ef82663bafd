/*
 * Horizontal ruler view that the user drags or flings to pick a value, reporting each change to a
 * listener. setValue sets the tick count, the scroll bounds and the starting offset; until it
 * runs, tickCount is 0 and nothing is drawn. Finger moves and fling frames both feed scrollDelta
 * into applyScrollDelta, which clamps offset to [minOffset, 0] and derives currentValue from it.
 * On release and when a fling ends, snapToTick moves the offset to the nearest tick. After
 * setValue, step holds ten times the requested step, so each tick is worth step/10.
 */
package com.obrevia.chat.widget.ruler;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.obrevia.chat.R;

public class ZimRulerView extends View {

    // scroller
    private Scroller scroller;
    // velocity tracker
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;

    // paints
    private Paint textPaint;
    private float textHeight;
    private Paint linePaint;

    /**
     * Always clamped to [minOffset, 0]. At 0, tick 0 (minValue) sits under the center of the view.
     */
    private float offset;// 刻度尺 x 坐标偏移量，左移为负右移为正
    private int viewWidth;// View 宽度
    private int tickCount;// 刻度总数
    private int lastX;// 上次滑动的 X 坐标
    private int scrollDelta;// 上次滑动的 X 坐标和本次滑动的 X 坐标之间的偏移量
    /**
     * setValue sets this to -(tickCount-1)*tickSpacing, which puts the last tick under the center.
     */
    private int minOffset; // x 轴允许的最小偏移距离(负数)

    // properties
    private float currentValue = 50;
    /**
     * These starting values are overwritten in init, from attributes or their fallbacks.
     */
    private float maxValue = 200;
    private float minValue = 100;
    private float step = 1;
    private float tickSpacing = 5;// 刻度间距
    private float strokeWidth = 4;// 直线宽度
    private float longLineHeight = 420;// 长线高度
    private float middleLineHeight = 30;// 中线高度
    private float shortLineHeight = 17;// 短线高度
    private float textMargin = 10;// 刻度文字和直线间的距离
    private float textSize = 30;// 文字大小
    private boolean fadeEnabled = false;// 是否启用刻度两端渐变效果
    private int lineColor = 0xFF888888;// 刻度线的颜色
    private int textColor = Color.BLACK;// 刻度文字的颜色

    private OnValueChangeListener valueChangeListener;


    public ZimRulerView(Context context) {
        this(context, null);
    }

    public ZimRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZimRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        // init Scroller
        scroller = new Scroller(context);

        // decode the properties
        tickSpacing = dpToPx(25);
        strokeWidth = dpToPx(2);
        longLineHeight = dpToPx(100);
        middleLineHeight = dpToPx(60);
        shortLineHeight = dpToPx(40);
        textHeight = dpToPx(40);
        // Each attribute overrides the dp default set just above when present; otherwise the
        // getter returns the current field value.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        fadeEnabled = array.getBoolean(R.styleable.RulerView_fade_enabled, fadeEnabled);
        tickSpacing = array.getDimension(R.styleable.RulerView_tick_spacing, tickSpacing);
        strokeWidth = array.getDimension(R.styleable.RulerView_stroke_width, strokeWidth);
        longLineHeight = array.getDimension(R.styleable.RulerView_long_line_height, longLineHeight);
        middleLineHeight = array.getDimension(R.styleable.RulerView_middle_line_height,
                middleLineHeight);
        shortLineHeight = array.getDimension(R.styleable.RulerView_short_line_height,
                shortLineHeight);
        lineColor = array.getColor(R.styleable.RulerView_line_color, lineColor);
        textSize = array.getDimension(R.styleable.RulerView_ruler_text_size, textSize);
        textColor = array.getColor(R.styleable.RulerView_ruler_text_color, textColor);
        textMargin = array.getDimension(R.styleable.RulerView_text_margin, textMargin);
        // The value-range attributes fall back to fixed numbers instead of the field values, and
        // setValue later replaces all four.
        currentValue = array.getFloat(R.styleable.RulerView_ruler_current_value, 0);
        minValue = array.getFloat(R.styleable.RulerView_ruler_min_value, 0);
        maxValue = array.getFloat(R.styleable.RulerView_ruler_max_value, 100);
        step = array.getFloat(R.styleable.RulerView_ruler_step, 0.1f);
        array.recycle();

        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        // init the paints
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Replaces the dp-based textHeight with the real font height at the configured text size.
        textHeight = getTextHeight(textPaint);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(lineColor);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while a fling runs. Each frame moves offset by how far
        // the scroller has advanced since lastX.
        if (scroller.computeScrollOffset()) {
            // On the last frame of the fling, snapToTick settles the ruler on a tick.
            if (scroller.getCurrX() == scroller.getFinalX()) { // over
                snapToTick();
            } else {
                int cx = scroller.getCurrX();
                // Fling positions start at 0, because snapToTick resets lastX to 0. A rightward
                // fling therefore gives negative deltas, which raise offset toward 0, that is,
                // toward minValue.
                scrollDelta = lastX - cx;
                applyScrollDelta();
                lastX = cx;
            }
        }
    }

    /**
     * 计算最终偏移量，并通过 {@link #postInvalidate()} 重新绘制视图。
     */
    private void applyScrollDelta() {
        // 计算最终偏移量
        offset -= scrollDelta;
        // Reaching either bound also stops any running fling, since further movement would only be
        // clamped away.
        if (offset <= minOffset) {
            offset = minOffset;
            scrollDelta = 0;
            scroller.forceFinished(true);
        } else if (offset >= 0) {
            offset = 0;
            scrollDelta = 0;
            scroller.forceFinished(true);
        }
        // 重新计算当前 value
        currentValue = minValue + Math.round(Math.abs(offset) * 1.0f / tickSpacing) * step / 10;
        notifyValueChanged();
        // The redraw calls computeScroll again, which keeps a running fling advancing.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // offset 0 puts tick 0 at the horizontal center.
        int centerX = viewWidth / 2;

        for (int i = 0; i < tickCount; i++) {
            float x = offset + centerX + i * tickSpacing;
            // 只有可见时才绘制
            if (x < 0 || x > viewWidth) continue;
            // Every 10th tick is long and labeled, every other 5th tick is medium, and the rest
            // are short.
            float lineHeight = 0;
            // 长线高度
            if (i % 10 == 0) lineHeight = longLineHeight;
            else {
                if (i % 5 == 0)
                    // 中线高度
                    lineHeight = middleLineHeight;
                else
                    // 短线高度
                    lineHeight = shortLineHeight;
            }
            int lineAlpha = 0;
            // Alpha falls off with the square of the distance from the center: 255 at the center
            // and 0 at the edges. Halfway out it is (1-0.5)^2*255 = 63. With fading off, the
            // paints keep the alpha of their color.
            if (fadeEnabled) {
                // 计算线的透明度
                lineAlpha = (int) (255 * (1 - Math.abs(x - centerX) / centerX)
                        * (1 - Math.abs(x - centerX) / centerX));
                linePaint.setAlpha(lineAlpha);
            }
            // Lines hang down from the top edge of the view.
            canvas.drawLine(x, 0, x, lineHeight, linePaint);

            // 绘制刻度文字
            if (i % 10 == 0) {
                // The label is the tick's value cut to an int. For example, minValue 50, stored
                // step 10 and i 20 give 70.
                String text = String.valueOf((int)(minValue + i*step/10));
                if (fadeEnabled) textPaint.setAlpha(lineAlpha);
                float textWidth = textPaint.measureText(text);
                // The label is centered under the tick, with its baseline one text height below
                // the line end plus the margin.
                canvas.drawText(text, x - textWidth / 2, lineHeight + textMargin + textHeight, textPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the last real width is kept.
        if (w > 0 && h > 0) viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        // get velocityTracker
        if (velocityTracker == null) {
            // One tracker lives from the first event until ACTION_UP or ACTION_CANCEL recycles it.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling in progress.
                scroller.forceFinished(true);
                lastX = x;
                scrollDelta = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes scrollDelta positive, which lowers offset and
                // raises the value.
                scrollDelta = lastX - x;
                applyScrollDelta();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // snapToTick runs before startFling because it resets lastX to 0, the same x at
                // which startFling starts the scroller. The deltas in computeScroll then share
                // that origin. The tracker is read inside startFling, before it is recycled.
                snapToTick();
                startFling();
                velocityTracker.recycle();
                velocityTracker = null;
                return false;
        }
        // lastX is recorded after DOWN and MOVE so that the next MOVE measures only the new
        // movement.
        lastX = x;
        return true;
    }

    private void snapToTick() {
        // 重新计算最终偏移量
        offset -= scrollDelta;
        // Same clamp as in applyScrollDelta, but the scroller is not stopped here.
        if (offset <= minOffset) {
            offset = minOffset;
        } else if (offset >= 0) {
            offset = 0;
        }
        // lastX 0 is the starting point of any fling begun right after this call.
        lastX = 0;
        scrollDelta = 0;
        // 重新计算当前选择的值，并且计算最终偏移量
        currentValue = minValue + Math.round(Math.abs(offset) * 1.0f / tickSpacing)* step/10;
        // Rebuilds offset from the rounded value so the chosen tick sits exactly under the center.
        // For value 54, minValue 50 and stored step 10: (50-54)*10/10*tickSpacing = -4
        // tickSpacing.
        offset = (minValue - currentValue)*10/step*tickSpacing;
        notifyValueChanged();
        // 重绘
        postInvalidate();
    }

    // 惯性滑动
    private void startFling() {
        // Velocity in pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        // Slower releases start no fling, and the ruler stays where snapToTick put it.
        if (Math.abs(xVelocity) > minFlingVelocity) {
            // The fling starts at x 0 with no bounds. The limits come from the clamp in
            // applyScrollDelta, which also ends the fling.
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    0, 0);
        }
    }

    // 根据画笔获取文字高度
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Full line height, from ascent to descent.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    private void notifyValueChanged() {
        // Called on every move step as well as on every snap, so a listener may get many calls per
        // gesture, including repeated values.
        if (valueChangeListener != null) valueChangeListener.onValueChanged(currentValue);
    }

    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setValue(float currentValue, float minValue, float maxValue, float step) {
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        // Stores ten times the step, cut to an int: 0.5 becomes 5 and 0.25 becomes 2.
        this.step = (int)(step*10);
        // Both ends are counted. For min 50, max 100 and step 1 (stored as 10): (1000-500)/10 + 1
        // = 51 ticks.
        tickCount = (int)((this.maxValue*10 - this.minValue*10)/this.step) + 1;
        minOffset = (int) (-(tickCount - 1) * tickSpacing);
        // The starting offset puts currentValue under the center. For value 60 and min 50:
        // (50-60)/10*tickSpacing*10 = -10 tickSpacing.
        offset =  (this.minValue - this.currentValue)/this.step*this.tickSpacing*10;
        invalidate();
        setVisibility(VISIBLE);
    }

    public static int dpToPx(float dpVal) {
        // Adding 0.5 rounds to the nearest pixel: 25 dp at density 1.5 gives 37.5 + 0.5, which
        // becomes 38 px.
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
