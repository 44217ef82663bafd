package com.obrevia.chat;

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

/** A later start: the process starts anew over the prefs a first run left (privacy agreed, an account). */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    @Test
    public void theApplicationStartsTheSdksAndTheStartGoesHome() throws Exception {
        ZimChatApplication app = (ZimChatApplication) RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        SharedPrefsUtil.putString(app, "userid", "8970");
        app.onCreate(); // what the new process runs first
        assertNotNull("the SDK block made the RTM client", app.getRtmManager().getClient());
        HostLauncher host = new HostLauncher().boot();
        HomeUser.laterStart(host);
        assertTrue(host.top() instanceof ZimHomeActivity_yueduiwangluo);
        host.top().finish();
        host.follow();
        assertNull("the second login answer brought the same Home back", host.top());
    }
}
