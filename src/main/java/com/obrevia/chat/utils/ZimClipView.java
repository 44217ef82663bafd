package com.obrevia.chat.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Draws a translucent dark overlay with a transparent circular or rectangular window and a white
 * outline, as a crop guide over the view beneath it. onDraw paints into a separate layer so that
 * the DST_OUT fill can punch the window out of the overlay only. The window size comes from
 * setmHorizontalPadding, which sets clipRadius and clipWidth from the screen width; before that
 * both are 0 and no window appears.
 */
public class ZimClipView extends View {

    private int clipRadius;//圆形半径
    private int clipWidth;//矩形
    private int clipBorderWidth;//裁剪框边框粗细
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Xfermode xfermode;
    private ClipType clipType = ClipType.CIRCLE;
    private float horizontalPadding;

    /**
     * Always a square of side 2 * clipRadius centred in the view, even in RECTANGLE mode, where
     * the drawn window spans the width between the paddings.
     */
    public Rect getClipRect() {
        Rect rect =new Rect();
        rect.left=getWidth()/2-clipRadius;
        rect.right=getWidth()/2+clipRadius;
        rect.top=getHeight()/2-clipRadius;
        rect.bottom=getHeight()/2+clipRadius;
        return rect;
    }

    public enum ClipType {
        CIRCLE, RECTANGLE
    }

    public ZimClipView(Context context) {
        this(context, null);
    }

    public ZimClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public ZimClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint.setAntiAlias(true);
        //画笔为空心样式
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        // clipBorderWidth is still 0 here, and a stroke width of 0 draws a one-pixel hairline
        // until setClipBorderWidth changes it.
        strokePaint.setStrokeWidth(clipBorderWidth);
        strokePaint.setAntiAlias(true);
        // DST_OUT erases the destination wherever the shape is drawn, which is what turns the
        // overlay into a window.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT); //DST_OUT：相交的部分被清除
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager =(WindowManager) context. getSystemService(Context .WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without this layer, DST_OUT would also clear the content under the view instead of just
        // the overlay color.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);  //创建一个单独的空白图层
        canvas.drawColor(Color.parseColor("#a8000000"));          //填充颜色，这里有一个透明度，这样我们下面的裁切才能看到下面图像的最终效果
        fillPaint.setXfermode(xfermode);//填充画笔设置模式为离开目标（底层）的显示图像剪切(相交的部分就被清除了)
         if (clipType == ClipType.CIRCLE) {
            // The fill clears the window first; the stroke with the normal paint then draws the
            // white border on top.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, clipRadius, fillPaint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, clipRadius, strokePaint);
        } else if (clipType == ClipType.RECTANGLE) {
            // Integer arithmetic before the float conversion, e.g. height 1920 and clipWidth 900
            // give top 510 and bottom 1410.
            float top=getHeight()/2-clipWidth/2;
            float bottom=getHeight()/2+clipWidth/2;
            canvas.drawRect(horizontalPadding,top,getWidth()- horizontalPadding,bottom,fillPaint);
            canvas.drawRect(horizontalPadding,top,getWidth()- horizontalPadding,bottom,strokePaint);
        }

        canvas.restore();        //将刚才创建的图层，恢复到原始状态，即将创建的新图层绘制回原始画布中
    }

    public void setClipBorderWidth(int clipBorderWidth) {
        this.clipBorderWidth = clipBorderWidth;
        strokePaint.setStrokeWidth(clipBorderWidth);
        invalidate();
    }

    public void setClipType(ClipType clipType) {
        // There is no invalidate here, so the new type appears on the next redraw.
        this.clipType = clipType;
    }

    public void setmHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding=horizontalPadding;

        // The cast comes before the halving, e.g. screen width 1080 and padding 90 give (int)900.0
        // = 900, so clipRadius is 450 and clipWidth is 900.
        clipRadius=(int)(getScreenWidth(getContext())-2*horizontalPadding)/2;
        clipWidth=2*clipRadius;
    }

}
