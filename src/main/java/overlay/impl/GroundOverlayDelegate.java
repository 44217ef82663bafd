/*
 * Places a bitmap on the map in one of two forms: an anchor position with a width and height in
 * metres, or a geographic bounding box. Each form can be computed from the other. ensureGeometry
 * fills in whichever form is missing when the overlay is drawn. Setters keep the two forms in
 * step: a new position or size rebuilds the bounds, and new bounds recompute the position and
 * size. draw projects the box corners to the screen, moves the canvas to the anchor point and
 * rotates it by the bearing. It then stretches the bitmap over the box with an alpha taken from
 * the transparency.
 */
package overlay.impl;

import overlay.GroundOverlay;
import overlay.MapLog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.GroundOverlayOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;

import app.map.core.MapEventDispatcher;
import app.map.core.TencentMapController;

public class GroundOverlayDelegate implements GroundOverlay {
    private TencentMapController controller;
    private MapEventDispatcher dispatcher;
    private String id;

    /**
     * Anchor fractions inside the image; computeBounds puts the west edge anchorU of the width
     * west of the location, and the north edge anchorV of the height north of it. So (0, 0) puts
     * the location at the north-west corner.
     */
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private float bearing;
    private float width;
    private float height;
    private BitmapDescriptor image;
    private LatLng location;
    private LatLngBounds bounds;
    private boolean visible = true;
    /**
     * 0 is opaque and 1 fully transparent; draw turns this into alpha 255 - 255 * transparency.
     */
    private float transparency = 0f;
    private float zIndex;

    /**
     * Holds the bitmap fetched by the most recent draw.
     */
    private Bitmap lastBitmap;

