/*
 * Implements a circle overlay: the constructor copies centre, radius, colours, stroke, dash and
 * z-index from the options, and draw paints the circle on a canvas from those fields. Most setters
 * store the value and then call controller.refreshMap(false, false). Changing the z-index also
 * makes the dispatcher re-sort its overlays before that refresh. contains compares the geographic
 * distance from the centre with the radius, and remove and destroy detach the circle or clear its
 * centre.
 */
package overlay.impl;

import overlay.Circle;
import overlay.Overlay;
import overlay.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;

import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;

import app.map.core.GeoUtil;
import app.map.core.MapEventDispatcher;
import app.map.core.TencentMapController;

public class CircleDelegate implements Circle {

    private TencentMapController controller;

    private MapEventDispatcher dispatcher;

    private LatLng center = null;

    private double radius = 0;

    private float strokeWidth = 10;

    private int strokeColor = 0xFF000000;

    private int fillColor = 0;

    private float zIndex = 0;

    private boolean visible = true;

    private boolean strokeDash = false;

    private DashPathEffect strokeDashPathEffect = null;

    /**
     * Dash pattern used when dashing is on but no custom effect was given: on and off lengths both
     * equal the stroke width, so a width of 10 gives 10-pixel dashes with 10-pixel gaps.
     */
    private DashPathEffect defaultDashEffect;

    private String id;

    public CircleDelegate(TencentMapController controller,CircleOptions options) {
        this.controller = controller;
        this.dispatcher = controller.getOverlayView();
        // The id field is still null here, so getId generates a fresh id once; later calls return
        // the same one.
        this.id = getId();
        this.fillColor = options.getFillColor();
        this.center = options.getCenter();
        this.visible = options.isVisible();
        this.strokeWidth = options.getStrokeWidth();
        this.zIndex = options.getZIndex();
        this.strokeColor = options.getStrokeColor();
        this.radius = options.getRadius();
        this.strokeDash = options.getStrokeDash();
        this.strokeDashPathEffect = options.getStrokeDashPathEffect();
        // Must run after strokeWidth is read from the options, since the dash lengths are taken
        // from it.
        this.defaultDashEffect = new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0);
    }

    @Override
    public boolean contains(LatLng latLng) {
        double distance = GeoUtil.distanceBetween(center, latLng);;
        // The test is inclusive: a point exactly on the rim counts as inside.
        return (radius >= distance);
    }

    @Override
    public void setCenter(LatLng latLng) {
        this.center = latLng;
        controller.refreshMap(false, false);
    }

    @Override
    public LatLng getCenter() {
        return center;
    }

    @Override
    public double getRadius() {
        return radius;
    }

    @Override
    public void setRadius(double radius) {
        this.radius = radius;
        controller.refreshMap(false, false);
    }

    @Override
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        // The default dash is rebuilt so its dash and gap lengths keep matching the new width.
        this.defaultDashEffect = new DashPathEffect(new float[]{width, width}, 0);
        controller.refreshMap(false, false);
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        controller.refreshMap(false, false);
    }

    @Override
    public void setFillColor(int color) {
        this.fillColor = color;
        controller.refreshMap(false, false);
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeDash(boolean strokeDash) {
        this.strokeDash = strokeDash;
    }

    @Override
    public boolean isStrokeDash() {
        return strokeDash;
    }

    @Override
    public void setStrokeDashPathEffect(DashPathEffect dashPathEffect) {
        this.strokeDashPathEffect = dashPathEffect;
    }

    @Override
    public DashPathEffect getStrokeDashPathEffect() {
        return strokeDashPathEffect;
    }

    @Override
    public String getId() {
        if (id == null) {
            id = MapEventDispatcher.generateId("Circle");
        }
        return id;
    }

    @Override
    public void remove() {
        // Removal goes through the dispatcher by id, so it relies on getId returning the same
        // value it returned when the circle was registered.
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
        // The dispatcher is re-sorted first so the refresh that follows draws overlays in the new
        // z order.
        dispatcher.sortOverlays();
        controller.refreshMap(false, false);
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public boolean equalsRemote(Overlay overlay) {
        return equals(overlay) || overlay.getId().equals(getId());
    }

    @Override
    public int hashCodeRemote() {
        return 0;
    }


    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn without a centre, with a radius of zero or less, or when hidden.
        if (this.getCenter() == null || this.getRadius() <= 0 || !this.isVisible()) {
            return;
        }
        // Converts the radius in metres into a pixel radius, passing the centre's latitude to the
        // projection helper.
        float ppm = controller.getProjectionHelper().metersToPixels(this.center.getLatitude(), (float) this.getRadius());
        PointF screenPos = controller.getProjectionHelper().toScreenLocation(this.center);
        // One Paint serves both passes: the fill is drawn first with no path effect, then the same
        // paint is switched to stroke style for the outline.
        Paint paint = new Paint();
        paint.setColor(this.getFillColor());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(screenPos.x, screenPos.y, ppm, paint);
        // A stroke width equal to zero within MathUtil's tolerance skips the outline entirely; on
        // Android a paint stroke width of 0 would still draw a hairline.
        if (!MathUtil.floatEquals(this.getStrokeWidth(), 0)) {
            // A custom dash effect takes priority, and the width-based default is used only when
            // none was set.
            if (this.strokeDash) {
                if (this.strokeDashPathEffect == null) {
                    paint.setPathEffect(defaultDashEffect);
                } else {
                    paint.setPathEffect(this.strokeDashPathEffect);
                }
            }
            paint.setColor(this.getStrokeColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.getStrokeWidth());
            canvas.drawCircle(screenPos.x, screenPos.y, ppm, paint);
        }
    }

    @Override
    public boolean checkInBounds() {
        return true;
    }

    @Override
    public void destroy() {
        // With the centre cleared, any later draw returns at its first check.
        center = null;
    }

}
