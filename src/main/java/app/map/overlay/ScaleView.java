/*
 * Draws a map scale bar whose length and label follow the current metres per pixel and zoom level.
 * Each onDraw reads those values from the controller's projection helper and renderer.
 * computeScale then takes a round distance from a per-zoom table and doubles or halves it until
 * the bar fits the view width. onDraw places the bar left, centred or right and paints an outlined
 * two-part bar labelled "0", half distance and full distance. refreshScale and updateScale only
 * request that redraw, while fadeIn and fadeOut animate the view's alpha.
 */
package app.map.overlay;

import app.map.core.TencentMapController;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 比例尺控件
 */
public class ScaleView extends View {

    // 初始化比例尺数值
    private final int[] scaleDistances = {12000000, 6000000, 3000000, 1500000, 800000, 400000, 200000, 100000,
            50000, 25000, 12000, 6000, 3000, 1500, 800, 400, 200, 100, 50, 25, 17, 8, 4};

    private Paint blackPaint;

    private Paint grayPaint;

    private Paint textPaint;

    private Paint whitePaint;

    /**
     * 刻度显示位置，默认为左侧，1代表居中，2代表居右
     */
    private int alignMode = 0;

    private String scaleLabel = "";
    private String halfLabel;
    /**
     * Held in the label's unit; zero means there is no middle label and the whole bar is drawn
     * black.
     */
    private int halfDistance = 0;
    //根据比例尺标签算出来的像素长度
    private int scaleLength = 0;
    private int startX = 10;
    private int endX = 0;

    private int margin = 10;

    //右侧预留宽度
    private double reservedWidth = 80;
    private int baselineY = 0;

    private Rect textBounds;

    private int viewWidth = 0;

    private TencentMapController mapContext;

    private int midX = 0;

    private AlphaAnimation fadeInAnimation = null;
    private AlphaAnimation fadeOutAnimation = null;

