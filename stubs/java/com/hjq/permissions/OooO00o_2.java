package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' request callback, under the obfuscated names the app implements:
 * OooO0O0(granted, all) gets the granted permissions (all: every asked one was granted);
 * OooO00o(denied, never) gets the denied ones (never: denied for good, so only the settings
 * screen can grant them).
 */
public interface OooO00o_2 {

    void OooO0O0(List<String> granted, boolean all);

    void OooO00o(List<String> denied, boolean never);
}
