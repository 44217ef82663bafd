package cn.trinea.android.common.OooO00o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for trinea android-common's toast helper, under the obfuscated names the app calls:
 * OooO00o and OooO0OO show the text as a short toast (on the main thread, as callers run on
 * worker threads too).
 */
public final class OooO0O0_2 {

    private OooO0O0_2() {
    }

    public static void OooO00o(final Context context, final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void OooO0OO(Context context, CharSequence text) {
        OooO00o(context, text);
    }
}
