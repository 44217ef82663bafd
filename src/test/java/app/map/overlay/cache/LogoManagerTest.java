/*
 * Checks that LogoManager, given district rules as JSON, picks the logo whose level pair holds the
 * current zoom and shows the logo view once that file is already stored. The rules give far.png
 * for levels [8,3] and near.png for [18,9]. The map starts at zoom 10, which falls only in the
 * second pair, and only near.png is written to the app's files/logos directory.
 */
package app.map.overlay.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.map.MapFixture;
import app.map.core.TencentMapController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoManagerTest {

    /**
     * Each district has rule 0, priority 1 and an empty frontier, so only the level pair tells the
     * two apart.
     */
    private static final String RULES = "["
            + "{\"level\":[8,3],\"districts\":[{\"rule\":0,\"priority\":1,\"frontier\":\"\",\"logo_name\":\"far.png\",\"logo\":\"http://localhost:9/far.png\"}]},"
            + "{\"level\":[18,9],\"districts\":[{\"rule\":0,\"priority\":1,\"frontier\":\"\",\"logo_name\":\"near.png\",\"logo\":\"http://localhost:9/near.png\"}]}]";

    @Test
    public void theDistrictHoldingTheZoomGivesTheLogoAndAStoredLogoIsShown() throws Exception {
        TencentMapController map = MapFixture.newMap(400, 600);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logos");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "near.png"));
        // A 60x30 PNG is stored; the quality of 100 has no effect for PNG, which is lossless.
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        View logoView = map.getMapView().getChildAt(2);
        // Hiding the view first means VISIBLE afterwards can only come from updateLogo.
        logoView.setVisibility(View.GONE);

        LogoManager manager = new LogoManager(map);
        manager.parseDistricts(RULES);
        // buildMapState captures the map's current zoom, 10, for the level match.
        manager.updateLogo(map.buildMapState());
        assertEquals(View.VISIBLE, logoView.getVisibility());
    }
}
