package com.amap.api.col.maps;

/**
 * Stand-in for the AMap SDK's obfuscated string decoder. The code's encoded strings stay encoded
 * here: OooOo0 hands the text back unchanged, so it serves as an opaque name.
 */
final class o0OOO0OO {
    static String OooOo0(String encoded) {
        return encoded;
    }
}
