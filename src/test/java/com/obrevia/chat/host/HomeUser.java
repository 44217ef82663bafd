package com.obrevia.chat.host;

import static org.robolectric.Shadows.shadowOf;

import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A new install registered through the real screens (as StartPathTest walks it), left on Home. */
public final class HomeUser {
    private HomeUser() {
    }

    /** granted: the permissions the person allows when the app asks for them at its start. */
    public static HostLauncher onHome(String... granted) throws Exception {
        return onHome(new String[0], granted);
    }

    /**
     * switches: operator settings (key, value, ...) other than the server's, stored as the start screen
     * stores the server's settings list (/api/sys/setting/list), after it has.
     */
    public static HostLauncher onHome(String[] switches, String... granted) throws Exception {
        HostLauncher host = new HostLauncher().boot();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        host.start(host.launcher());
        if (!host.waitUntil(() -> host.shown("dialog_yes"), 10000)) throw new AssertionError("no privacy dialog");
        for (int i = 0; i < switches.length; i += 2) {
            SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), switches[i], switches[i + 1]);
        }
        host.command("click", "dialog_yes");
        host.waitUntil(() -> host.shown("login_select"), 10000);
        host.command("click", "login_select");
        host.command("click", "iv_login");
        host.waitUntil(() -> host.shown("boy"), 10000);
        host.command("click", "login_select");
        host.command("click", "boy");
        host.waitUntil(() -> host.shown("ok"), 10000);
        host.command("click", "ok");
        if (!host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 15000)) throw new AssertionError("not on Home");
        return host;
    }

    /** A later start of an account's device to Home: the start logs in twice, the second answer brings the running Home its intent. */
    public static void laterStart(HostLauncher host, String... switches) throws Exception {
        long before = newIntents();
        host.start(host.launcher());
        for (int i = 0; i < switches.length; i += 2) {
            String key = switches[i];
            // stored over the server's settings once the start screen has stored those
            if (!host.waitUntil(() -> !SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), key, "").isEmpty(), 10000)) throw new AssertionError("no setting " + key);
            SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), key, switches[i + 1]);
        }
        if (!host.waitUntil(() -> newIntents() > before, 15000)) throw new AssertionError("Home had not its second intent");
    }

    private static long newIntents() {
        return ShadowLog.getLogsForTag(ZimHomeActivity_yueduiwangluo.class.getName()).stream().filter(log -> log.msg.equals("onNewIntent")).count();
    }
}
