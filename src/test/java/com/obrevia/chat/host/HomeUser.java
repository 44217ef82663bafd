package com.obrevia.chat.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * A new install registered through the real screens (as StartPathTest walks it), left on Home, an unpaid
 * user under the server's settings. What Home shows such a user at a start is closed from the top, as the
 * person closes it: the day's sign-in reward, due when the user signs in first today in a process that has
 * not signed in yet, and the offer of anchors to greet at once, which Home makes 1.5 s after it is made when
 * it holds their list (the start's anchor list, cached while the person fills in the registration).
 */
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
        return registered(switches, false, granted);
    }

    /** On Home, its offer of anchors to greet at once left showing. */
    public static HostLauncher offered(String... granted) throws Exception {
        return registered(new String[0], true, granted);
    }

    private static HostLauncher registered(String[] switches, boolean keepOffer, String... granted) throws Exception {
        HostLauncher host = new HostLauncher().boot();
        boolean reward = ConfigValues.valueMap.isEmpty();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        host.start(host.launcher());
        if (!host.waitUntil(() -> host.shown("dialog_yes"), 30000)) throw new AssertionError("no privacy dialog");
        for (int i = 0; i < switches.length; i += 2) {
            SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), switches[i], switches[i + 1]);
        }
        host.command("click", "dialog_yes");
        host.waitUntil(() -> host.shown("login_select"), 30000);
        host.command("click", "login_select");
        host.command("click", "iv_login");
        host.waitUntil(() -> host.shown("boy"), 30000);
        host.command("click", "login_select");
        host.command("click", "boy");
        host.waitUntil(() -> host.shown("ok") && !SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "firstList", "").isEmpty(), 30000);
        host.command("click", "ok");
        if (!host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000)) throw new AssertionError("not on Home");
        closeDialogs(host, reward, keepOffer);
        return host;
    }

    /**
     * A later start of an account's device to Home: the start screen logs in twice, and again on each jump
     * of the date service while it stands; each answer brings Home up (the running one gets the intent)
     * 0.5 or 1.5 s later. It returns once the start screen has ended and those answers have come and done so.
     */
    public static void laterStart(HostLauncher host, String... switches) throws Exception {
        boolean reward = ConfigValues.valueMap.isEmpty() && !signedToday(SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "userid", ""));
        host.start(host.launcher());
        Activity start = host.top();
        for (int i = 0; i < switches.length; i += 2) {
            String key = switches[i];
            // stored over the server's settings once the start screen has stored those
            if (!host.waitUntil(() -> !SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), key, "").isEmpty(), 30000)) throw new AssertionError("no setting " + key);
            SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), key, switches[i + 1]);
        }
        if (!host.waitUntil(() -> start.isDestroyed() && answered(), 30000)) {
            throw new AssertionError("the start screen has not ended");
        }
        closeDialogs(host, reward, false);
        if (!(host.top() instanceof ZimHomeActivity_yueduiwangluo)) throw new AssertionError("not on Home");
    }

    /** The app's HttpClient's OkHttp client field. */
    private static Field clientField() throws ReflectiveOperationException {
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        return field;
    }

    /** Has the app's HttpClient send each request through the interceptor (null: straight on, as it was). */
    public static void intercept(Interceptor interceptor) throws ReflectiveOperationException {
        OkHttpClient.Builder client = ((OkHttpClient) clientField().get(HttpClient.getInstance())).newBuilder();
        client.interceptors().clear();
        if (interceptor != null) client.addInterceptor(interceptor);
        clientField().set(HttpClient.getInstance(), client.build());
    }

    /** Whether every request the app sent through its HttpClient has had its answer. */
    public static boolean answered() {
        try {
            Dispatcher requests = ((OkHttpClient) clientField().get(HttpClient.getInstance())).dispatcher();
            return requests.runningCallsCount() + requests.queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void closeDialogs(HostLauncher host, boolean reward, boolean keepOffer) throws Exception {
        if (reward && !host.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && isReward(dialog.findViewById(R.id.dialog_title))), 30000)) {
            throw new AssertionError("no sign-in reward");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the offer, if Home makes it
        host.follow();
        while (host.shown("dialog_accost") && !keepOffer || host.shown("dialog_title") && isReward(host.view("dialog_title"))) {
            host.command("click", host.shown("dialog_accost") ? "close" : "ok");
        }
    }

    private static boolean isReward(View title) {
        return title instanceof TextView && "每日签到".equals(((TextView) title).getText().toString());
    }

    /** Whether the server holds the user's sign-in of today. */
    private static boolean signedToday(String userId) throws Exception {
        try (InputStream in = new URL("http://chat.example/chatserver/api/sign/list?userid=" + userId).openStream()) {
            JSONObject month = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            return month.getJSONArray("signDays").contains(month.getInteger("curDay"));
        }
    }
}
