package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for XXPermissions' permission-group constants, under the obfuscated names the app
 * calls: OooO00o is the location group (asked before showing places nearby), OooO0O0 the
 * storage group (asked before saving a downloaded update).
 */
public final class OooO0O0_2 {

    public static final String[] OooO00o = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] OooO0O0 = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private OooO0O0_2() {
    }
}
