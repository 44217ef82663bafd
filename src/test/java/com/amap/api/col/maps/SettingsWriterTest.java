/*
 * Checks that a SettingsWriter obtained and driven on a separate thread stores the value, as
 * encoded by oO00000.OooO0oo, under the chosen key in both the system settings table and the
 * SettingsWriter.prefsName shared preferences.
 */
package com.amap.api.col.maps;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsWriterTest {

    @Test
    public void saveWritesTheEncodedValueUnderTheKeyToSettingsAndPreferences() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The writer is used on its own thread, and join blocks until run returns, so both reads
        // below happen only after save has returned.
        Thread worker = new Thread() {
            public void run() {
                SettingsWriter writer = SettingsWriter.getInstance(context);
                writer.setKey("map_id");
                writer.save("device-1");
            }
        };
        worker.start();
        worker.join();
        // The expected value comes from the same encoder rather than a literal, so the test checks
        // where the value lands, not how it is encoded.
        String stored = oO00000.OooO0oo("device-1");
        assertEquals(stored, Settings.System.getString(context.getContentResolver(), "map_id"));
        assertEquals(stored, context.getSharedPreferences(SettingsWriter.prefsName, 0).getString("map_id", null));
    }
}
