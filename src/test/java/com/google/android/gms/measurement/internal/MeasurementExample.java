package com.google.android.gms.measurement.internal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Example of the analytics piece: the client asks for the app instance id and logs an event while
 * no service is bound; both wait in its queue and run once the service (o000Oo0) connects. Run with
 * mvn -o -q -B test -Dtest=MeasurementExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        oo0OOoo engine = new oo0OOoo(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Measurement"), new o000Oo0(engine));
        MeasurementRuntime runtime = new MeasurementRuntime(app);
        runtime.serviceMode = 1;
        MeasurementServiceConnection client = runtime.serviceConnection;

        AtomicReference<String> id = new AtomicReference<>();
        client.getAppInstanceId(id);
        Bundle params = new Bundle();
        params.putString("item", "coins");
        runtime.eventRecorder.recordEvent("app", "purchase", params);
        System.out.println("before the service connects: connected " + client.isConnected() + ", id " + id.get());
        ShadowLooper.idleMainLooper();
        engine.OooO0Oo().OooOo(() -> null).get();
        System.out.println("after: connected " + client.isConnected() + ", id " + id.get() + ", events at the service " + engine.OooO00o);
    }
}
