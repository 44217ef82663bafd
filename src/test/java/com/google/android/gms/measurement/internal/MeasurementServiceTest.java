/*
 * Calls o000Oo0 directly over an oo0OOoo engine. Robolectric's package manager maps this process's
 * uid to the app's package, so me, a zzh for that package, passes the caller check. The tests
 * cover that check, the renaming of referrer campaign events, storing and reading attributes and
 * properties, and PreferenceHelper recording a referrer click into AppMeasurement's events.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.google.android.gms.measurement.AppMeasurement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The measurement service o000Oo0: its caller check, its referrer filter, its queries; the referrer task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementServiceTest {
    private Application app;
    private oo0OOoo engine;
    private o000Oo0 service;
    private zzh me;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        engine = new oo0OOoo(app);
        service = new o000Oo0(engine);
        me = new zzh(app.getPackageName(), "1:app", null);
    }

    @Test
    public void onlyThePackageOfTheCallingUidIsServed() {
        // For the caller's own package, OooOO0o returns the engine's id. Ooooo00 returns a
        // non-empty array and hands the very same zzad to the engine. A foreign package name and
        // an empty one each throw SecurityException, with different messages.
        assertEquals(engine.OoooO0(me), service.OooOO0o(me));
        zzad purchase = new zzad("purchase", new zzad.Params(new Bundle()), "app", 1L);
        assertTrue(service.Ooooo00(purchase, me.OooO0O0).length > 0);
        assertSame(purchase, engine.OooO00o.get(0));
        try {
            service.OooOO0o(new zzh("com.other.app", "1:other", null));
            fail();
        } catch (SecurityException expected) {
            assertEquals("Unknown calling package name 'com.other.app'.", expected.getMessage());
        }
        try {
            service.OooOo00(new zzh("", "1:app", null));
            fail();
        } catch (SecurityException expected) {
            assertEquals("Measurement Service called without app package", expected.getMessage());
        }
    }

    @Test
    public void referrerCampaignsAreRenamedOnlyForFilteredApps() {
        Bundle params = new Bundle();
        params.putString("_cis", "referrer API");
        zzad campaign = new zzad("_cmp", new zzad.Params(params), "auto", 1L);
        // A "_cmp" with "_cis" "referrer API" comes back as the same object until the app is added
        // to engine.filteredApps. After that a "_cmpx" event is returned while the original keeps
        // "_cmp". A "_cmp" with any other "_cis" is returned unchanged even for a filtered app.
        assertSame(campaign, service.OooO0oo(campaign, me));
        engine.filteredApps.add(me.OooO0O0);
        assertEquals("_cmpx", service.OooO0oo(campaign, me).OooO0O0);
        assertEquals("_cmp", campaign.OooO0O0);
        Bundle other = new Bundle();
        other.putString("_cis", "deep link");
        zzad notReferrer = new zzad("_cmp", new zzad.Params(other), "auto", 1L);
        assertSame(notReferrer, service.OooO0oo(notReferrer, me));
    }

    @Test
    public void attributesAndPropertiesSetThroughTheServiceAreReadBack() throws Exception {
        // Sets level 7, _fot 1 and coins 5, then coins null. The null removes coins. With false
        // only level is listed; with true both level and _fot are.
        service.OooOO0(new zzfh("level", 7L), me);
        service.OooOO0(new zzfh("_fot", 1L), me);
        service.OooOO0(new zzfh("coins", 5L), me);
        service.OooOO0(new zzfh("coins", null), me);
        List<String> names = new ArrayList<>();
        for (zzfh attribute : service.OooOoO(me, false)) {
            names.add(attribute.OooO0OO);
        }
        assertEquals(Collections.singletonList("level"), names);
        assertEquals(2, service.OooOoO(me, true).size());

        // The stored property carries the caller's package in OooO0O0, while the passed zzl still
        // holds "someone.else". OooOoOO then empties both the properties and the attributes for
        // me.
        zzl property = new zzl("someone.else", new zzfh("vip", "yes"));
        service.OooOo0O(property, me);
        List<zzl> properties = service.OoooOoo("vip", "app", me);
        assertEquals(1, properties.size());
        assertEquals(me.OooO0O0, properties.get(0).OooO0O0);
        assertEquals("someone.else", property.OooO0O0);
        service.OooOoOO(me);
        assertTrue(service.OoooOoo("vip", "app", me).isEmpty());
        assertTrue(service.OooOoO(me, true).isEmpty());
    }

    @Test
    public void aReferrerClickIsRecordedBeforeTheStoredOne() {
        // Sets OooOO0 under OooOoo() to 5000 and gives the task 9000. The recorded "_cmp" event
        // has "_cis" "referrer broadcast" and click_timestamp 4999, one below the stored value.
        o000O000 runtime = new o000O000(app);
        runtime.OooOoo().OooOO0.value = 5000L;
        new PreferenceHelper(new o0000(), runtime, 9000L, new Bundle(), app, engine.OooO0O0(), null).run();
        Bundle campaign = AppMeasurement.getInstance(app).events.get(0);
        assertEquals("_cmp", campaign.getString("_n"));
        assertEquals("referrer broadcast", campaign.getString("_cis"));
        assertEquals(4999L, campaign.getLong("click_timestamp"));
    }
}