    public ScaleView(TencentMapController mapController) {
        super(TencentMapController.getAppContext());
        mapContext = mapController;
        blackPaint = new Paint();
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStrokeWidth(6 * this.mapContext.getUiSettings().getDensity());
        blackPaint.setStyle(Paint.Style.STROKE);

        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setColor(Color.rgb(100, 100, 100));
        grayPaint.setStrokeWidth(10 * this.mapContext.getUiSettings().getDensity());
        grayPaint.setStyle(Paint.Style.STROKE);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.rgb(255, 255, 255));
        whitePaint.setStrokeWidth(7 * this.mapContext.getUiSettings().getDensity());
        whitePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(25 * this.mapContext.getUiSettings().getDensity());
        textBounds = new Rect();
    }

    /**
     * Cancels any running fade and drops the references to the paints, text bounds and label.
     */
    public void release() {
        clearAnimation();
        blackPaint = null;
        textPaint = null;
        textBounds = null;
        scaleLabel = null;
        grayPaint = null;
    }

    /**
     * 根据每像素米数和缩放级别来计算比例尺
     */
    boolean computeScale(double pixToMeter, int z) {
        viewWidth = mapContext.getMapRenderer().getWidth();
        // Returns false, so nothing is drawn, when the view is narrower than 2 * margin +
        // reservedWidth, which is 100 px.
        if (viewWidth - 2 * margin - reservedWidth < 0) {
            return false;
        }

        int i = scaleDistances[z];
        double pixelLength = i / pixToMeter;

        // 放大
        while (pixelLength < viewWidth / 5.0) {
            pixelLength *= 2;
            i *= 2;
        }

        // 缩小
        while (pixelLength > viewWidth - 2 * margin - reservedWidth) {
            pixelLength /= 2;
            i /= 2;
        }

        String unit = "m";

        // Distances above 2000 m switch to whole kilometres by integer division, so 24000 becomes
        // "24km" while 2000 stays "2000m".
        if (i > 2000) {
            i /= 1000;
            unit = "km";
        }

        scaleLength = (int) pixelLength;

        scaleLabel = i + unit;

        // The half value uses integer division, so 24 gives "12" and 3 gives "1".
        halfDistance = i / 2;
        halfLabel = "" + halfDistance;
        return true;
    }

    public void fadeOut() {
        // Skipped when the view is not shown; fillAfter keeps the view transparent after the 2 s
        // fade until fadeIn or clearAnimation runs.
        if (!isShown()) {
            return;
        }

        clearAnimation();
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(2000L);
        fadeOutAnimation.setFillAfter(true);
        startAnimation(fadeOutAnimation);
    }

    public void fadeIn() {
        // Cancelling the current fade first lets fadeIn restart from transparent over 0.5 s, even
        // in the middle of a fade-out.
        clearAnimation();
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(500L);
        fadeInAnimation.setFillAfter(true);
        startAnimation(fadeInAnimation);
    }

    // onDraw computes the scale, so both redraw it
    public void refreshScale() {
        invalidate();
    }

    public void updateScale() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double pixToMeter = mapContext.getProjectionHelper().getMetersPerPixel();
        int zoomLevel = mapContext.getMapRenderer().getCurrentZoom().getLevel();
        if (!computeScale(pixToMeter, zoomLevel)) {
            return;
        }
        if (scaleLabel.equals("") || scaleLength == 0) {
            return;
        }

        textPaint.getTextBounds(scaleLabel, 0, scaleLabel.length(), textBounds);
        // The bar sits 8 px plus the black stroke width above the view's bottom edge.
        baselineY = (int) (getHeight() - 8 - blackPaint.getStrokeWidth());
        viewWidth = mapContext.getMapRenderer().getWidth();
        // 计算标尺停靠方式
        if (alignMode == 1) {
            // Each side is halved separately, so an odd length loses a pixel: scaleLength 241 in
            // width 1080 gives 420 to 660, which is 240 px.
            startX = viewWidth / 2 - scaleLength / 2;
            endX = viewWidth / 2 + scaleLength / 2;

        } else if (alignMode == 2) {
            startX = viewWidth - margin - scaleLength;
            endX = viewWidth - margin;
        } else {
            startX = margin;
            endX = margin + scaleLength;
        }
        midX = (startX + endX) / 2;
        // The widest gray stroke goes down first as a border, and the narrower black stroke covers
        // the left half, inset 4 * density from the start.
        canvas.drawLine(startX, baselineY, endX, baselineY, grayPaint);
        canvas.drawLine(startX + 4 * mapContext.getUiSettings().getDensity(), baselineY, midX, baselineY, blackPaint);
        String scaleZero = "0";
        canvas.drawText(scaleZero, startX - 6 * mapContext.getUiSettings().getDensity(), baselineY - margin, textPaint);
        // Labels shift left by 6 * density per character, so they sit roughly over their ticks.
        canvas.drawText(scaleLabel, endX - 6 * scaleLabel.length() * mapContext.getUiSettings().getDensity(), baselineY - margin,
                textPaint);

        // 白右线
        if (halfDistance != 0) {
            canvas.drawText(halfLabel, midX - 6 * halfLabel.length() * mapContext.getUiSettings().getDensity(), baselineY - 10,
                    textPaint);
            canvas.drawLine(midX, baselineY, endX - 4 * mapContext.getUiSettings().getDensity(), baselineY, whitePaint);

        } else {
            canvas.drawLine(midX, baselineY, endX - 4 * mapContext.getUiSettings().getDensity(), baselineY, blackPaint);
        }
    }

    protected void setScaleINum(int val) {
        // Values above 1000 become thousands, and odd values give a fractional half label: 5 gives
        // "2.5", and 1500 becomes 1, giving halfDistance 0 and the label "0.5".
        if (val > 1000) {
            val /= 1000;
        }

        halfDistance = val / 2;
        halfLabel = halfDistance + "";
        if (val % 2 > 0) {
            halfLabel = val / 2.0f + "";
        }
    }

    public void setScaleText(String showText) {
    }

    public void setScaleViewPosition(int alignMode) {
        // 1 centres the bar, 2 aligns it right, and any other value aligns it left; the change
        // applies on the next draw.
        this.alignMode = alignMode;
    }

    public void setScaleLength(int length) {
    }

}