    public GroundOverlayDelegate(TencentMapController controller,GroundOverlayOptions options) {
        this.controller = controller;
        this.dispatcher = controller.getOverlayView();
        this.id = getId();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.bearing = options.getBearing();
        this.width = options.getWidth();
        this.height = options.getHeight();
        this.image = options.getImage();
        this.location = options.getLocation();
        this.bounds = options.getBounds();
        this.transparency = options.getTransparency();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    private void ensureGeometry () {
        // draw calls this only after checking that at least one form is set. When both are already
        // present, nothing is recomputed.
        if (location == null) {
            computeLocationAndSize();
        } else if (bounds == null) {
            computeBounds();
        }
    }

    private void computeBounds () {

        double r = 6.37100079E06;
        double center = location.getLatitude();
        // spanX divides the width by a factor that falls with the cosine of the centre latitude,
        // so the same width covers more longitude farther from the equator. spanY divides the
        // height by a fixed factor that does not depend on latitude.
        double spanX = width / (Math.cos(center * 0.01745329251994329) * r * 0.01745329251994329);
        double spanY = height / 111194.94043265979;

        // The anchor splits each span: with anchor (0.5, 0.5) and spanY of 0.002, the box runs
        // from latitude - 0.001 to latitude + 0.001.
        bounds = new LatLngBounds(
                new LatLng(location.getLatitude() - (1f - anchorV) * spanY, location.getLongitude() - anchorU * spanX),
                new LatLng(location.getLatitude() + anchorV * spanY, location.getLongitude() + (1f - anchorU) * spanX)
        );
    }

    private void computeLocationAndSize () {

        LatLng sw = bounds.getSouthwest();
        LatLng ne = bounds.getNortheast();

        // The location sits at the anchor fraction inside the box. For example, sw (30, 120), ne
        // (31, 122) and anchor (0.25, 0.5) give the location (30.5, 120.5).
        this.location = new LatLng(
                sw.getLatitude() + (1f - anchorV) * (ne.getLatitude() - sw.getLatitude()),
                sw.getLongitude() + anchorU * (ne.getLongitude() - sw.getLongitude())
        );

        double centerLat = location.getLatitude();
        double radius = 6.37100079E06;
        // The width multiplies the longitude span by the same cosine-scaled factor that
        // computeBounds divides by, using the latitude just derived for the location.
        width = (float) (Math.cos(centerLat * 0.01745329251994329) * radius
                * (ne.getLongitude() - sw.getLongitude()) * 0.01745329251994329);
        height = (float) ((ne.getLatitude() - sw.getLatitude()) * radius * 0.01745329251994329);
    }

    private void updateImage(){
        if(image != null){
        }
    }

    @Override
    public String getId() {
        if (id == null) {
            id = MapEventDispatcher.generateId("GroundOverlay");
        }
        return id;
    }

    @Override
    public void remove() {
        dispatcher.removeOverlay(getId());
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        controller.refreshMap(false, false);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        dispatcher.sortOverlays();
        controller.refreshMap(false, false);
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public LatLng getPosition() {
        return location;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void setPosition(LatLng location) {
        // When there was no location yet, or it is unchanged, the value is only stored; otherwise
        // the bounds are rebuilt around the new point with the current size and anchor.
        if (this.location == null || this.location.equals(location)) {
            this.location = location;
        } else {
            this.location = location;
            computeBounds();
        }
        controller.refreshMap(false, false);
    }

    @Override
    public void setDimensions(float width, float height) {
        // Bounds are rebuilt only on a size change, and from location, derived from bounds first if
        // it is not yet set.
        if(this.width == width && this.height == height){
            this.width = width;
            this.height = height;
        }else {
            // Deriving the location first gives computeBounds a point to build from; it also
            // overwrites width and height, which the next two lines then replace.
            if (location == null) {
                computeLocationAndSize();
            }
            this.width = width;
            this.height = height;
            computeBounds();
        }
        controller.refreshMap(false, false);
    }

    @Override
    public LatLngBounds getBounds() {
        return bounds;
    }

    @Override
    public void setBounds(LatLngBounds bounds) {
        // The location and size are recomputed only when bounds already existed and the new ones
        // differ; setting them for the first time just stores them.
        if(this.bounds != null && !this.bounds.equals(bounds)){
            this.bounds = bounds;
            computeLocationAndSize();
        }else {
            this.bounds = bounds;
        }
        controller.refreshMap(false, false);
    }

    @Override
    public void setBearing(float bearing) {
        this.bearing = bearing;
        controller.refreshMap(false, false);
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public void setUniformDimensions(float width) {
        // The rebuild happens when either side differs from width; the result is always square.
        if(this.width != width || this.height != width){
            // Same order as in setDimensions: derive a location if missing, then rebuild the
            // bounds from the new square size.
            if (location == null) {
                computeLocationAndSize();
            }
            this.width = width;
            this.height = width;
            computeBounds();
        }else {
            this.width = width;
            this.height = width;
        }
        controller.refreshMap(false, false);
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) {
        // The anchor change does not rebuild the bounds. draw uses the anchor only as the pivot
        // inside the existing box, so the image keeps its place but rotates about a different
        // point.
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        controller.refreshMap(false, false);
    }

    @Override
    public void setImage(BitmapDescriptor image) {
        this.image = image;
        updateImage();
        controller.refreshMap(false, false);
    }

    @Override
    public void setTransparency(float transparency) {
        this.transparency = transparency;
        controller.refreshMap(false, false);
    }

    @Override
    public float getTransparency() {
        return transparency;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn when hidden, when neither position nor bounds exist, or when there is
        // no image.
        if (!visible || (location == null && bounds == null) || image == null) {
            return;
        }
        ensureGeometry();
        // Only a size where both sides are zero stops the draw.
        if (width == 0 && height == 0)
            return;

        lastBitmap = image.getBitmap();
        // A recycled bitmap cannot be drawn on Android, so it is skipped rather than passed to the
        // canvas.
        if (lastBitmap == null || lastBitmap.isRecycled())
            return;

        LatLng sw = bounds.getSouthwest();
        LatLng ne = bounds.getNortheast();

        PointF swPoint = controller.getProjectionHelper().toScreenLocation(sw);
        PointF nePoint = controller.getProjectionHelper().toScreenLocation(ne);

        Paint paint = new Paint();

        // The pivot lies anchorU across from the west edge and anchorV down from the north edge.
        // For example, sw at (100, 300) and ne at (300, 100) with anchor (0.5, 0.5) give the pivot
        // (200, 200).
        float centerX = swPoint.x + (nePoint.x - swPoint.x) * anchorU;
        float centerY = nePoint.y + (swPoint.y - nePoint.y) * anchorV;

        // The rectangle is expressed relative to the pivot; in the example above it is (-100,
        // -100, 100, 100), so after the translate the rotation turns the image about its anchor.
        RectF rect = new RectF(
                swPoint.x - centerX,
                nePoint.y - centerY,
                nePoint.x - centerX,
                swPoint.y - centerY
        );

        // For example, a transparency of 0.25 gives 191.25, which truncates to alpha 191.
        paint.setAlpha((int) (255 - 255 * transparency));
        paint.setFilterBitmap(true);

        // save and restore keep the translate and rotate from affecting whatever is drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.translate(centerX, centerY);
        // Canvas.rotate takes degrees, and positive values turn clockwise on screen.
        canvas.rotate(bearing);
        canvas.drawBitmap(lastBitmap, null, rect, paint);
        canvas.restore();
    }

    @Override
    public boolean checkInBounds() {
        // Without bounds the overlay counts as out of view, even when a position is set.
        if (bounds == null) return false;
        LatLngBounds groundBounds = controller.getProjectionHelper().getVisibleBounds();
        // 无法获取可视范围时直接显示
        if (groundBounds == null) return true;
        // The overlay counts as visible if it lies fully inside the visible region or overlaps it.
        return groundBounds.contains(bounds) || bounds.intersects(groundBounds);
    }

    @Override
    public void destroy() {
        // Detaches the overlay through the dispatcher, recycles the image bitmap and clears the
        // geometry. Any exception is logged and not rethrown.
        try {
            remove();
            if (image != null) {
                Bitmap bm = image.getBitmap();
                if (bm != null) {
                    bm.recycle();
                    // The descriptor is cleared only when it held a bitmap.
                    image = null;
                }
            }
            location = null;
            bounds = null;
        } catch (Exception e) {
            MapLog.error("GroundOverlayDelegateImp", "GroundOverlayDelegateImp destroy" + e.getMessage());
        }
    }
}
