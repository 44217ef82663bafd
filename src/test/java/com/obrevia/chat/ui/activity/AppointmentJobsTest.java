/*
 * Drives appointment publishing and place data through HostLauncher under Robolectric. One test
 * finishes the registering session, feeds a simulated GPS fix and boots a second launcher through
 * a later start. It then checks the nearby places and the district saved from the location lookup,
 * and opens an anchor's appointment list. The other test walks the release form: the validation
 * toast, then the type, date and time pickers chosen by row through tapRow, then a cancelled and a
 * completed map search. It ends by publishing and reading the appointment back from the server.
 * Registration, text reads and server calls come from AnchorAndDynamicJobsTest.
 */
package com.obrevia.chat.ui.activity;

import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.me;
import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.registered;
import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.server;
import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.config.AppConfig;
import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Publishing an appointment with a place picked on the map; places and wanted places. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {

    /** Taps the item's child view (the id the list's adapter listens on) of row i. */
    static void tapRow(HostLauncher host, String list, int i, int child) throws Exception {
        // The row must already have a bound view holder. Otherwise
        // findViewHolderForAdapterPosition returns null and the chained call throws.
        RecyclerView rv = (RecyclerView) host.view(list);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(child).performClick();
        // follow runs after each tap, so the next step sees whatever the tap opened.
        host.follow();
    }

    @Test
    public void aLaterStartLocatesTheUserAndAnAnchorsAppointmentOpensHerDates() throws Exception {
        HostLauncher first = registered();
        // Finishing every activity of the first launcher ends that session, so the next boot is a
        // later start of an install that is already registered.
        while (first.top() != null) {
            first.top().finish();
            first.follow();
        }
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        // The fix is simulated before the new boot, so the location lookup at start finds these
        // coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // This is the app's own preferences file, read here for the district saved from the
        // lookup.
        SharedPreferences prefs = app.getSharedPreferences("ZimSharedPrefsUtil", 0);

        // the later start starts the date service, which locates the user and asks the map host what is near; the
        // start screen ends, and no later fix of the date service reaches it
        HostLauncher host = new HostLauncher().boot();
        HomeUser.laterStart(host);
        // A non-null AppConfig.zimDataList is taken to mean the nearby places have arrived. The
        // nearest one is expected first.
        assertTrue(host.waitUntil(() -> AppConfig.zimDataList != null, 30000));
        assertEquals("the nearest place", "天安门广场", AppConfig.zimDataList.get(0).getTitle());
        assertEquals("东城区", prefs.getString("district", ""));

        // Once loaded, anchor 101's page shows her appointment. Tapping it opens her dates list,
        // which has a single entry.
        host.start(AnchorAndDynamicJobsTest.anchorPage(host, "101"));
        assertTrue(host.waitUntil(() -> host.shown("ll_appoint") && text(host, "appoint_content").equals("周六下午一起喝咖啡吗"), 30000));
        assertEquals("星巴克(王府井店)", text(host, "appoint_address"));
        host.command("click", "ll_appoint");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimAllBlindDateActivity_yueduiwangluo, 30000));
        assertEquals(1, ((RecyclerView) host.top().findViewById(R.id.allBinDingRv)).getAdapter().getItemCount());
    }

    @Test
    public void anAppointmentWithAPlaceFromTheMapIsPublishedToTheServer() throws Exception {
        HostLauncher host = registered();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        // Unlike the test above, this fix is also stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        host.start(new Intent(host.top(), ZimReleaseDateActivity_yueduiwangluo.class));
        host.command("type", "edtInfo", "一起吃烤鸭");
        host.command("click", "tvPublish");
        // Publishing with only the detail typed is refused with the fill-in toast.
        assertEquals("请填写完相应信息", ShadowToast.getTextOfLatestToast());

        host.command("click", "llType");
        // Row 0 of the type dialog picks the first type. Its text is read before publishing and is
        // only checked for being non-empty.
        tapRow(host, "dialog_list", 0, R.id.timell);
        host.command("click", "tvDate");
        // Row 7 of the date dialog is the seven-day option, which hides the time field. Row 1
        // below is tomorrow, which brings the time field back and shows the date as month and day.
        tapRow(host, "dialog_list", 7, R.id.timell);
        assertEquals("七天内有效", text(host, "tvDate"));
        assertTrue("a date valid for seven days needs no time", !host.shown("tvTime"));
        host.command("click", "tvDate");
        tapRow(host, "dialog_list", 1, R.id.timell);
        assertTrue("another date asks for its time again", host.shown("tvTime"));
        assertEquals("tomorrow", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM月dd日")), text(host, "tvDate"));
        host.command("click", "tvTime");
        tapRow(host, "dialog_list", 1, R.id.timell);
        // Opening the map and backing out must leave the address empty.
        host.command("click", "ivLocation");
        host.follow();
        host.command("back");
        host.follow();
        assertEquals("", text(host, "tvAddress"));
        host.command("click", "ivLocation");
        host.follow();
        assertTrue(host.top() instanceof ZimMapSearchActivity_yueduiwangluo);
        host.command("click", "tvSure");
        // Confirming on the map with no place picked is refused with a toast.
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        host.command("type", "edtSearch", "全聚德");
        // Search results arrive asynchronously, so the test waits until a result row is shown
        // before tapping the first one.
        assertTrue(host.waitUntil(() -> host.shown("poiRecycler") && host.shown("llSearchMap"), 30000));
        tapRow(host, "poiRecycler", 0, R.id.llSearchMap);
        host.command("click", "tvSure");
        host.follow();
        assertTrue(host.top() instanceof ZimReleaseDateActivity_yueduiwangluo);
        assertEquals("全聚德烤鸭店(前门店)", text(host, "tvAddress"));

        String type = text(host, "tvType");
        host.command("click", "tvPublish");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimChatPeopleDetailActivity_yueduiwangluo, 30000));
        assertEquals("首次发布约会", text(host, "dialog_title")); // its reward, shown to an unpaid user too
        host.command("click", "ok");
        assertEquals("刚刚发布", text(host, "tvReleaseTime"));
        // This reads the new user's appointments from the server and takes index 0 as the one just
        // published.
        JSONObject mine = ((JSONArray) server("/api/user/appointment/list/user", "userid=" + me())).getJSONObject(0);
        assertEquals("全聚德烤鸭店(前门店)", mine.getString("address"));
        assertEquals("一起吃烤鸭", mine.getString("detail"));
        assertTrue(type, !type.isEmpty());
    }
}
