/*
 * Builds and owns one interactive map view. The constructor records the application context,
 * screen density and language in static fields, creates helper objects that each receive this
 * controller, adds the renderer, scale bar and logo as full-size children of the MapView, and
 * starts config and resource loading with itself as listener. Most changes funnel through
 * refreshMap, which clears the pending screenshot flag, pushes a rebuilt MapState to the logo
 * tracker, then lays out and invalidates the MapView. Screenshots take two steps: a request arms
 * the renderer, and captureScreenShot later copies the MapView's drawing cache to the listener.
 * saveState and restoreState round-trip settings, zoom and center through a Bundle with matching
 * keys, and destroy releases the helpers and the shared environment.
 */
package app.map.core;

import sdk.map.engine.base.MapModels.MapState;
import sdk.map.engine.base.MapModels.MapPoint;

import app.map.overlay.cache.LogoManager;
import app.map.overlay.ScaleView;
import app.map.overlay.LogoView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mapsdk.raster.model.QMapLanguage;
import com.tencent.mapsdk.rastercore.tile.b.h;
import com.tencent.mapsdk.rastercore.tile.i;
import com.tencent.mapsdk.rastercore.tile.k;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class TencentMapController implements map.engine.base.common.ConfigLoader.Listener, map.engine.base.common.ResourceLoader.Listener {
    /**
     * Process-wide flag, read and written only through the static accessors below.
     */
    private static boolean enabled = true;
    /**
     * Volatile so the tile-cache thread started in the constructor, and any other thread, sees the
     * latest application context; each new controller overwrites it.
     */
    private static volatile Context appContext;
    /**
     * Holds the English language code until setLanguage replaces it, and is shared by all
     * instances.
     */
    private static volatile String language = QMapLanguage.getLanguageCode(QMapLanguage.QMapLanguage_en);
    /**
     * Starts at the platform default of 160 dpi and is replaced by the real screen density
     * whenever a controller is built.
     */
    private static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    /**
     * The single MapState that buildMapState reuses, so every caller gets the same object.
     */
    private MapState cachedMapState;
    private LogoView logoView;
    private LogoManager stateTracker;
    private MapGestureHandler copyrightView;
    private MapOverlayView mapRenderer;
    private MapView mapView;
    /**
     * Starts at 1; setMapMode stores any int without checking it and then redraws.
     */
    private int mapMode = 1;
    private TencentMap.OnScreenShotListener screenShotListener = null;
    /**
     * When true, the next requestScreenShotArea captures at once; refreshMap resets it to false
     * and setScreenShotRequested sets it.
     */
    private boolean screenShotRequested = false;
    /**
     * Null means the whole MapView is captured; otherwise it gives the crop area in pixel
     * coordinates of the MapView's drawing cache.
     */
    private Rect screenShotRect = null;
    /**
     * Decides whether captureScreenShot puts the renderer back on a hardware layer after a
     * capture; it changes only through setUseHardwareLayer.
     */
    private boolean useHardwareLayer = false;
    private boolean mapLocked = false;
    private ScaleView scaleView;
    private map.engine.base.common.TileCache tileCache;
    private i tileLayer;
    private k tileManager;
    private UiSettings uiSettings;
    private Projection projectionHelper;
    private MapEventDispatcher overlayView;

    public TencentMapController(MapView mapView) {
        // The application context is stored before initTileCache starts its thread, because that
        // thread reads this static field.
        appContext = mapView.getContext().getApplicationContext();
        densityDpi = appContext.getResources().getDisplayMetrics().densityDpi;
        initTileCache();
        map.engine.base.common.context.ContextManager.getInstance().init(appContext);
        MapEnvironment.getInstance().init(appContext);
        MapConfig.loadConfig();
        this.mapView = mapView;
        // Every helper takes this controller, and projectionHelper.init runs only after all of
        // them exist.
        this.uiSettings = new UiSettings(this);
        this.logoView = new LogoView(this);
        this.stateTracker = new LogoManager(this);
        this.projectionHelper = new Projection(this);
        this.scaleView = new ScaleView(this);
        this.overlayView = new MapEventDispatcher(this);
        this.mapRenderer = new MapOverlayView(this);
        this.copyrightView = new MapGestureHandler(this);
        this.tileLayer = new i(this);
        this.tileManager = new k(this);
        this.projectionHelper.init();
        // All three overlays fill the MapView; the renderer is added first, then the scale bar,
        // then the logo.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mapView.addView(this.mapRenderer, layoutParams);
        mapView.addView(this.scaleView, layoutParams);
        mapView.addView(this.logoView, layoutParams);
        this.uiSettings.setLogoPosition(1);
        this.uiSettings.setScaleControlsEnabled(true);
        this.uiSettings.setScaleViewPosition(0);
        this.tileCache = new map.engine.base.common.TileCache();
        this.tileCache.init();
        // Both loaders receive this controller as their listener, so their results arrive through
        // onConfigLoaded and onResourceLoaded.
        new map.engine.base.common.ConfigLoader(appContext, this).load();
        new map.engine.base.common.ResourceLoader(appContext, this).load();
    }

    public static void setLanguage(String language) {
        TencentMapController.language = language;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setEnabled(boolean enabled) {
        TencentMapController.enabled = enabled;
    }

    public static int getDensityDpi() {
        return densityDpi;
    }

    public static String getLanguage() {
        return language;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // Initialises the SDK tile cache off the calling thread.
    private void initTileCache() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                com.tencent.mapsdk.rastercore.tile.a.b.b().a(TencentMapController.appContext);
            }
        }.start();
    }

    public void clearCallbacks() {
    }

    /**
     * A null rect means the whole MapView is captured.
     */
    public void requestScreenShot(TencentMap.OnScreenShotListener screenShotListener) {
        this.requestScreenShotArea(screenShotListener, (Rect)null);
    }

    @Override
    public void onConfigLoaded(boolean needRefresh) {
        // When the config asks for it, current logos are archived first; the district rules are
        // then parsed again, the logo is matched to the current map state, and the map is redrawn.
        if(needRefresh) {
            this.stateTracker.archiveLogos();
        }
        this.stateTracker.parseDistricts(MapConfig.getLogoChangeRuleJson());
        this.stateTracker.updateLogo(this.buildMapState());
        this.refreshMap(false, false);
    }

    @Override
    public void onResourceLoaded(boolean needRefresh) {
        // Resource loads redraw the map only when flagged.
        if(needRefresh) {
            this.refreshMap(false, false);
        }
    }

    public void setLogoScale(float scale) {
        if(this.logoView != null) {
            this.logoView.setLogoScale(scale);
            this.logoView.invalidate();
        }
    }

    public void setLogoPadding(int position, int[] padding) {
        if(this.logoView != null) {
            this.logoView.setLogoOffset(position, padding);
        }
    }

    public void setLogoPosition(int position) {
        if(this.logoView != null) {
            this.logoView.setLogoPosition(position);
            this.logoView.invalidate();
            // A hidden scale bar is not redrawn.
            if(this.scaleView.getVisibility() == View.VISIBLE) {
                this.scaleView.invalidate();
            }
        }
    }

    public void postLogoBitmap(final Bitmap bitmap) {
        // View.post queues the change on the UI thread, so this may be called from a background
        // thread; the bitmap is applied when the queue reaches it.
        this.getMapView().post(new Runnable() {
            @Override
            public void run() {
                TencentMapController.this.setLogoBitmap(bitmap);
            }
        });
    }

    public void restoreState(Bundle bundle) {
        // A null bundle leaves everything as the constructor set it.
        if(bundle != null) {
            this.uiSettings.setAnimationEnabled(bundle.getBoolean("ANIMATION_ENABLED", true));
            this.uiSettings.setScrollEnabled(bundle.getBoolean("SCROLL_ENABLED", true));
            this.uiSettings.setZoomEnabled(bundle.getBoolean("ZOOM_ENABLED", true));
            this.uiSettings.setLogoPosition(bundle.getInt("LOGO_POSITION", 0));
            this.uiSettings.setScaleViewPosition(bundle.getInt("SCALEVIEW_POSITION", 0));
            this.uiSettings.setScaleControlsEnabled(bundle.getBoolean("SCALE_CONTROLL_ENABLED", true));
            MapOverlayView renderer = this.mapRenderer;
            // Zoom falls back to the current zoom, so a missing key simply re-applies the same
            // level.
            renderer.zoomToLevel(bundle.getDouble("ZOOM", renderer.getZoom()), false, null);
            // NaN marks a missing coordinate, and the center moves only when both keys are
            // present; for example, a bundle with only CENTERX leaves the center unchanged.
            Double centerX = Double.valueOf(bundle.getDouble("CENTERX", Double.NaN));
            Double centerY = Double.valueOf(bundle.getDouble("CENTERY", Double.NaN));
            if(!Double.isNaN(centerX.doubleValue()) && !Double.isNaN(centerY.doubleValue())) {
                this.mapRenderer.setMapCenter(new MapPoint(centerX.doubleValue(), centerY.doubleValue()));
            }

        }
    }

    public void requestScreenShotArea(TencentMap.OnScreenShotListener screenShotListener, Rect screenShotRect) {
        this.screenShotListener = screenShotListener;
        this.screenShotRect = screenShotRect;
        // A software layer lets the drawing cache capture the map.
        // captureScreenShot switches back to hardware only when useHardwareLayer is set.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && this.mapRenderer != null) {
            this.mapRenderer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // If screenShotRequested is already set, the capture runs at once. Otherwise the renderer
        // is flagged and the map redrawn, and because refreshMap clears the flag, a later
        // setScreenShotRequested(true) is needed before the next immediate capture.
        if(this.screenShotRequested) {
            this.captureScreenShot();
        } else {
            if(this.mapRenderer != null) {
                this.mapRenderer.setNeedScreenShot(true);
            }

            this.refreshMap(false, false);
        }

    }

    public void refreshMap(boolean first, boolean second) {
        // The screenshot flag is reset on every redraw, before the state is pushed to the logo
        // tracker.
        this.screenShotRequested = false;
        this.notifyStateChanged();
        this.tileLayer.a(first, second);
        this.mapView.layout();
        // postInvalidate only schedules a redraw and may be called off the UI thread.
        this.mapView.postInvalidate();
    }

    public void setMapMode(int mapMode) {
        this.mapMode = mapMode;
        // Redraws even when the mode is unchanged, unlike setMapLocked.
        this.refreshMap(false, false);
    }

    protected void captureScreenShot() {
        // Without a listener nothing is captured, and the layer type is left as it is.
        if(this.screenShotListener != null) {
            // The drawing cache is built, copied and destroyed in one pass; the copy made by
            // createBitmap stays valid after the cache is freed.
            this.mapView.setDrawingCacheEnabled(true);
            this.mapView.buildDrawingCache();
            Bitmap screenShot;
            if(this.screenShotRect == null) {
                screenShot = Bitmap.createBitmap(this.mapView.getDrawingCache());
            } else {
                Bitmap drawingCache = this.mapView.getDrawingCache();
                int left = this.screenShotRect.left;
                int top = this.screenShotRect.top;
                int width = this.screenShotRect.width();
                int height = this.screenShotRect.height();
                // For example, a rect from (10, 20) to (110, 70) gives a 100 by 50 bitmap starting
                // at x 10, y 20; createBitmap throws IllegalArgumentException if the rect reaches
                // past the cache.
                screenShot = Bitmap.createBitmap(drawingCache, left, top, width, height);
            }

            this.mapView.destroyDrawingCache();
            this.screenShotListener.onMapScreenShot(screenShot);
            // The hardware layer returns only when setUseHardwareLayer asked for it; otherwise the
            // renderer stays on a software layer after the capture.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && this.useHardwareLayer && this.mapRenderer != null) {
                this.mapRenderer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

    }

    public void setLogoBitmap(Bitmap bitmap) {
        if(this.logoView != null) {
            this.logoView.setLogoBitmap(bitmap);
            this.logoView.invalidate();
        }
    }

    public void saveState(Bundle bundle) {
        // Keys must match restoreState exactly, including the SCALE_CONTROLL spelling, and the
        // bundle must not be null here.
        bundle.putBoolean("ANIMATION_ENABLED", this.uiSettings.isAnimationEnabled());
        bundle.putBoolean("SCROLL_ENABLED", this.uiSettings.isScrollEnabled());
        bundle.putBoolean("ZOOM_ENABLED", this.uiSettings.isZoomEnabled());
        bundle.putInt("LOGO_POSITION", this.uiSettings.getLogoPosition());
        bundle.putInt("SCALEVIEW_POSITION", this.uiSettings.getScaleViewPosition());
        bundle.putBoolean("SCALE_CONTROLL_ENABLED", this.uiSettings.isScaleControlsEnabled());
        bundle.putDouble("ZOOM", this.mapRenderer.getZoom());
        // The center is written as two separate doubles, so restoreState can detect a missing half
        // through its NaN default.
        bundle.putDouble("CENTERX", this.mapRenderer.getMapCenter().getX());
        bundle.putDouble("CENTERY", this.mapRenderer.getMapCenter().getY());
    }

    public void updateScalePosition(int position) {
        if(this.scaleView != null) {
            this.scaleView.setScaleViewPosition(position);
            if(this.scaleView.getVisibility() == View.VISIBLE) {
                this.scaleView.invalidate();
            }
        }
    }

    public MapView getMapView() {
        return this.mapView;
    }

    protected void setScreenShotRequested(boolean screenShotRequested) {
        this.screenShotRequested = screenShotRequested;
    }

    public MapEventDispatcher getOverlayView() {
        return this.overlayView;
    }

    public MapOverlayView getMapRenderer() {
        return this.mapRenderer;
    }

    public void setMapLocked(boolean mapLocked) {
        // Only a real change redraws the map; setting the same value does nothing.
        if(mapLocked != this.mapLocked) {
            this.mapLocked = mapLocked;
            this.refreshMap(false, false);
        }
    }

    public Projection getProjectionHelper() {
        return this.projectionHelper;
    }

    protected void setUseHardwareLayer(boolean useHardwareLayer) {
        this.useHardwareLayer = useHardwareLayer;
    }

    /**
     * Text and length are cleared before hiding, so stale values are not shown if it becomes
     * visible again.
     */
    public void setScaleVisible(boolean visible) {
        if(visible) {
            this.scaleView.setVisibility(View.VISIBLE);
            this.scaleView.refreshScale();
        } else {
            this.scaleView.setScaleText("");
            this.scaleView.setScaleLength(0);
            this.scaleView.setVisibility(View.GONE);
        }

    }

    public UiSettings getUiSettings() {
        return this.uiSettings;
    }

    public MapGestureHandler getCopyrightView() {
        return this.copyrightView;
    }

    public MapState buildMapState() {
        // Bounds come from the projection, the center from the renderer, and the zoom from the
        // projection's camera.
        MapPoint[] bounds = this.getProjectionHelper().getScreenBounds();
        MapPoint center = this.getMapRenderer().getMapCenter();
        float zoom = this.getProjectionHelper().getCamera().getZoom();
        // The first call creates the state, and later calls update that same instance in place, so
        // a reference kept by a caller changes on the next call.
        if(this.cachedMapState == null) {
            this.cachedMapState = new MapState(center, bounds, zoom);
        } else {
            this.cachedMapState.update(center, bounds, zoom);
        }

        return this.cachedMapState;
    }

    public void notifyStateChanged() {
        // Skipped while stateTracker is null.
        if(this.stateTracker != null) {
            this.stateTracker.updateLogo(this.buildMapState());
        }
    }

    public int getMapMode() {
        return this.mapMode;
    }

    public i getTileLayer() {
        return this.tileLayer;
    }

    public k getTileManager() {
        return this.tileManager;
    }

    public void showScaleView() {
        this.scaleView.refreshScale();
    }

    public void destroy() {
        // Teardown runs in this order: helpers are released first, then the MapView stops
        // animating and drops its children, then the tile layer, the logo tracker and the shared
        // environment are released.
        h.a();
        if(this.copyrightView != null) {
            this.copyrightView.clearListeners();
        }

        if(this.scaleView != null) {
            this.scaleView.release();
        }

        if(this.logoView != null) {
            this.logoView.recycleBitmap();
        }

        if(this.overlayView != null) {
            this.overlayView.release();
        }

        if(this.mapView != null) {
            this.mapView.stopAnimation();
            this.mapView.removeAllViews();
        }

        if(this.tileLayer != null) {
            this.tileLayer.a();
        }

        if(this.stateTracker != null) {
            this.stateTracker.release();
        }

        // Static fields such as appContext, language and densityDpi keep their values after
        // teardown.
        MapEnvironment.getInstance().release();
        com.tencent.mapsdk.rastercore.tile.a.b.b().c();
        // System.gc only requests a collection, and the runtime may ignore it.
        System.gc();
    }

    public boolean isMapLocked() {
        return this.mapLocked;
    }

    public void updateScaleView() {
        this.scaleView.updateScale();
    }
}
