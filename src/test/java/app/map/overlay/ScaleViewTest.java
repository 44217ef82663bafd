/*
 * Collects the text the scale bar draws, using a Canvas whose drawText only records strings. At
 * the starting zoom the bar should read 12km with a half mark of 6. At zoom 17 it should read 100m
 * with 50, so lengths over 2000 m use kilometres and the half label carries no unit.
 */
package app.map.overlay;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.map.MapFixture;
import app.map.core.TencentMapController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleViewTest {

    private static List<String> labels(TencentMapController map) {
        final List<String> texts = new ArrayList<String>();
        // Child 1 of the MapView is the scale bar; its draw is sent to a 400x600 canvas that keeps
        // the label strings.
        map.getMapView().getChildAt(1).draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void distancesAbove2000MetresAreLabelledInKilometresWithAUnitlessHalf() {
        TencentMapController map = MapFixture.newMap(400, 600);
        List<String> texts = labels(map);
        // texts.toString() as the message shows every captured label when the check fails.
        assertTrue(texts.toString(), texts.contains("12km") && texts.contains("6"));
        // The second argument, false, is passed with a null listener, as in the other zoom calls.
        map.getMapRenderer().zoomToLevel(17, false, null);
        texts = labels(map);
        assertTrue(texts.toString(), texts.contains("100m") && texts.contains("50"));
    }
}
