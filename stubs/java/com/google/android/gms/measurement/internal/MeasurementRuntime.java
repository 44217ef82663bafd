package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's runtime as its client (MeasurementServiceConnection and its
 * tasks) uses it. The SDK's engine is not rebuilt: this runtime holds the context, the clock, a
 * logger writing to the Android log, an in-memory local store of the parcels waiting for the
 * service, the app's identity, its persisted config (SharedPreferences), and the client itself.
 */
public class MeasurementRuntime {
    final Context context;
    final Logger logger = new Logger();
    final LocalStore localStore = new LocalStore();
    final EventRecorder eventRecorder = new EventRecorder();
    final PersistedConfig persistedConfig;
    /** 1 when the app says the service is there without asking Play services. */
    int serviceMode;
    /** True when the app may not upload through the local service. */
    boolean localOnly;
    final MeasurementServiceConnection serviceConnection;

    public MeasurementRuntime(Context context) {
        this.context = context;
        this.persistedConfig = new PersistedConfig(context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE));
        this.serviceConnection = new MeasurementServiceConnection(this);
    }

    final Clock getClock() {
        return DefaultClock.getInstance();
    }

    final AppMetadataParcel buildAppMetadata(String diagnosticTag) {
        return new AppMetadataParcel(context.getPackageName(), context.getPackageName(), null);
    }

    final int getServiceMode() {
        return serviceMode;
    }

    /** The logger under the names the client uses. */
    static final class Logger extends o000oOoO {
        final Level error() {
            return OooOooo();
        }

        final Level warn() {
            return Oooo000();
        }

        final Level debug() {
            return Oooo0OO();
        }

        final Level verbose() {
            return Oooo0o0();
        }

        final String getDiagnosticTag() {
            return "FA";
        }
    }

    /** Parcels kept until the service takes them; each read takes the oldest. */
    static final class LocalStore {
        private final List<AbstractSafeParcelable> entries = new ArrayList<>();

        private synchronized boolean store(AbstractSafeParcelable parcel) {
            return entries.add(parcel);
        }

        final boolean storeEvent(EventParcel event) {
            return store(event);
        }

        final boolean storeUserAttribute(UserAttributeParcel attribute) {
            return store(attribute);
        }

        final boolean storeConditionalProperty(ConditionalPropertyParcel property) {
            return store(property);
        }

        final synchronized List<AbstractSafeParcelable> readEntries(int max) {
            List<AbstractSafeParcelable> read = new ArrayList<>(entries.subList(0, Math.min(max, entries.size())));
            entries.subList(0, read.size()).clear();
            return read;
        }

        final synchronized void clear() {
            entries.clear();
        }
    }

    /** Records the app's events by sending them through the client. */
    final class EventRecorder {
        final void setAppInstanceId(String appInstanceId) {
        }

        final void recordEvent(String origin, String name, Bundle params) {
            serviceConnection.sendEvent(new EventParcel(name, params, origin, getClock().currentTimeMillis()), origin);
        }
    }

    /** Values kept across starts. */
    static final class PersistedConfig {
        private final SharedPreferences prefs;
        final StringValue appInstanceId;

        PersistedConfig(SharedPreferences prefs) {
            this.prefs = prefs;
            this.appInstanceId = new StringValue(prefs, "app_instance_id");
        }

        final Boolean getUseService() {
            return prefs.contains("use_service") ? prefs.getBoolean("use_service", false) : null;
        }

        final void setUseService(boolean useService) {
            prefs.edit().putBoolean("use_service", useService).apply();
        }
    }

    /** One persisted string. */
    static final class StringValue {
        private final SharedPreferences prefs;
        private final String key;

        StringValue(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        final void set(String value) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
