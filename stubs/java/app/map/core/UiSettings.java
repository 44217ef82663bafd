package app.map.core;

import com.tencent.mapsdk.rastercore.tile.MapTile;

/**
 * Stand-in for the raster map SDK's UiSettings (the SDK is not served): the map's switches and
 * screen figures. Logo and scale-bar settings are passed on to the controller.
 */
public class UiSettings {
    private final TencentMapController controller;
    private boolean animationEnabled = true;
    private boolean scrollEnabled = true;
    private boolean zoomEnabled = true;
    private boolean scaleControlsEnabled = true;
    private int logoPosition;
    private int scaleViewPosition;

    public UiSettings(TencentMapController controller) {
        this.controller = controller;
    }

    public float getDensity() {
        return TencentMapController.getAppContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Screen density class: densityDpi / 80, so 2 at 160 dpi and 3 from 240 dpi.
     */
    public int getScreenLevel() {
        return TencentMapController.getDensityDpi() / 80;
    }

    /** The zoom step rule reads the same screen class as the renderer. */
    public int getZoomMode() {
        return getScreenLevel();
    }

    /** The zoom step rule reads the same density as the renderer. */
    public float getPinchFactor() {
        return getDensity();
    }

    public MapTile.MapSource getMapSource() {
        return MapTile.MapSource.TENCENT;
    }

    public void setLogoPosition(int position) {
        this.logoPosition = position;
        controller.setLogoPosition(position);
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public void setScaleViewPosition(int position) {
        this.scaleViewPosition = position;
        controller.updateScalePosition(position);
    }

    public int getScaleViewPosition() {
        return scaleViewPosition;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        this.scaleControlsEnabled = enabled;
        controller.setScaleVisible(enabled);
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public boolean isScaleVisible() {
        return scaleControlsEnabled;
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }
}
