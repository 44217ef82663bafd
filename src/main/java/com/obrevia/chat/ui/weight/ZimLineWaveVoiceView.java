/*
 * Draws a line of text centered in the view, with a row of rounded bars mirrored to its left and
 * right, as a voice level ruler. Bar color, bar width, text size and text color come from the
 * LineWaveVoiceView attributes. Bar heights come from barHeights, which starts as a copy of
 * defaultHeights. setText replaces the text and requests a redraw.
 */
package com.obrevia.chat.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrevia.chat.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 横线语音波动标尺视图
 */
public class ZimLineWaveVoiceView extends View {

    private String text = " 倒计时 0:08 ";
    private boolean flag = false;

    private int defaultStrokeWidth = 9;
    private int barColor;
    private int textColor;
    private int[] defaultHeights = {2, 3, 4, 3, 2, 2, 2, 2, 2, 2};
    private float barWidth;
    private float textSize;
    private int barGap = 2;
    private int barCount = 7;
    private Paint paint;
    LinkedList<Integer> barHeights = new LinkedList<>();
    private RectF rightBar = new RectF();
    private RectF leftBar = new RectF();

    public ZimLineWaveVoiceView(Context context) {
        this(context, null);
    }

    public ZimLineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZimLineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        fillList(barHeights, defaultHeights);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineWaveVoiceView);
        barColor = array.getColor(R.styleable.LineWaveVoiceView_voiceLineColor, Color.parseColor("#ff9c00"));
        // getDimension returns pixels, so the fallbacks of 9 and 42 are raw pixels as well.
        barWidth = array.getDimension(R.styleable.LineWaveVoiceView_voiceLineWidth, defaultStrokeWidth);
        textSize = array.getDimension(R.styleable.LineWaveVoiceView_voiceTextSize, 42.0f);
        textColor = array.getColor(R.styleable.LineWaveVoiceView_voiceTextColor, Color.parseColor("#666666"));
        array.recycle();
    }

    private void fillList(List list, int[] array) {
        list.clear();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        float barWidthTotal = paint.measureText(text) / 2;
        // The text's x starts half its width left of center. The baseline is shifted by half of
        // ascent plus descent, so the glyphs sit centered on the midline.
        canvas.drawText(text, width - barWidthTotal, height - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
        // The loop reads barHeights indices 0 to 9, so the list needs at least ten entries. Each
        // bar is barWidth wide, starts barGap*barWidth after the previous one, and is
        // barWidth*height tall, centered on the midline. Example with barWidth 9, half text width
        // 100 and center 540: right bar 0 spans 649–658, right bar 1 spans 667–676, left bar 0
        // spans 422–431, and a height of 2 gives 18 px.
        for (int i = 0; i < 10; i++) {
            rightBar.left = (width + barWidthTotal + barWidth) + i * barGap * barWidth;
            rightBar.top = height - (barWidth * barHeights.get(i)) / 2;
            rightBar.right = (width + barWidth * 2 + barWidthTotal) + i * barGap * barWidth;
            rightBar.bottom = height + (barWidth * barHeights.get(i)) / 2;
            leftBar.left = width - (barWidthTotal + barWidth + barWidth + i * barWidth * barGap);
            leftBar.top = height - (barWidth * barHeights.get(i)) / 2;
            leftBar.right = width - (barWidthTotal + barWidth + i * barWidth * barGap);
            leftBar.bottom = height + (barWidth * barHeights.get(i)) / 2;
            canvas.drawRoundRect(rightBar, 6, 6, paint);
            canvas.drawRoundRect(leftBar, 6, 6, paint);
        }
    }

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    public synchronized void setText(String text) {
        this.text = text;
        postInvalidate();
    }
}
