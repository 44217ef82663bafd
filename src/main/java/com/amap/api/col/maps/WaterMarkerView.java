/*
 * Draws a small bitmap marker on the view, switching between a normal and a highlighted image. The
 * constructor loads both images from asset files, scales them by DensityConfig.density, and takes
 * the marker size from the highlighted image. Placement is kept as a distance from the left edge
 * (layoutX) and from the bottom edge (layoutY), chosen by anchor, by explicit position or by
 * ratios of the view size. computeLayout turns these into a top-left draw point (posX, posY)
 * clamped at zero. onDraw computes the layout once after each size change, and setAnchor and
 * setPosition recompute it through refresh once the view has a size.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import java.io.InputStream;

final class WaterMarkerView extends View {
	private Bitmap normalBitmap;
	private Bitmap highlightBitmap;
	private Bitmap normalSource;
	private Bitmap highlightSource;
	private Paint paint = new Paint();
	private boolean highlighted = false;

	private int markerHeight = 0;
	private int markerWidth = 0;

	/**
	 * Used only in LAYOUT_ANCHOR mode: ANCHOR_SCREEN_CENTER centres the marker horizontally,
	 * ANCHOR_SCREEN_RIGHT aligns it BUFFER pixels from the right edge, and any other value puts it
	 * BUFFER pixels from the left.
	 */
	private int anchor = 0;

	private int posX = 10;
	private int posY = 0;

	/**
	 * In LAYOUT_POSITION mode computeLayout leaves layoutX and layoutY as setPosition stored them;
	 * only the anchor and percent modes rewrite them.
	 */
	private int layoutMode = 0;
	private int layoutX = BUFFER;
	// distance of the marker from the bottom edge of the view
	private int layoutY = MARGIN;
	private boolean layoutDone = false;

	private static final int ANCHOR_SCREEN_CENTER = 1;
	private static final int ANCHOR_SCREEN_RIGHT = 2;
	private static final int LAYOUT_ANCHOR = 0;
	private static final int LAYOUT_POSITION = 1;
	private static final int LAYOUT_PERCENT = 2;
	private static final int BUFFER = 10;
	private static final int MARGIN = 8;
	/**
	 * Used only in LAYOUT_PERCENT mode; when ratioFromLeft is false, the X ratio gives the
	 * marker's right edge rather than its left edge.
	 */
	private float anchorRatioX = (float) 0.0;
	private float anchorRatioY = (float) 0.0;
	private boolean ratioFromLeft = true;

	public WaterMarkerView(Context context) {
		super(context);
		InputStream is1 = null;
		InputStream is2 = null;
		String type = null;
		AssetManager am = context.getResources().getAssets();
		try {
			type = "2d";
			is1 = am.open("ap" + type + ".data");
			normalSource = BitmapFactory.decodeStream(is1);
			normalBitmap = ErrorLogger.scaleBitmap(normalSource, DensityConfig.density);
			is1.close();

			is2 = am.open("ap1" + type + ".data");
			highlightSource = BitmapFactory.decodeStream(is2);
			highlightBitmap = ErrorLogger.scaleBitmap(highlightSource, DensityConfig.density);
			is2.close();

			// Only the highlighted image's size is used; the normal image is drawn at the same
			// point.
			markerWidth = highlightBitmap.getWidth();
			markerHeight = highlightBitmap.getHeight();
			paint.setAntiAlias(true);
			paint.setColor(android.graphics.Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
		} catch (Throwable e) {
			ErrorLogger.logError(e, "WaterMarkerView", "create");
			e.printStackTrace();
		} finally {
			if (is1 != null) {
				try {
					is1.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (is2 != null) {
				try {
					is2.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void refresh() {
		// Before the view has a size there is nothing to lay out against; onDraw computes the
		// layout later because layoutDone is still false.
		if (getWidth() == 0 || getHeight() == 0)
			return;
		computeLayout();
		postInvalidate();
	}

	private void computeLayout() {
		if (layoutMode == LAYOUT_ANCHOR) {
			if (anchor == ANCHOR_SCREEN_CENTER) {
				// For example, a width of 300 and a marker width of 40 give layoutX = 130.
				layoutX = (getWidth() - markerWidth) / 2;
			} else if (anchor == ANCHOR_SCREEN_RIGHT) {
				layoutX = getWidth() - markerWidth - BUFFER;
			} else
				layoutX = BUFFER;
			layoutY = MARGIN;
		} else if (layoutMode == LAYOUT_PERCENT) {
			if (ratioFromLeft)
				layoutX = (int) (getWidth() * anchorRatioX);
			else
				layoutX = (int) (getWidth() * anchorRatioX - markerWidth);
			layoutY = (int) (getHeight() * anchorRatioY);
		}
		posX = layoutX;
		// Converts the distance from the bottom into a top coordinate: with a height of 100, a
		// layoutY of 8 and a markerHeight of 20, posY is 72, so the marker's bottom sits 8 px
		// above the view's bottom.
		posY = getHeight() - layoutY - markerHeight;

		if (posX < 0)
			posX = 0;
		if (posY < 0)
			posY = 0;
	}

	public final void setAnchor(int nAnchor) {
		layoutMode = LAYOUT_ANCHOR;
		anchor = nAnchor;
		refresh();
	}

	/**
	 * x and y2 are the wanted marker centre in view coordinates; they are clamped so the whole
	 * marker stays inside a viewWidth by viewHeight area. For example, with viewWidth 200 and a
	 * marker width of 40, x = 195 is clamped to 180 and stored as a left edge of 160.
	 */
	public final void setPosition(int x, int y2, int viewWidth, int viewHeight) {
		int width = markerWidth;
		int top = markerHeight;
		int x1 = width / 2;
		int y1 = top / 2;
		// keep the marker's center inside the view
		if (x > viewWidth - x1) {
			x = viewWidth - x1;
		}
		if (x < x1) {
			x = x1;
		}
		if (y2 < y1) {
			y2 = y1;
		}
		if (y2 > viewHeight - y1) {
			y2 = viewHeight - y1;
		}

		x = x - x1;
		layoutMode = LAYOUT_POSITION;
		layoutX = x;
		refresh();

		// Turns the centre Y into a bottom distance: with viewHeight 100, y2 50 and half-height
		// 10, layoutY is 40, and computeLayout then gives posY = 100 - 40 - 20 = 40, so the centre
		// lands at 50.
		y2 = viewHeight - y2 - y1;
		layoutMode = LAYOUT_POSITION;
		layoutY = y2;
		refresh();
	}

	/**
	 * Only selects which bitmap onDraw uses and the paint colour; invalidate, unlike
	 * postInvalidate in refresh, has to run on the UI thread.
	 */
	public final void setHighlighted(boolean highlight) {
		try {
			highlighted = highlight;
			if (highlight) {
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(Color.BLACK);
			}
			this.invalidate();
		} catch (Throwable e) {
			ErrorLogger.logError(e, "WaterMarkerView", "changeBitmap");
			e.printStackTrace();
		}
	}

	/**
	 * After this call both draw bitmaps are null, so onDraw returns at its highlightBitmap check.
	 */
	public final void destroy() {
		try {
			if (normalBitmap != null) {
				normalBitmap.recycle();
			}
			if (highlightBitmap != null) {
				highlightBitmap.recycle();
			}
			normalBitmap = null;
			highlightBitmap = null;
			if (normalSource != null) {
				normalSource.recycle();
				normalSource = null;
			}
			if (highlightSource != null) {
				highlightSource.recycle();
				highlightSource = null;
			}
			paint = null;
		} catch (Throwable e) {
			ErrorLogger.logError(e, "WaterMarkerView",
					"destory");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the marker's top-left draw point, moved 2 px up.
	 */
	public final Point getPoint() {
		return new Point(posX, posY - 2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Forces computeLayout on the next draw so the position follows the new size.
		layoutDone = false;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		try {
			if (getWidth() == 0 || getHeight() == 0) {
				return;
			}
			if (highlightBitmap == null) {
				return;
			}

			// The layout is computed here on the first draw after a size change; later changes
			// go through refresh().
			if (!layoutDone) {
				computeLayout();
				layoutDone = true;
			}
			if (highlighted) {
				canvas.drawBitmap(highlightBitmap, posX, posY, paint);
			} else {
				canvas.drawBitmap(normalBitmap, posX, posY, paint);
			}
		} catch (Throwable e) {
			ErrorLogger.logError(e, "WaterMarkerView", "onDraw");
			e.printStackTrace();
		}
	}
}
