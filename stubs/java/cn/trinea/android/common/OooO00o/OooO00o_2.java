package cn.trinea.android.common.OooO00o;

/**
 * Stand-in for trinea android-common's string helper, under the obfuscated names the app
 * calls: OooO00o(String) tells whether the string is null or empty.
 */
public final class OooO00o_2 {

    private OooO00o_2() {
    }

    public static boolean OooO00o(String value) {
        return value == null || value.length() == 0;
    }
}
