package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions' entry class, under the obfuscated names the app calls, over
 * Android's runtime permissions: OooO0OO(context, permissions) tells whether all are granted;
 * OooO0oO(activity) starts a request, OooO0Oo/OooO0o0 add permissions or groups and
 * OooO0o(callback) asks for the missing ones through a headless fragment and answers the
 * callback; OooO00o(activity) opens the app's settings screen.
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

    public void OooO0o(OooO00o_2 callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions)
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        if (missing.isEmpty()) {
            callback.OooO0O0(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.asked = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission-request").commitAllowingStateLoss();
    }

    public static void OooO00o(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Headless fragment that asks for the missing permissions and reports the outcome. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        List<String> asked;
        OooO00o_2 callback;

        @Override
        public void onResume() {
            super.onResume();
            if (permissions != null && callback != null && !isRemoving())
                requestPermissions(permissions, 1024);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            OooO00o_2 answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answer == null)
                return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : asked) {
                int i = Arrays.asList(names).indexOf(permission);
                if (i < 0 || results[i] == PackageManager.PERMISSION_GRANTED)
                    granted.add(permission);
                else
                    denied.add(permission);
            }
            if (denied.isEmpty()) {
                answer.OooO0O0(granted, true);
                return;
            }
            if (!granted.isEmpty())
                answer.OooO0O0(granted, false);
            boolean never = false;
            for (String permission : denied)
                if (!getActivity().shouldShowRequestPermissionRationale(permission))
                    never = true;
            answer.OooO00o(denied, never);
        }
    }
}
