package overlay;

import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;

/**
 * Stand-in for the raster map SDK's ground overlay interface (the SDK is not served).
 */
public interface GroundOverlay extends Overlay {
    LatLng getPosition();

    float getWidth();

    float getHeight();

    void setPosition(LatLng location);

    void setDimensions(float width, float height);

    LatLngBounds getBounds();

    void setBounds(LatLngBounds bounds);

    void setBearing(float bearing);

    float getBearing();

    void setUniformDimensions(float width);

    void setAnchor(float anchorU, float anchorV);

    void setImage(BitmapDescriptor image);

    void setTransparency(float transparency);

    float getTransparency();
}
