/*
 * Stores a string under a configurable key in up to three places: system settings, oO0Oo and a
 * private SharedPreferences file. Before any write the value goes through oO00000.OooO0oo, and
 * every write is skipped when that returns empty. A lazily created singleton keeps the application
 * context, and setKey should come before save so that the writes have a key. save asks for all
 * three stores with mask 273. StoreHandler is a second route into persist: it takes the value from
 * Message.obj and the mask from Message.what.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SettingsWriter {
    /**
     * Name of the preferences file, computed once at class load by o0OOO0OO.OooOo0.
     */
    public static final String prefsName = o0OOO0OO.OooOo0("SU2hhcmVkUHJlZmVyZW5jZUFkaXU");
    private static SettingsWriter instance = null;
    /**
     * The application context is kept rather than the caller's context, so the long-lived
     * singleton does not hold on to an Activity.
     */
    private final Context appContext;
    /**
     * When non-null, save clears it and adds the value, so it holds only the latest value.
     */
    private List<String> history;
    /**
     * Read by persist on every write; it stays null until setKey is called.
     */
    private String key;

    private static final class StoreHandler extends Handler {
        private final WeakReference<SettingsWriter> storeRef;

        StoreHandler(Looper loop, SettingsWriter store) {
            super(loop);
            // A weak reference lets the writer be collected even while messages are queued; after
            // that handleMessage drops them.
            this.storeRef = new WeakReference(store);
        }

        StoreHandler(SettingsWriter store) {
            this.storeRef = new WeakReference(store);
        }

        public final void handleMessage(Message msg) {
            SettingsWriter ref = this.storeRef.get();
            if (ref != null && msg != null) {
                Object msgObject = msg.obj;
                if (msgObject != null) {
                    ref.persist((String) msgObject, msg.what);
                }
            }
        }
    }

    private SettingsWriter(Context context) {
        this.appContext = context.getApplicationContext();
        // A Handler built without a Looper needs one on the current thread, so threads that have
        // none are given the main looper.
        if (Looper.myLooper() == null) {
            new StoreHandler(Looper.getMainLooper(), this);
        } else {
            new StoreHandler(this);
        }
    }

    public static SettingsWriter getInstance(Context context) {
        // The second check inside the lock makes two threads racing on the first call create only
        // one writer; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (SettingsWriter.class) {
                if (instance == null) {
                    instance = new SettingsWriter(context);
                }
            }
        }
        return instance;
    }

    // Mask bits: 0x1 system settings, 0x10 oO0Oo, 0x100 shared preferences.
    // On the main thread the work is moved to a new thread.
    private synchronized void persist(final String data, final int saveMask) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The key is copied before the thread starts, so a setKey call that arrives first does
            // not redirect this write.
            final String saveKey = this.key;
            new Thread() {
                public final void run() {
                    SharedPreferences.Editor editor;
                    String encPriID = oO00000.OooO0oo(data);
                    if (!TextUtils.isEmpty(encPriID)) {
                        // Bits are tested one at a time: 273 is 0x111 = 1 + 16 + 256, so all three
                        // branches run, while a mask of 16 runs only the oO0Oo branch.
                        if ((saveMask & 1) > 0) {
                            // Settings.System.putString can throw, for example a SecurityException
                            // without write-settings permission; swallowing it lets the other
                            // stores still be written.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Settings.System.putString(SettingsWriter.this.appContext.getContentResolver(), saveKey, encPriID);
                                } else {
                                    Settings.System.putString(SettingsWriter.this.appContext.getContentResolver(), saveKey, encPriID);
                                }
                            } catch (Exception e) {
                            }
                        }
                        if ((saveMask & 16) > 0) {
                            oO0Oo.OooO0O0(SettingsWriter.this.appContext, saveKey, encPriID);
                        }
                        if ((saveMask & 256) > 0) {
                            editor = SettingsWriter.this.appContext.getSharedPreferences(SettingsWriter.prefsName, Context.MODE_PRIVATE).edit();
                            editor.putString(saveKey, encPriID);
                            // apply writes asynchronously on API 9 and later, and commit writes
                            // synchronously on older releases; the return only ends the run, since
                            // this is the last store.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                editor.apply();
                                return;
                            }
                            editor.commit();
                        }
                    }
                }
            }.start();
            return;
        }
        // Off the main thread the same steps run inline, reading this.key at the time of the
        // write.
        SharedPreferences.Editor editor;
        String encPriID = oO00000.OooO0oo(data);
        if (!TextUtils.isEmpty(encPriID)) {
            if ((saveMask & 1) > 0) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Settings.System.putString(this.appContext.getContentResolver(), this.key, encPriID);
                    } else {
                        Settings.System.putString(this.appContext.getContentResolver(), this.key, encPriID);
                    }
                } catch (Exception e2) {
                }
            }
            if ((saveMask & 16) > 0) {
                oO0Oo.OooO0O0(this.appContext, this.key, encPriID);
            }
            if ((saveMask & 256) > 0) {
                editor = this.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
                editor.putString(this.key, encPriID);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    editor.apply();
                    return;
                }
                editor.commit();
            }
        }
    }

    public final void setKey(String keyName) {
        this.key = keyName;
    }

    public final void save(String data) {
        if (this.history != null) {
            this.history.clear();
            this.history.add(data);
        }
        // Mask 273 requests system settings, oO0Oo and shared preferences together.
        persist(data, 273);
    }
}
