/*
 * Shows a vertical pair of zoom-in and zoom-out image buttons, each with a density-scaled normal,
 * pressed and disabled icon. Each touch listener shows the pressed icon on touch-down. On touch-up
 * it restores the normal icon and sends a one-step zoom through controller.changeCamera. Each
 * click listener updates the icons through updateZoomButtons and calls the renderer's zoom method.
 * When the zoom level is already at the maximum (for zoom in) or at the minimum (for zoom out),
 * the touch listeners do nothing and return false. destroy recycles all six icons.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps2d.CameraUpdate;

final class ZoomControllerView extends LinearLayout {
    private Bitmap zoomInNormal;
    private Bitmap zoomInPressed;
    private Bitmap zoomInDisabled;
    private Bitmap zoomOutNormal;
    private Bitmap zoomOutPressed;
    private Bitmap zoomOutDisabled;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private MapRenderer renderer;
    private MapController controller;
    /**
     * Stored by setMode and returned by getMode; it does not change the layout in this class.
     */
    private int mode = 0;

    public ZoomControllerView(Context ctx, MapRenderer renderer, MapController controller) {
        super(ctx);
        setWillNotDraw(false);
        this.renderer = renderer;
        this.controller = controller;
        try {
            zoomInNormal = ErrorLogger.loadBitmap("zoomin_selected2d.png");
            zoomInNormal = ErrorLogger.scaleBitmap(zoomInNormal, DensityConfig.density);
            zoomInDisabled = ErrorLogger.loadBitmap("zoomin_unselected2d.png");
            zoomInDisabled = ErrorLogger.scaleBitmap(zoomInDisabled, DensityConfig.density);
            zoomOutNormal = ErrorLogger.loadBitmap("zoomout_selected2d.png");
            zoomOutNormal = ErrorLogger.scaleBitmap(zoomOutNormal, DensityConfig.density);
            zoomOutDisabled = ErrorLogger.loadBitmap("zoomout_unselected2d.png");
            zoomOutDisabled = ErrorLogger.scaleBitmap(zoomOutDisabled, DensityConfig.density);
            zoomInPressed = ErrorLogger.loadBitmap("zoomin_pressed2d.png");
            zoomOutPressed = ErrorLogger.loadBitmap("zoomout_pressed2d.png");
            zoomInPressed = ErrorLogger.scaleBitmap(zoomInPressed, DensityConfig.density);
            zoomOutPressed = ErrorLogger.scaleBitmap(zoomOutPressed, DensityConfig.density);
            zoomInButton = new ImageView(ctx);
            zoomInButton.setImageBitmap(zoomInNormal);
            zoomInButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    zoomOutButton.setImageBitmap(zoomOutNormal);
                    // The comparison uses the whole-number maximum minus 2: with a maximum of 18,
                    // a level of 16.5 is above 16 and picks the disabled icon.
                    if (controller.getZoomLevel() > (int) controller.getMaxZoomLevel()
                            - 2) {
                        zoomInButton.setImageBitmap(zoomInDisabled);
                    } else {
                        zoomInButton.setImageBitmap(zoomInNormal);
                    }
                    // Sets the icons for the level one step up, so it can replace the icon chosen
                    // just above: from 16.5 the new level is 17.5, which is below 18, so the
                    // normal icon comes back.
                    updateZoomButtons(controller.getZoomLevel() + 1.0f);
                    renderer.onZoomIn();
                }
            });
            zoomOutButton = new ImageView(ctx);
            zoomOutButton.setImageBitmap(zoomOutNormal);
            zoomOutButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    zoomInButton.setImageBitmap(zoomInNormal);
                    updateZoomButtons(controller.getZoomLevel() - 1.0f);
                    // Checked after updateZoomButtons, so this choice wins: with a minimum of 3,
                    // any level below 5 shows the disabled zoom-out icon.
                    if (controller.getZoomLevel() < (int) controller
                            .getMinZoomLevel()
                            + 2) {
                        zoomOutButton.setImageBitmap(zoomOutDisabled);
                    } else
                        zoomOutButton.setImageBitmap(zoomOutNormal);
                    renderer.onZoomOut(0);
                }
            });
            // Returning false leaves the event unconsumed, so the view's own touch handling and
            // the click listener still run after this one. A touch-up that has already zoomed
            // returns true, so the click listener does not zoom a second time.
            zoomInButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // At or above the maximum, no pressed icon is shown and no camera change is
                    // sent from this listener.
                    if (controller.getZoomLevel() >= controller.getMaxZoomLevel())
                        return false;
                    // Down shows the pressed icon; up restores the normal icon and applies one zoom
                    // step.
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        zoomInButton.setImageBitmap(zoomInPressed);
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        zoomInButton.setImageBitmap(zoomInNormal);
                        try {
                            // If changeCamera throws RemoteException, the error is logged and
                            // control falls through to return false.
                            controller.changeCamera(new CameraUpdate(CameraUpdateFactory2.zoomIn()));
                            return true;
                        } catch (RemoteException e) {
                            ErrorLogger.logError(e, "ZoomControllerView", "ontouch");
                        }
                    }
                    return false;
                }
            });
            zoomOutButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // At or below the minimum, this listener makes no change, as the zoom-in check
                    // does at the maximum.
                    if (controller.getZoomLevel() <= controller.getMinZoomLevel())
                        return false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        zoomOutButton.setImageBitmap(zoomOutPressed);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        zoomOutButton.setImageBitmap(zoomOutNormal);
                        try {
                            controller.changeCamera(new CameraUpdate(CameraUpdateFactory2.zoomOut()));
                            return true;
                        } catch (RemoteException e) {
                            ErrorLogger.logError(e, "ZoomControllerView", "onTouch");
                        }
                    }
                    return false;
                }
            });
            // Both buttons get 20 px of right padding; the zoom-in button's -2 bottom padding
            // pulls it toward the zoom-out button below it.
            zoomInButton.setPadding(0, 0, 20, -2);
            zoomOutButton.setPadding(0, 0, 20, 20);
            // Vertical orientation puts zoom-in above zoom-out, in the order the buttons are
            // added.
            setOrientation(LinearLayout.VERTICAL);
            addView(zoomInButton);
            addView(zoomOutButton);
        } catch (Throwable e) {
            ErrorLogger.logError(e, "ZoomControllerView", "ZoomControllerView");
        }
    }

    public final void destroy() {
        try {
            if (zoomInNormal != null) {
                zoomInNormal.recycle();
            }
            if (zoomInDisabled != null) {
                zoomInDisabled.recycle();
            }
            if (zoomOutNormal != null) {
                zoomOutNormal.recycle();
            }
            if (zoomOutDisabled != null) {
                zoomOutDisabled.recycle();
            }
            if (zoomInPressed != null) {
                zoomInPressed.recycle();
            }
            if (zoomOutPressed != null) {
                zoomOutPressed.recycle();
            }
            zoomInNormal = null;
            zoomInDisabled = null;
            zoomOutNormal = null;
            zoomOutDisabled = null;
            zoomInPressed = null;
            zoomOutPressed = null;
        } catch (Exception e) {
            ErrorLogger.logError(e, "ZoomControllerView", "destory");
        }
    }

    /**
     * Chooses icons for a given level: strictly between the minimum and maximum, both buttons are
     * normal. At or below the minimum, zoom-out is disabled; at or above the maximum, zoom-in is
     * disabled. For example, with a minimum of 3 and a maximum of 18, 18 disables zoom-in and 10
     * enables both.
     */
    public final void updateZoomButtons(float zoom) {
        try {
            if (zoom < controller.getMaxZoomLevel()
                    && zoom > controller.getMinZoomLevel()) {
                zoomInButton.setImageBitmap(zoomInNormal);
                zoomOutButton.setImageBitmap(zoomOutNormal);
            } else {
                if (zoom <= controller.getMinZoomLevel()) {
                    zoomOutButton.setImageBitmap(zoomOutDisabled);
                    zoomInButton.setImageBitmap(zoomInNormal);
                } else if (zoom >= controller.getMaxZoomLevel()) {
                    zoomInButton.setImageBitmap(zoomInDisabled);
                    zoomOutButton.setImageBitmap(zoomOutNormal);
                }
            }

        } catch (Throwable e) {
            ErrorLogger.logError(e, "ZoomControllerView", "setZoomBitmap");
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
        // Removing and adding both buttons again keeps the zoom-in-above-zoom-out order.
        removeView(zoomInButton);
        removeView(zoomOutButton);
        addView(zoomInButton);
        addView(zoomOutButton);
    }

    public final int getMode() {
        return mode;
    }
}
