/*
 * Draws a map scale bar: label text centred over a horizontal line with short tick marks at both
 * ends, placed at the map's anchor point. The text and width come in through setScaleText and
 * setScaleWidth. onDraw draws nothing until the map controller reports ready, and drawScales draws
 * nothing while the text is empty or the width is 0. recycle releases the paints, bounds and text.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.View;

/**
 * 比例尺图层
 *
 */
final class ScaleView extends View {
	private Paint linePaint;
	private Paint textPaint;
	private Rect textBounds;

	private MapDelegate mapView;
	private String scaleText = "";
	private int scaleWidth = 0;
	public ScaleView(Context context, MapDelegate view) {
		super(context);
		mapView = view;
		linePaint = new Paint();
		textBounds = new Rect();
		
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.BLACK);
		// Line stroke is 2 density units and text size is 20 density units, so both scale with
		// screen density.
		linePaint.setStrokeWidth(DensityConfig.density*2);
		linePaint.setStyle(Style.STROKE);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(20*DensityConfig.density);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		try {
			if(!mapView.getMapController().isReady()){
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// 只绘制一个view，最小化overdraw影响
		drawScales(canvas);
	}
	
	
	/**
	 * 绘制比例尺
	 * 
	 * @param canvas 画布
	 */
	private void drawScales(Canvas canvas) {

		if (scaleText.equals("") || scaleWidth == 0) {
			return;
		}

		int width = scaleWidth;
		try{
			// The bar is capped at a fifth of the map width, e.g. 216 px on a 1080 px map.
			if (width > mapView.getWidth()/5) {
				width = mapView.getWidth() / 5;
			}
		}catch(Exception e){
			ErrorLogger.logError(e, "ScaleView", "onDraw");
		}

		int left;
		Point point = mapView.getAnchorPoint();
		textPaint.getTextBounds(scaleText, 0, scaleText.length(), textBounds);
		// Near the right edge the bar ends 10 px short of it: with map 1080, bar 200 and text 60,
		// the text left is 1080 − 10 − 130 = 940 and the bar spans 870–1070. Otherwise the bar
		// starts at the anchor x.
		if (point.x + width  > mapView.getWidth() - 10) {
			left = mapView.getWidth()
					- 10
					- (textBounds.width() + width)/2;
		} else {
			left = point.x
					+ (width - textBounds.width())/2;
		}
		// top is the text baseline; the line computed below lands at top + height − 5, which
		// equals anchor y exactly.
		int top = point.y - textBounds.height() + 5;

		canvas.drawText(scaleText, left, top, textPaint);
		
		// Recovers the bar's left end by undoing the text centring.
		int lineLeft = left - (width - textBounds.width())/2;
		int lineTop = top + textBounds.height() - 5;		
		
		// The ticks reach 2 px above and 2 px below the bar.
		canvas.drawLine(lineLeft, lineTop-2, lineLeft, lineTop+2, linePaint);
		canvas.drawLine(lineLeft, lineTop, lineLeft + width,
				lineTop, linePaint);
		canvas.drawLine(lineLeft + width, lineTop-2, lineLeft
				+ width, lineTop+2, linePaint);

	}
	/**
	 * 更新比例尺数值
	 * 
	 * @param text 比例尺描述文字
	 */
	public final void setScaleText(String text) {
		scaleText = text;
	}
	
	/**
	 * 设置比例尺宽度
	 * 
	 * @param width 比例尺宽度
	 */
	public final void setScaleWidth(int width) {
		scaleWidth = width;
	}

	public final void recycle(){
		linePaint = null;
		textPaint = null;
		textBounds = null;
		scaleText = null;
	}
}
