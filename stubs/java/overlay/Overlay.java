package overlay;

import android.graphics.Canvas;

/**
 * Stand-in for the raster map SDK's overlay interface (the SDK is not served): what every map
 * overlay offers.
 */
public interface Overlay {
    String getId();

    void remove();

    void setVisible(boolean visible);

    boolean isVisible();

    void setZIndex(float zIndex);

    float getZIndex();

    void draw(Canvas canvas);

    boolean checkInBounds();

    void destroy();
}
