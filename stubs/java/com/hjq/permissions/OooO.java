/*
 * Checks, requests and opens settings for Android runtime permissions, keeping the asked
 * permissions in insertion order without duplicates. A request asks the system only for those not
 * yet granted, through the activity's result registry. It then answers the callback with the
 * granted ones first, if any were granted. The denied ones follow, flagged as never when any of
 * them has no rationale to show.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for XXPermissions' entry class, under the obfuscated names the app calls, over
 * Android's runtime permissions: OooO0OO(context, permissions) tells whether all are granted;
 * OooO0oO(activity) starts a request, OooO0Oo/OooO0o0 add permissions or groups and
 * OooO0o(callback) asks for the missing ones (through the activity's result registry, so
 * the activity must be a ComponentActivity, e.g. AppCompatActivity) and answers the callback;
 * OooO00o(activity) opens the app's settings screen.
 */
public class OooO {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private OooO(Activity activity) {
        this.activity = activity;
    }

    public static boolean OooO0OO(Context context, String... permissions) {
        for (String permission : permissions)
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    public static OooO OooO0oO(Activity activity) {
        return new OooO(activity);
    }

    public OooO OooO0Oo(String... permissions) {
        for (String permission : permissions)
            if (!this.permissions.contains(permission))
                this.permissions.add(permission);
        return this;
    }

    public OooO OooO0o0(String[]... groups) {
        for (String[] group : groups)
            OooO0Oo(group);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void OooO0o(final OooO00o_2 callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions)
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        if (missing.isEmpty()) {
            callback.OooO0O0(new ArrayList<>(permissions), true);
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("permission-request-" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> results) {
                        launcher[0].unregister();
                        answer(callback, results);
                    }
                });
        ((ActivityResultLauncher<String[]>) launcher[0]).launch(missing.toArray(new String[0]));
    }

    private void answer(OooO00o_2 callback, Map<String, Boolean> results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED || Boolean.TRUE.equals(results.get(permission)))
                granted.add(permission);
            else
                denied.add(permission);
        }
        if (denied.isEmpty()) {
            callback.OooO0O0(granted, true);
            return;
        }
        if (!granted.isEmpty())
            callback.OooO0O0(granted, false);
        boolean never = false;
        for (String permission : denied)
            if (!activity.shouldShowRequestPermissionRationale(permission))
                never = true;
        callback.OooO00o(denied, never);
    }

    public static void OooO00o(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
