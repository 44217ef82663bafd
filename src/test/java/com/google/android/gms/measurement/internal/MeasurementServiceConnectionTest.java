/*
 * Tests MeasurementServiceConnection against an in-process o000Oo0 service backed by an oo0OOoo
 * engine, which the Robolectric shadow returns when bindService is called. Each test gets a fresh
 * engine and MeasurementRuntime from setUp. bind registers the service and connects. handled waits
 * for the engine's queue and then returns engine.OooO00o, which the tests read as what the service
 * received. The tests cover requests queued while unbound and their cap, batches of stored
 * entries, screen-view events, the persisted choice of service, and the inactivity timeout.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The measurement client: its queue while unbound, its batches of stored entries, its choice of service, its idle timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementServiceConnectionTest {
    private Application app;
    private MeasurementRuntime runtime;
    private oo0OOoo engine;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        engine = new oo0OOoo(app);
        runtime = new MeasurementRuntime(app);
    }

    /**
     * serve must run before connectToService so that the bind request finds the registered
     * component. The onServiceConnected callback is delivered only when the main looper is idled.
     */
    private MeasurementServiceConnection bind() {
        serve();
        runtime.serviceConnection.connectToService();
        ShadowLooper.idleMainLooper();
        return runtime.serviceConnection;
    }

    /** The service mode that skips Play services' check, the bound service being the group's own o000Oo0. */
    private void serve() {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Measurement"), new o000Oo0(engine));
        runtime.serviceMode = 1;
    }

    /**
     * Submits a no-op task on the queue from engine.OooO0Oo() and blocks on it, so tasks queued
     * before it should have run by the time OooO00o is read.
     */
    private List<Object> handled() throws Exception {
        engine.OooO0Oo().OooOo(() -> null).get();
        return engine.OooO00o;
    }

    @Test
    public void requestsWaitForTheServiceAndAtMost1000AreKept() throws Exception {
        MeasurementServiceConnection client = runtime.serviceConnection;
        List<AtomicReference<String>> ids = new ArrayList<>();
        // Sends 1001 requests while unbound. The queue keeps 1000, so the last one is dropped with
        // the logged discard message, and none has an answer yet.
        for (int i = 0; i < 1001; i++) {
            ids.add(new AtomicReference<>());
            client.getAppInstanceId(ids.get(i));
        }
        assertFalse(client.isConnected());
        assertNull(ids.get(0).get());
        assertTrue(logged("Discarding data. Max runnable queue size reached"));

        // Calling onServiceConnected directly, with no looper turn, runs the queued requests at
        // once. Indexes 0 to 999 get the engine's id for this app's metadata. Index 1000 stays
        // null until it is asked again on the now connected client.
        client.onServiceConnected(new o000Oo0(engine));
        String id = engine.OoooO0(runtime.buildAppMetadata(null));
        assertEquals(id, ids.get(999).get());
        assertNull(ids.get(1000).get());
        client.getAppInstanceId(ids.get(1000));
        assertEquals(id, ids.get(1000).get());
    }

    @Test
    public void storedEntriesGoInBatchesOf100BeforeTheNewOne() throws Exception {
        MeasurementServiceConnection client = bind();
        assertTrue(client.isConnected());
        // Sends 250 stored entries plus one new one. They arrive in order, e0 to e249 and then
        // "last", 251 in all. Afterwards readEntries(100) finds nothing left in the store.
        for (int i = 0; i < 250; i++) {
            runtime.localStore.storeEvent(new EventParcel("e" + i, new Bundle(), "app", i));
        }
        client.dispatchToService(client.service, new EventParcel("last", new Bundle(), "app", 250), runtime.buildAppMetadata(null));
        List<Object> sent = handled();
        assertEquals(251, sent.size());
        assertEquals("e0", ((zzad) sent.get(0)).OooO0O0);
        assertEquals("e249", ((zzad) sent.get(249)).OooO0O0);
        assertEquals("last", ((zzad) sent.get(250)).OooO0O0);
        assertTrue(runtime.localStore.readEntries(100).isEmpty());
    }

    @Test
    public void screenViewsReachTheServiceOnceConnected() throws Exception {
        serve();
        MeasurementManager screens = new MeasurementManager(runtime);
        ConditionalPropertyRecord home = new ConditionalPropertyRecord("home", "HomeActivity", 1L);
        ConditionalPropertyRecord chat = new ConditionalPropertyRecord("chat", "ChatActivity", 2L);
        // Three transitions run: none to home, home to chat, then chat to chat. Only two exposures
        // are kept, and nothing reaches the service until the main looper runs.
        new ScreenViewTask(screens, true, null, home).run();
        new ScreenViewTask(screens, true, home, chat).run();
        new ScreenViewTask(screens, true, chat, chat).run();
        assertEquals(2, screens.exposures.size());
        assertTrue(handled().isEmpty());

        ShadowLooper.idleMainLooper();
        List<Object> sent = handled();
        assertEquals(2, sent.size());
        // The second event is a "_vs" whose params hold the current screen "chat", the previous
        // name "home", and home's id 1 as "_pi".
        zzad second = (zzad) sent.get(1);
        assertEquals("_vs", second.OooO0O0);
        assertEquals("chat", second.OooO0OO.bundle.getString("_sn"));
        assertEquals("home", second.OooO0OO.OooOo00("_pn"));
        assertEquals(1L, second.OooO0OO.bundle.getLong("_pi"));
    }

    @Test
    public void onlyAPersistedYesSkipsTheCheckAndAnInvalidServiceIsAskedAgain() {
        // The first runtime, in mode 1, persists useService as TRUE. A new runtime over the same
        // prefs then reports the service available without logging "Checking service
        // availability".
        runtime.serviceMode = 1;
        runtime.serviceConnection.connectToService();
        assertEquals(Boolean.TRUE, runtime.persistedConfig.getUseService());
        MeasurementRuntime later = new MeasurementRuntime(app);
        later.serviceConnection.connectToService();
        assertEquals(Boolean.TRUE, later.serviceConnection.getServiceAvailable());
        assertFalse(logged("Checking service availability"));

        // Clearing the prefs drops that stored yes. In the default mode a new runtime checks,
        // finds the service invalid, and keeps FALSE in memory while persisting nothing. It logs
        // that neither implementation can be used. A localOnly runtime logs its own "No way to
        // upload" message instead.
        app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0).edit().clear().commit();
        MeasurementRuntime withoutPlayStore = new MeasurementRuntime(app);
        withoutPlayStore.serviceConnection.connectToService();
        assertTrue(logged("Service invalid"));
        assertEquals(Boolean.FALSE, withoutPlayStore.serviceConnection.getServiceAvailable());
        assertNull(withoutPlayStore.persistedConfig.getUseService());
        assertTrue(logged("Unable to use remote or local measurement implementation. Please register the AppMeasurementService service in the app manifest"));
        MeasurementRuntime localOnly = new MeasurementRuntime(app);
        localOnly.localOnly = true;
        localOnly.serviceConnection.connectToService();
        assertTrue(logged("No way to upload. Consider using the full version of Analytics"));
    }

    /**
     * True if any log under the "FA" tag so far has exactly this message.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void anIdleClientUnbindsAndReconnectsForTheNextRequest() {
        MeasurementServiceConnection client = bind();
        // Idling to one millisecond short of ConfigFlags.INACTIVITY_TIMEOUT leaves the client
        // bound, and the final millisecond unbinds it. A new request then rebinds on the next
        // looper turn and gets the engine's id.
        ShadowLooper.idleMainLooper(ConfigFlags.INACTIVITY_TIMEOUT.get() - 1, TimeUnit.MILLISECONDS);
        assertTrue(client.isConnected());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(client.isConnected());

        AtomicReference<String> id = new AtomicReference<>();
        client.getAppInstanceId(id);
        ShadowLooper.idleMainLooper();
        assertTrue(client.isConnected());
        assertEquals(engine.OoooO0(runtime.buildAppMetadata(null)), id.get());
    }
}
