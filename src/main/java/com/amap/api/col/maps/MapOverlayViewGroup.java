/*
 * A view group that places child views over a map by anchor points rather than by flow. Each child
 * is sized from its width and height, which may be WRAP_CONTENT, MATCH_PARENT or pixels. It is
 * then shifted from its anchor by its gravity. Children with MapLayoutParams in mode 0 are
 * anchored by their type: the zoom control, the location view and the info view each get a fixed
 * anchor, and any other view is anchored at a LatLng projected to screen through the
 * MapController. Every other child is placed at its offsetX/offsetY. relayout reruns this
 * placement using the current projection.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.amap.api.maps2d.model.LatLng;

final class MapOverlayViewGroup extends ViewGroup {
    private MapController projection;

    public MapOverlayViewGroup(Context context, MapController iAMap) {
        super(context);
        projection = iAMap;
        // ViewGroup defaults to willNotDraw, which would stop its own onDraw from being called.
        setWillNotDraw(false);
    }

    /**
     * The anchor (px, py) becomes the left/top edge after the gravity shift. Example: width 100,
     * px 300 and CENTER_HORIZONTAL give left 250 and right 350; RIGHT instead gives left 200 and
     * right 300.
     */
    private static void layoutAligned(View view, int width, int height,
                                      int px, int py, int gravity) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        if (horizontal == Gravity.RIGHT) {
            px -= width;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            px -= width / 2;
        }

        if (vertical == Gravity.BOTTOM) {
            py -= height;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            py -= height / 2;
        }
        view.layout(px, py, width + px, height + py);
    }

    private void measureView(View view, int layoutWidth, int layoutHeight, int[] mapViewSize) {
        if (view instanceof ListView) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                View parentView = (View) parent;
                mapViewSize[0] = parentView.getWidth();
                mapViewSize[1] = parentView.getHeight();
            }
        }

        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are both non-positive, so either one triggers an
        // unspecified measure. A size of 0 also triggers the measure, but then falls through to
        // the pixel branch and stays 0.
        if (layoutWidth <= 0 || layoutHeight <= 0) {
            view.measure(0, 0);
        }

        if (layoutWidth == LayoutParams.WRAP_CONTENT) {
            mapViewSize[0] = view.getMeasuredWidth();
        } else if (layoutWidth == LayoutParams.MATCH_PARENT) {
            // MATCH_PARENT takes this group's own measured size, not the child's.
            mapViewSize[0] = getMeasuredWidth();
        } else {
            mapViewSize[0] = layoutWidth;
        }

        if (layoutHeight == LayoutParams.WRAP_CONTENT) {
            mapViewSize[1] = view.getMeasuredHeight();
        } else if (layoutHeight == LayoutParams.MATCH_PARENT) {
            mapViewSize[1] = getMeasuredHeight();
        } else {
            mapViewSize[1] = layoutHeight;
        }
    }

    /**
     * Used for mode-1 children: offsetX/offsetY are absolute coordinates within this group,
     * adjusted by gravity.
     */
    private void layoutChild(View view, MapLayoutParams layoutParams) {
        int[] mapViewSize = new int[2];
        int layoutWidth = layoutParams.width;
        int layoutHeight = layoutParams.height;
        measureView(view, layoutWidth, layoutHeight, mapViewSize);
        layoutAligned(view, mapViewSize[0], mapViewSize[1],
                layoutParams.offsetX, layoutParams.offsetY, layoutParams.gravity);
    }

    public final void relayout() {
        // The bounds are passed as zeros because onLayout never reads them; every child is
        // recomputed from its params and the projection.
        onLayout(false, 0, 0, 0, 0);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view != null) {
                    boolean fromSDK = false;
                    if (view.getLayoutParams() instanceof MapLayoutParams) {
                        fromSDK = true;
                        MapLayoutParams lp = (MapLayoutParams) view.getLayoutParams();
                        // layout mode 0: the child is placed relative to the map
                        if (lp.layoutMode == 0) {
                            Point mapPoint = null;
                            GeoPoint position = null;
                            int mapViewSize[] = new int[2];
                            int layoutWidth = lp.width;
                            int layoutHeight = lp.height;
                            measureView(view, layoutWidth, layoutHeight, mapViewSize);
                            if (view instanceof ZoomControllerView) {
                                ZoomControllerView mzoomview = (ZoomControllerView) view;
                                int gravity = lp.gravity;
                                int mode = mzoomview.getMode();
                                // Example: a group of 800x600 with an 80x160 zoom control in mode
                                // 1. The anchor is x=720, y=(600+160)/2=380. With BOTTOM gravity
                                // the top becomes 220, which centres the control vertically at the
                                // right edge. In mode 0 the anchor y is 600, so BOTTOM gravity
                                // puts it in the bottom-right corner.
                                if (mode == 1) {
                                    layoutAligned(mzoomview, mapViewSize[0], mapViewSize[1],
                                            getWidth() - mapViewSize[0],
                                            (getHeight() + mapViewSize[1]) / 2,
                                            gravity);
                                } else if (mode == 0) {
                                    layoutAligned(mzoomview, mapViewSize[0], mapViewSize[1],
                                            getWidth() - mapViewSize[0],
                                            getHeight(), gravity);
                                }

                            } else if (view instanceof LocationView) {

                                // The anchor is the right edge minus the view's width, with y
                                // equal to its own height. With BOTTOM gravity the top lands at 0.
                                layoutAligned(view, mapViewSize[0], mapViewSize[1],
                                        getWidth() - mapViewSize[0], mapViewSize[1], lp.gravity
                                        );

                            } else if (view instanceof OverlayInfoView) {
                                layoutAligned(view, mapViewSize[0], mapViewSize[1], 0, 0, lp.gravity);

                            } else {
                                if (lp.position != null) {
                                    // Degrees are scaled to integer microdegrees for GeoPoint, and
                                    // the cast truncates: 39.9000004 becomes 39900000.
                                    int x = (int) (lp.position.latitude * 1E6);
                                    int y = (int) (lp.position.longitude * 1E6);
                                    position = new GeoPoint(x, y);
                                    try {
                                        mapPoint = this.projection.getProjection()
                                                .toScreenLocation(position, null);
                                    } catch (RemoteException e) {
                                        ErrorLogger.logException(e, "MapOverlayViewGroup", "layoutMap");
                                    }
                                    // If projection fails, mapPoint stays null and this child is
                                    // not repositioned in this pass.
                                    if (mapPoint != null) {
                                        mapPoint.x += lp.offsetX;
                                        mapPoint.y += lp.offsetY;
                                        layoutAligned(view, mapViewSize[0], mapViewSize[1], mapPoint.x,
                                                mapPoint.y, lp.gravity);
                                    }

                                }

                            }
                        } else {
                            layoutChild(view, lp);
                        }
                    }
                    // Children added with ordinary params are wrapped in mode-1 params, so they
                    // land at the group's top-left with offset 0 and TOP|LEFT gravity.
                    if (!fromSDK) {
                        layoutChild(view, new MapLayoutParams(view.getLayoutParams()));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The copy constructor keeps the default mode 1 (absolute offsets). The full constructor
     * switches to mode 0 (map-anchored).
     */
    public static final class MapLayoutParams extends ViewGroup.LayoutParams {

        public int layoutMode = 1;

        public LatLng position = null;

        public int offsetX = 0;
        public int offsetY = 0;
        public int gravity = Gravity.TOP | Gravity.LEFT;

        public MapLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        public MapLayoutParams(int width, int height, LatLng point, int offsetX, int offsetY,
                               int gravity) {
            super(width, height);
            this.layoutMode = 0;
            this.position = point;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.gravity = gravity;
        }

    }
}
