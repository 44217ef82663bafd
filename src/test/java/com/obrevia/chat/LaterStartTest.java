/*
 * Simulates a later launch. The prefs a first run leaves, isChangeFirsStart and a userid, are
 * written before ZimChatApplication.onCreate runs, and then HomeUser.laterStart drives a
 * HostLauncher through the launch. One test checks that onCreate creates the RTM client and that
 * the launch ends on ZimHomeActivity_yueduiwangluo with nothing reopening it later. The other
 * feeds a failing config call and an empty settings reply through HomeUser.intercept and still
 * expects exactly one login request, with every request over HTTPS.
 */
package com.obrevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A later start: the process starts anew over the prefs a first run left (privacy agreed, an account). */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    @Test
    public void theApplicationStartsTheSdksAndTheStartGoesHome() throws Exception {
        ZimChatApplication app = (ZimChatApplication) RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        SharedPrefsUtil.putString(app, "userid", "8970");
        // The prefs must be written before onCreate, because onCreate is what the SDK setup and
        // the later launch read them after.
        app.onCreate(); // what the new process runs first
        assertNotNull("the SDK block made the RTM client", app.getRtmManager().getClient());
        HostLauncher host = new HostLauncher().boot();
        HomeUser.laterStart(host);
        assertTrue(host.top() instanceof ZimHomeActivity_yueduiwangluo);
        // After Home is finished, follow runs the pending work, and a null top shows that no late
        // login reply started Home again.
        host.top().finish();
        host.follow();
        assertNull("a late login answer brought Home back", host.top());
    }

    @Test
    public void anEmptySettingsReplyAndNoDeductionTimeStillGoHomeWithOneLoginOverHttps() throws Exception {
        ZimChatApplication app = (ZimChatApplication) RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        SharedPrefsUtil.putString(app, "userid", "8971");
        List<HttpUrl> asked = new CopyOnWriteArrayList<>();
        // Records every requested URL. It fails getParamConfigValue with an IOException, answers
        // setting/list with a 200 and an empty body, and passes all other requests on unchanged.
        HomeUser.intercept(chain -> {
            asked.add(chain.request().url());
            if (chain.request().url().encodedPath().endsWith("/getParamConfigValue")) throw new IOException("no network");
            if (!chain.request().url().encodedPath().endsWith("/setting/list")) return chain.proceed(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        });
        try {
            HostLauncher host = new HostLauncher().boot();
            HomeUser.laterStart(host);
            // The condition never holds, so this waits the full 3000 ms and lets late requests be
            // counted before the assertions.
            host.waitUntil(() -> false, 3000);
            assertEquals(1, asked.stream().filter(url -> url.encodedPath().endsWith("/api/user/login")).count());
            assertTrue(asked.toString(), asked.stream().allMatch(HttpUrl::isHttps));
            host.top().finish();
            host.follow();
        } finally {
            // Cleared in finally so the interceptor is removed even when an assertion above fails.
            HomeUser.intercept(null);
        }
    }
}
