/*
 * Draws a logo bitmap over the map at one of six anchor positions. setLogoBitmap scales the
 * supplied image from a 3x asset down to the screen density and stores it. onDraw can rescale it
 * by the factor from setLogoScale, then has layoutLogo work out its top-left corner from the map
 * renderer's size. It then nudges the corner by an amount that depends on the map source.
 * setLogoOffset switches to bottom-right anchoring with custom right and bottom offsets, while
 * setLogoPosition and setLogoScale only take effect on the next redraw.
 */
package app.map.overlay;

import app.util.MathUtil;

import app.map.core.TencentMapController;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.tencent.mapsdk.rastercore.tile.MapTile;

public class LogoView extends View {

    // 默认最左下角
    private int logoPosition = 0;

    // 水印控件位置
    private int logoX = 10;

    private int logoY = 10;

    //水印边距
    private final int logoMargin;

    // 水印的自定义位移，右方的x值，底下的y值
    private int offsetX = 0;

    private int offsetY = 0;

    private TencentMapController mapContext;

    // 抗锯齿
    private Paint bitmapPaint = new Paint();

    // 水印控件logo图标
    private Bitmap logoBitmap;

    // 水印的缩放比例
    private float logoScale = Float.MIN_VALUE;

    // 获取屏幕密度,用于图片加载
    private float density = 1;

    public LogoView(TencentMapController mapController) {
        super(TencentMapController.getAppContext());
        mapContext = mapController;
        density = getResources().getDisplayMetrics().density;
        mapContext.getUiSettings().getDensity();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.BLACK);
        bitmapPaint.setStyle(Paint.Style.STROKE);
        // At density 3 the margin is 9 px, and it also becomes the default right and bottom
        // offset.
        logoMargin = (int) (density * 3);
        offsetY = offsetX = logoMargin;
    }

    /**
     * Writes logoX and logoY as the top-left corner of a bitmap of the given width and height
     * inside the renderer's current bounds.
     */
    private void layoutLogo(int logoPosition, int width, int height) {
        int viewRight = mapContext.getMapRenderer().getWidth();
        int viewBottom = mapContext.getMapRenderer().getHeight();

        switch (logoPosition) {// 在父容器中的位置

            case 0:// 左下角
                logoX = 10;
                logoY = viewBottom - (height + logoMargin);
                break;
            case 1:// 右下角
                // If the custom offset would push the logo past the left edge, the margin is used
                // instead; for example, viewRight 1080, width 100 and offsetX 1000 give 1100 >
                // 1080, so logoX = 1080 - 100 - 9 = 971 at density 3.
                if (offsetX + width > viewRight) {
                    logoX = viewRight - width - logoMargin;
                } else {
                    logoX = viewRight - width - offsetX;
                }
                if (offsetY + height > viewBottom) {
                    logoY = viewBottom - height - logoMargin;
                } else {
                    logoY = viewBottom - height - offsetY;
                }
                break;
            case 2: // 右上角
                logoX = viewRight - (width + logoMargin);
                logoY = logoMargin;
                break;
            case 3:// 左上角
                logoX = logoY = logoMargin;
                break;
            case 4: // 底部居中
                // The margin is subtracted before halving, so a centred logo sits margin/2 left of
                // the exact centre.
                logoX = (viewRight - width - logoMargin) / 2;
                logoY = viewBottom - (height + logoMargin);
                break;
            default:// 顶部居中
                logoX = (viewRight - width - logoMargin) / 2;
                logoY = logoMargin;
                break;
        }
    }

    public void recycleBitmap() {
        if (logoBitmap != null) {
            logoBitmap.recycle();
        }
    }

    // offset[0]为底部的y值，offset[1]为右侧的x值
    public void setLogoOffset(int position, int[] offset) {
        logoPosition = 1; // 仅仅支持右下角对齐
        // Offsets apply only when at least two values are given, and the view redraws only in that
        // case; a negative entry falls back to the margin.
        if (offset != null && offset.length >= 2) {
            if (offset[0] < 0) {
                offsetY = logoMargin;
            } else {
                offsetY = offset[0];
            }
            if (offset[1] < 0) {
                offsetX = logoMargin;
            } else {
                offsetX = offset[1];
            }
            invalidate();
        }
    }

    public void setLogoBitmap(Bitmap logo) {
        if (logo != null) {
            //按3倍图缩放到当前屏幕密度
            Bitmap temp = MathUtil.scaleBitmap(logo, density / 3);
            if (temp == null) {
                return;
            }
            this.logoBitmap = temp;
            setVisibility(View.VISIBLE);
            invalidate();
        } else {
            // A null logo only makes the view visible and keeps any earlier bitmap.
            setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {

        Bitmap bmp = logoBitmap;
        // When a scale is set, a new scaled copy is made on every draw.
        if (logoScale != Float.MIN_VALUE) {
            bmp = MathUtil.scaleBitmap(logoBitmap, logoScale);
        }

        // Nothing is drawn if no bitmap is set or after recycleBitmap has run.
        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        layoutLogo(logoPosition, width, height);
        if (mapContext.getUiSettings().getMapSource() == MapTile.MapSource.WORLD) {
            // Lifts the logo 2 px for the WORLD source and 8 px otherwise; the draw call then
            // shifts it 5 px left.
            logoY -= 2;
        } else {
            logoY -= 8;
        }
        canvas.drawBitmap(bmp, logoX - 5, logoY, bitmapPaint);

    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setLogoScale(float scale) {
        // Clamps to the range 0.7 to 1.3, so 2.0 becomes 1.3; nothing invalidates here, so the new
        // scale shows on the next redraw.
        if (scale < 0.7f) {
            scale = 0.7f;
        }
        if (scale > 1.3f) {
            scale = 1.3f;
        }
        this.logoScale = scale;

    }


}
