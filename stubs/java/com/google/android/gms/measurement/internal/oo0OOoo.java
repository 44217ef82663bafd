package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the analytics SDK's runtime behind the measurement service (obfuscated name as the
 * measurement files use it). The SDK's engine (its database, uploads and scheduler) is not rebuilt:
 * this one keeps user attributes, conditional properties and user properties in memory, keeps the
 * events and app metadata it is handed in OooO00o, and runs tasks on one worker thread (o000OO).
 */
public class oo0OOoo {
    final List<Object> OooO00o = new ArrayList<>();
    final Set<String> filteredApps = new HashSet<>();
    private final Context context;
    private final o000oOoO logger = new o000oOoO();
    private final o000OO worker = new o000OO(logger);
    private final Store store = new Store();
    private final List<Runnable> pending = new ArrayList<>();
    private final Map<String, String> instanceIds = new HashMap<>();

    public oo0OOoo(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    final o000oOoO OooO0O0() {
        return logger;
    }

    final o000OO OooO0Oo() {
        return worker;
    }

    final Ticker OooO0o0() {
        return new Ticker();
    }

    final Store Oooo() {
        return store;
    }

    final Store OoooOO0() {
        return store;
    }

    final Store o0OoOo0() {
        return store;
    }

    final Settings OoooO00() {
        return new Settings();
    }

    final Settings Oooo0oo() {
        return new Settings();
    }

    // Each app gets one instance id, made on first ask.
    final synchronized String OoooO0(zzh appInfo) {
        return instanceIds.computeIfAbsent(appInfo.OooO0O0, packageName -> UUID.randomUUID().toString());
    }

    final void Oooooo0() {
        // The in-memory engine has nothing to start.
    }

    final void startProcessing() {
        Oooooo0();
    }

    final void OooOo(zzl condition, zzh appInfo) {
        store.OooOo(condition);
    }

    final void Oooo0o0(zzl condition) {
        store.OooOo(condition);
    }

    final void OooOooO(zzl condition, zzh appInfo) {
        store.OooOooO(condition);
    }

    final void Oooo0O0(zzl condition) {
        store.OooOooO(condition);
    }

    final void OooOo0O(zzfh attribute, zzh appInfo) {
        store.OooOo0O(appInfo.OooO0O0, attribute);
    }

    final void OooOoo(zzfh attribute, zzh appInfo) {
        store.OooOo0O(appInfo.OooO0O0, attribute);
    }

    // Resets the app's data: its attributes and conditional properties go.
    final void Oooo0(zzh appInfo) {
        store.reset(appInfo.OooO0O0);
    }

    // Keeps the event and answers it as the bytes of its parcel, the bundle the app would upload.
    final synchronized byte[] OooOOOO(zzad event, String packageName) {
        OooO00o.add(event);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        byte[] bundle = parcel.marshall();
        parcel.recycle();
        return bundle;
    }

    final void handleEvent(EventParcel event, String origin) {
        OooOOOO(event, origin);
    }

    final synchronized void OooOoOO(zzad event, zzh appInfo) {
        OooO00o.add(event);
    }

    final synchronized void Oooo00O(zzh appInfo) {
        OooO00o.add(appInfo);
    }

    final synchronized void OooOOO(zzh appInfo) {
        OooO00o.add(appInfo);
    }

    final synchronized void OooOO0o(o0O0oo00 packet) {
        OooO00o.add(packet);
    }

    final void OooO0OO() {
        // Uploads are not rebuilt: handed packets stay in OooO00o.
    }

    final synchronized void Oooo0oO(Runnable runnable) {
        pending.add(runnable);
    }

    // Runs the tasks that waited for the runtime, in the order they came.
    final void Ooooo00() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** The runtime's clock. */
    static final class Ticker {
        final long OooO0OO() {
            return System.nanoTime();
        }
    }

    /** The runtime's settings: referrer filtering per app and event names for the log. */
    final class Settings {
        final boolean OooOoo(String packageName) {
            return filteredApps.contains(packageName);
        }

        final Object OooOo(String eventName) {
            return eventName;
        }
    }

    /** The runtime's in-memory store. */
    static final class Store {
        private final Map<String, Map<String, o0OO000o>> attributes = new HashMap<>();
        private final List<zzl> conditions = new ArrayList<>();
        private final Map<String, oo0O> properties = new HashMap<>();
        private final Map<String, String> adIds = new HashMap<>();

        final synchronized void ooOO(String appId, String adId) {
            adIds.put(appId, adId);
        }

        // A null value removes the attribute.
        final synchronized void OooOo0O(String packageName, zzfh attribute) {
            Map<String, o0OO000o> app = attributes.computeIfAbsent(packageName, name -> new HashMap<>());
            if (attribute.OooOOOo() == null) {
                app.remove(attribute.OooO0OO);
            } else {
                app.put(attribute.OooO0OO, new o0OO000o(packageName, attribute.OooO0OO, attribute.OooOOOo()));
            }
        }

        final synchronized Object o000oOoO(String packageName) {
            return new ArrayList<>(attributes.getOrDefault(packageName, new HashMap<>()).values());
        }

        final Object OoooO(String packageName, String name, String origin) {
            return o000oOoO(packageName);
        }

        final synchronized void OooOo(zzl condition) {
            OooOooO(condition);
            conditions.add(condition);
        }

        final synchronized void OooOooO(zzl condition) {
            conditions.removeIf(stored -> stored.OooO0O0.equals(condition.OooO0O0) && stored.OooO0Oo.OooO0OO.equals(condition.OooO0Oo.OooO0OO));
        }

        final synchronized Object Ooooo00(String packageName, String name, String origin) {
            List<zzl> found = new ArrayList<>();
            for (zzl condition : conditions) {
                if (condition.OooO0O0.equals(packageName)) {
                    found.add(condition);
                }
            }
            return found;
        }

        final synchronized void reset(String packageName) {
            attributes.remove(packageName);
            conditions.removeIf(stored -> stored.OooO0O0.equals(packageName));
        }

        final Store OooOo0o() {
            return this;
        }

        // A null property removes the stored one.
        final synchronized void Oooo0o0(String name, oo0O property) {
            if (property == null) {
                properties.remove(name);
            } else {
                properties.put(name, property);
            }
        }
    }
}
