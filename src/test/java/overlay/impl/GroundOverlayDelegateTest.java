/*
 * Checks under Robolectric that GroundOverlayDelegate keeps its bounds, anchor position and metre
 * size consistent in both directions, and that its transparency reaches the Paint used to draw its
 * image.
 */
package overlay.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.MapFixture;

import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.GroundOverlayOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroundOverlayDelegateTest {
    private static final LatLng PLACE = new LatLng(39.9, 116.4);

    @Test
    public void aNewSizeRebuildsBoundsAroundTheAnchorAndBoundsGiveBackPositionAndSize() {
        GroundOverlayDelegate overlay = new GroundOverlayDelegate(MapFixture.newMap(400, 600),
                new GroundOverlayOptions().position(PLACE, 1000, 1000));
        overlay.setDimensions(2000, 1000);
        LatLngBounds bounds = overlay.getBounds();
        // The anchor stays at the middle of the new bounds.
        assertEquals(PLACE.getLatitude(), (bounds.getSouthwest().getLatitude() + bounds.getNortheast().getLatitude()) / 2, 1e-9);
        // Metres per degree of latitude is 6371000.79 × π / 180 ≈ 111194.94, so the 1000 m height
        // spans about 0.00899°.
        assertEquals(1000 / 111194.94043265979, bounds.getNortheast().getLatitude() - bounds.getSouthwest().getLatitude(), 1e-9);

        overlay.setBounds(new LatLngBounds(new LatLng(39.8, 116.3), new LatLng(40.0, 116.5)));
        // The position is the centre of the bounds: (39.8 + 40.0) / 2 = 39.9, and likewise 116.4
        // for longitude.
        assertEquals(39.9, overlay.getPosition().getLatitude(), 1e-9);
        assertEquals(116.4, overlay.getPosition().getLongitude(), 1e-9);
        // The 0.2° latitude span × 111194.94 m per degree ≈ 22239 m, checked to within 1 m.
        assertEquals(0.2 * 6.37100079E06 * Math.PI / 180, overlay.getHeight(), 1);
    }

    @Test
    public void transparencySetsThePaintAlpha() {
        GroundOverlayDelegate overlay = new GroundOverlayDelegate(MapFixture.newMap(400, 600),
                new GroundOverlayOptions().position(PLACE, 1000, 1000).image(new BitmapDescriptor(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        overlay.setTransparency(0.5f);
        // A one-element array lets the anonymous Canvas write the value back; −1 remains if
        // drawBitmap is never reached.
        final int[] alpha = {-1};
        // Only this drawBitmap overload is overridden, so the check depends on draw calling it.
        overlay.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                alpha[0] = paint.getAlpha();
            }
        });
        // Half of 255 is 127.5; the expected 127 shows the fraction is dropped for this input.
        assertEquals(127, alpha[0]);
    }
}
