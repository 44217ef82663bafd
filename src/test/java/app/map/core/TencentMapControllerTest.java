package app.map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.map.MapFixture;

import com.tencent.tencentmap.mapsdk.map.TencentMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentMapControllerTest {

    @Test
    public void savedStateRestoresZoomCentreAndSettingsOnAnotherMap() {
        TencentMapController first = MapFixture.newMap(400, 600);
        first.getMapRenderer().zoomIn(false, null);
        first.getMapRenderer().scrollBy(30, -20);
        first.getUiSettings().setZoomEnabled(false);
        Bundle state = new Bundle();
        first.saveState(state);

        TencentMapController second = MapFixture.newMap(400, 600);
        second.restoreState(state);
        assertEquals(11.0, second.getMapRenderer().getZoom(), 0);
        assertEquals(first.getMapRenderer().getMapCenter().getX(), second.getMapRenderer().getMapCenter().getX(), 1e-6);
        assertEquals(first.getMapRenderer().getMapCenter().getY(), second.getMapRenderer().getMapCenter().getY(), 1e-6);
        assertEquals(false, second.getUiSettings().isZoomEnabled());
    }

    @Test
    public void aScreenShotIsDeliveredAfterTheNextDrawnFrame() {
        TencentMapController map = MapFixture.newMap(400, 600);
        final Bitmap[] shot = new Bitmap[1];
        map.requestScreenShot(new TencentMap.OnScreenShotListener() {
            public void onMapScreenShot(Bitmap bitmap) {
                shot[0] = bitmap;
            }
        });
        map.getMapRenderer().draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shot[0]);
        assertEquals(400, shot[0].getWidth());
        assertEquals(600, shot[0].getHeight());
    }
}
