/*
 * A LinearLayout holding one ImageView that works as a map location button. The constructor loads
 * three density-scaled bitmaps, and a touch listener shows the pressed image on press, then on
 * release restores the selected image, passes the controller's current location back to it and
 * moves the camera there. setActive decides whether touches do anything and which idle image is
 * shown. destroy recycles the bitmaps, so it belongs after the view stops drawing them.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.model.LatLng;

final class LocationView extends LinearLayout {
    private Bitmap pressedBitmap = null;
    private Bitmap selectedBitmap = null;
    private Bitmap unselectedBitmap = null;
    private ImageView imageView = null;
    private OooOO0 mapController = null;
    /**
     * Starts false, so touches are ignored until setActive(true) is called.
     */
    private boolean active = false;

    public LocationView(Context context, OooOO0 mapController) {
        super(context);
        this.mapController = mapController;
        // All loads share one try, so a failure at any step is logged and leaves the later bitmaps
        // null, and setImageBitmap below may then receive null.
        try {
            this.selectedBitmap = ErrorLogger.loadBitmap("location_selected2d.png");
            this.pressedBitmap = ErrorLogger.loadBitmap("location_pressed2d.png");
            this.selectedBitmap = ErrorLogger.scaleBitmap(this.selectedBitmap, DensityConfig.density);
            this.pressedBitmap = ErrorLogger.scaleBitmap(this.pressedBitmap, DensityConfig.density);
            this.unselectedBitmap = ErrorLogger.loadBitmap("location_unselected2d.png");
            this.unselectedBitmap = ErrorLogger.scaleBitmap(this.unselectedBitmap, DensityConfig.density);
        } catch (Throwable th) {
            ErrorLogger.logError(th, "LocationView", "LocationView");
        }
        this.imageView = new ImageView(context);
        this.imageView.setImageBitmap(this.selectedBitmap);
        this.imageView.setPadding(0, 20, 20, 0);
        this.imageView.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
            }
        });
        this.imageView.setOnTouchListener(new OnTouchListener() {
            public final boolean onTouch(View v, MotionEvent event) {
                // While inactive the image never changes and the event is passed on.
                if (!LocationView.this.active) {
                    return false;
                }
                // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; move and cancel events
                // fall through unchanged.
                if (event.getAction() == 0) {
                    LocationView.this.imageView.setImageBitmap(LocationView.this.pressedBitmap);
                } else if (event.getAction() == 1) {
                    try {
                        LocationView.this.imageView.setImageBitmap(LocationView.this.selectedBitmap);
                        LocationView.this.mapController.o00Ooo(true);
                        Location location = LocationView.this.mapController.o00oO0o();
                        // With no location the camera stays put, but the image has already been
                        // reset to selected.
                        if (location == null) {
                            return false;
                        }
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        LocationView.this.mapController.Oooo0oO(location);
                        // The camera target comes from t1.OooO0oo given the new LatLng and the
                        // controller's OooooOO() value.
                        LocationView.this.mapController.Oooo00O(new CameraUpdate(t1.OooO0oo(latLng, LocationView.this.mapController.OooooOO())));
                    } catch (Exception e) {
                        ErrorLogger.logError(e, "LocationView", "onTouch");
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // including the click listener, still runs.
                return false;
            }
        });
        addView(this.imageView);
    }

    /**
     * Each non-null bitmap is recycled and then its field is cleared; a later setActive call would
     * therefore pass null to the image view.
     */
    public final void destroy() {
        try {
            if (this.selectedBitmap != null) {
                this.selectedBitmap.recycle();
            }
            if (this.pressedBitmap != null) {
                this.pressedBitmap.recycle();
            }
            if (this.unselectedBitmap != null) {
                this.unselectedBitmap.recycle();
            }
            this.selectedBitmap = null;
            this.pressedBitmap = null;
            this.unselectedBitmap = null;
        } catch (Exception e) {
            ErrorLogger.logError(e, "LocationView", "destory");
        }
    }

    public final void setActive(boolean isActive) {
        this.active = isActive;
        if (isActive) {
            this.imageView.setImageBitmap(this.selectedBitmap);
        } else {
            this.imageView.setImageBitmap(this.unselectedBitmap);
        }
        // postInvalidate asks for a redraw and may be called from a thread other than the UI
        // thread.
        this.imageView.postInvalidate();
    }
}
