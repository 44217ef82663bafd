package overlay;

import android.graphics.DashPathEffect;

import com.tencent.mapsdk.raster.model.LatLng;

/**
 * Stand-in for the raster map SDK's circle overlay interface (the SDK is not served).
 */
public interface Circle extends Overlay {
    boolean contains(LatLng latLng);

    void setCenter(LatLng latLng);

    LatLng getCenter();

    double getRadius();

    void setRadius(double radius);

    void setStrokeWidth(float width);

    float getStrokeWidth();

    void setStrokeColor(int color);

    void setFillColor(int color);

    int getFillColor();

    int getStrokeColor();

    void setStrokeDash(boolean strokeDash);

    boolean isStrokeDash();

    void setStrokeDashPathEffect(DashPathEffect dashPathEffect);

    DashPathEffect getStrokeDashPathEffect();

    boolean equalsRemote(Overlay overlay);

    int hashCodeRemote();
}
