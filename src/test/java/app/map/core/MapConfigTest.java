/*
 * Checks that MapConfig.loadConfig takes version numbers from the map_settings shared preferences
 * only once all four keys are stored. With three keys written, the tencent version given through
 * setTencentVersions survives. After the fourth key is added, all four stored values replace the
 * defaults.
 */
package app.map.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import map.engine.base.common.context.ContextManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapConfigTest {

    @Test
    public void storedVersionsReplaceTheDefaultsOnlyWhenAllFourArePresent() {
        Context context = RuntimeEnvironment.getApplication();
        ContextManager.getInstance().init(context);
        // The second argument, 1, is the tencent version that must survive while a stored key is
        // missing.
        MapConfig.setTencentVersions(1000, 1, 0, 1);
        context.getSharedPreferences("map_settings", Context.MODE_PRIVATE).edit()
                .putInt("tencent_version", 7).putInt("tencent_style", 2).putInt("sat_version", 5).commit();
        MapConfig.loadConfig();
        // The clean-cache key is still absent, so the stored 7 is not taken.
        assertEquals(1, MapConfig.getTencentVersion());

        // commit writes synchronously, so the next loadConfig already sees the fourth key.
        context.getSharedPreferences("map_settings", Context.MODE_PRIVATE).edit()
                .putInt("tencent_clean_cache_version", 3).commit();
        MapConfig.loadConfig();
        assertEquals(7, MapConfig.getTencentVersion());
        assertEquals(2, MapConfig.getTencentStyle());
        assertEquals(5, MapConfig.getSatVersion());
        assertEquals(3, MapConfig.getCleanCacheVersion());
    }
}
