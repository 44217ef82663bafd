/*
 * Checks the background work that Home starts, against the replacement server. Each test puts a
 * new install on Home through home(), which keeps the launcher in a field so endActivities can
 * finish everything afterwards. The first test expects a heartbeat on the server and a ping in the
 * server's log file. It then expects robot pushes, caught by an EventBus subscriber, and no
 * simulated messages for an unpaid user after 80 idle seconds. The second test greets an offline
 * anchor, idles the main looper past the robot's delay, and expects a read mark on the greeting in
 * chat.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.ui.entity.ZimisVibrateEntity;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.db.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The services Home starts and binds, each doing its work against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
    private HostLauncher host;

    @After
    public void endActivities() throws Exception {
        // Finishing the top activity and following, until none is left, stops activities from
        // running into the next test. host is null if home() was never called.
        while (host != null && host.top() != null) {
            host.top().finish();
            host.follow();
        }
    }

    /** A new install on Home under the server's settings plus switches. */
    private ZimHomeActivity_yueduiwangluo home(String... switches) throws Exception {
        // The switches are passed as name, value pairs, together with HomeTest's location
        // permissions.
        host = HomeUser.onHome(switches, HomeTest.LOCATION);
        return (ZimHomeActivity_yueduiwangluo) host.top();
    }

    /** What the server has written to its log (frames it received over the robot chat). */
    static String serverLog() {
        try {
            // The path is relative to the tests' working directory, and an unreadable log fails
            // the test with an AssertionError.
            return Files.readString(Paths.get("stubs/server/target/server.log"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Records of the robot chat as the chat service hands them on (its vibrate events). */
    public static class Heard {
        /**
         * EventBus delivers on the posting thread by default, which need not be the test thread,
         * so both lists are copy-on-write.
         */
        final List<ZimisVibrateEntity> records = new CopyOnWriteArrayList<>();
        final List<ZimMsgRuleRecord> texts = new CopyOnWriteArrayList<>();

        /**
         * EventBus chooses a handler by the event's type, so each on overload collects one kind.
         */
        @Subscribe
        public void on(ZimisVibrateEntity record) {
            records.add(record);
        }

        @Subscribe
        public void on(ZimMsgRuleRecord record) {
            texts.add(record);
        }
    }

    @Test
    public void homeStartsTheHeartBeatAndBindsTheRobotChatServices() throws Exception {
        ZimHomeActivity_yueduiwangluo home = home("robot.run", "on", "analog.phone", "on");
        String me = SharedPrefsUtil.getString2(home, "userid", "");
        // The heartbeat is confirmed when the user's info on the server gains a heartTime field.
        assertTrue("the heart beat reached the server", host.waitUntil(() -> HomeTest.server("api/user/info", "userid", me).contains("heartTime"), 30000));
        assertTrue("the socket service pings", host.waitUntil(() -> serverLog().contains("robot chat " + me + " <- {\"type\":\"ping\"}"), 30000));

        // with the robot on, an anchor's page asks it for the openings; the chat service hands on what it pushes
        Heard heard = new Heard();
        // The subscriber is registered before the anchor page opens, so no push is missed, and it
        // is unregistered once a record arrives.
        EventBus.getDefault().register(heard);
        host.command("click", "item_tab1");
        RecyclerView grid = HomeTest.shownTab(home).getView().findViewById(R.id.rv_msg);
        assertTrue(host.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 30000));
        // Measuring and laying out the grid by hand binds view holders for its rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
        host.follow();
        assertTrue(host.waitUntil(() -> !heard.records.isEmpty(), 30000));
        EventBus.getDefault().unregister(heard);
        assertEquals("103", heard.records.get(0).getUserid()); // the server's push list
        assertTrue("the opening's {city} is filled", heard.texts.get(0).getContent().matches("[^{}]+"));

        // an unpaid user's My page leaves the simulated calls and texts off, the operator's switch on or not
        List<String> inbox = new CopyOnWriteArrayList<>();
        // The list handed to ChatJobs.peer for peer 101 must still be empty after the idle time
        // below.
        ChatJobs.peer("101", inbox);
        host.top().finish();
        host.follow();
        host.command("click", "item_tab5");
        assertTrue(host.waitUntil(() -> host.shown("userid") && ((TextView) host.view("userid")).getText().toString().startsWith("ID:"), 30000));
        // Eighty seconds of main-looper time let any delayed simulated call or text fire. The
        // one-second wait after it only gives other threads time, since its condition is never
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        host.waitUntil(() -> false, 1000);
        assertTrue(inbox.isEmpty());
    }

    @Test
    public void aGreetedAnchorReadsTheGreetingAfterTheRobotsDelay() throws Exception {
        ZimHomeActivity_yueduiwangluo home = home();
        host.command("click", "item_tab1");
        RecyclerView grid = HomeTest.shownTab(home).getView().findViewById(R.id.rv_msg);
        // With at least six rows bound, the loop below searches them for the anchor by name. It
        // throws if she is not among the bound rows.
        assertTrue(host.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 6, 30000));
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 8000);
        View card = null;
        for (int i = 0; card == null; i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            if ("雨桐".equals(((TextView) row.findViewById(R.id.name)).getText().toString())) card = row; // an offline voice anchor
        }
        card.findViewById(R.id.clickBtn).performClick();
        // The greeting sent by the tap is read back from the message store for peer 104, so it can
        // be found again in the chat.
        String greeting = ChatMessageDao.getInstance(home).listByPeerId(104L).get(0).getContent();
        host.waitUntil(() -> false, 500);
        // Half a second later the read-record table must still be empty.
        assertTrue("not read yet", new DbHelper(home).queryAll().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200)); // the robot's delay: 100 to 200 s
        assertTrue(host.waitUntil(() -> !new DbHelper(home).queryAll().isEmpty(), 30000));
        ChatJobs.chat(host, "104", "雨桐");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, greeting) != null, 30000));
        View row = ChatJobs.withText(host, greeting);
        while (row.findViewById(R.id.readImage) == null) row = (View) row.getParent();
        assertTrue("the greeting shows as read", row.findViewById(R.id.readImage).isShown());
        assertTrue("a mark is drawn", ((ImageView) row.findViewById(R.id.readImage)).getDrawable() != null);
    }
}
