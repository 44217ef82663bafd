package com.amap.api.col.maps;

/**
 * Stand-in for the AMap 2D SDK's obfuscated config holder: OooO00o is the screen density factor.
 */
final class x {
    static float OooO00o = 1f;
}
