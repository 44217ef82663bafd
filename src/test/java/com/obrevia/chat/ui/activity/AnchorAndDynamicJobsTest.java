/*
 * Runs the anchor-facing screens end to end through HostLauncher as a freshly registered, unpaid
 * user. It covers the anchor detail page, the real-anchor page, an anchor's dynamics (likes,
 * VIP-gated comments and video playback) and the topic list. Each test registers through
 * registered(), starts a screen with an Intent, then drives it with host commands and waits on
 * visible text or on the top activity. Effects on the server, such as follows and likes, are
 * checked by posting a form straight to the API through server(). detail() and dynamicOf() then
 * pick out the reply's data for the user id that me() reads from preferences.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The anchor pages, dynamics and topics, run on a registered user (unpaid) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AnchorAndDynamicJobsTest {

    /** A new install registered through the real screens, location allowed at the system prompt. */
    static HostLauncher registered() throws Exception {
        return HomeUser.onHome(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static String text(HostLauncher host, String id) {
        // Returns an empty string instead of failing while the view is hidden, so waitUntil
        // lambdas can poll before it appears. A shown view must be a TextView, or the cast throws.
        return host.shown(id) ? ((TextView) host.view(id)).getText().toString() : "";
    }

    static String me() {
        // This is the user id saved under userid. If none is stored it is empty, and the server
        // calls then send an empty userid.
        return SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "userid", "");
    }

    /** What the server holds: a form POST to its API, the reply's data. */
    static Object server(String path, String form) throws Exception {
        // setDoOutput makes the connection send the form as a POST body. The form must already be
        // encoded as key=value pairs joined by ampersands.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/chatserver" + path).openConnection();
        c.setDoOutput(true);
        // Try-with-resources closes the output stream, sending the whole body, before the reply is
        // read, and it closes it even if write throws.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8 JSON and returns only its data member. Callers cast it to
        // a JSONObject or a JSONArray, depending on the endpoint.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("data");
    }

    /** The anchor page as the dynamics list opens it (an avatar tap). */
    static Intent anchorPage(HostLauncher host, String id) {
        // The name extra is empty, so the anchor name the tests wait for cannot come from the
        // intent.
        return new Intent(host.top(), ZimAnchorDetailActivity_yueduiwangluo.class).putExtra("userid", id).putExtra("name", "").putExtra("anchorType", "voice");
    }

    @Test
    public void anAnchorPageShowsTheProfileSaysHiFollowsAndOpensChatAndReport() throws Exception {
        HostLauncher host = registered();
        host.start(anchorPage(host, "101"));
        // Thirty-second waits cover the page's network load, and text() stays empty until the name
        // view is shown.
        assertTrue(host.waitUntil(() -> text(host, "name").equals("小雨"), 30000));
        assertFalse("her weight, height and looking-for", text(host, "txt1").isEmpty() || text(host, "txt2").isEmpty() || text(host, "txt4").isEmpty());
        assertTrue("a wanted place is drawn from the server's items", text(host, "tvWantPlaceName").matches("咖啡馆|电影院"));
        assertFalse("unpaid: no call buttons", host.shown("btn_vip_after_chat_v"));
        // The first child of videoContainer holds the anchor's video item, and its play button
        // must stay hidden for an unpaid user.
        assertFalse("unpaid: her video doesn't play", ((ViewGroup) host.view("videoContainer")).getChildAt(0).findViewById(R.id.play).isShown());

        // the album's second photo opens the gallery pager on it; a tap closes it, and so does the back key
        ((ViewGroup) host.view("scrollContainer")).getChildAt(1).findViewById(R.id.photo).performClick();
        ViewPager pager = (ViewPager) host.view("vp");
        assertTrue(pager.isShown());
        assertEquals(2, pager.getAdapter().getCount());
        // The tap on the album's second child opens the pager on index 1 of its 2 photos.
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertFalse(pager.isShown());
        ((ViewGroup) host.view("scrollContainer")).getChildAt(1).findViewById(R.id.photo).performClick();
        // The back key only closes the gallery here, so the activity is not finishing afterwards.
        host.command("back");
        assertFalse(pager.isShown());
        assertFalse("the page stays", host.top().isFinishing());

        host.command("click", "hiFl");
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        // The greeting is remembered in preferences under hi_ followed by the anchor id, and the
        // greet button then hides.
        assertTrue(SharedPrefsUtil.getBoolean2(host.top(), "hi_101", false));
        assertFalse(host.shown("hiFl"));

        host.command("click", "btn_layout1");
        // The follow button toggles. The first tap must turn the server's isAttention to Y and the
        // second back to N, each polled through detail().
        assertTrue(host.waitUntil(() -> "Y".equals(detail("101").getString("isAttention")), 30000));
        host.command("click", "btn_layout1");
        assertTrue(host.waitUntil(() -> "N".equals(detail("101").getString("isAttention")), 30000));

        host.command("click", "text_chat");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMessageActivity_yueduiwangluo, 30000));
        assertEquals("101", host.top().getIntent().getStringExtra("friendId"));
        // Finishing the chat and following returns the host to the anchor page for the steps
        // below.
        host.top().finish();
        host.follow();

        host.command("click", "want_iv");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMyWantActivity_yueduiwangluo && host.shown("tvPlaceInfo"), 30000));
        assertEquals("她想去", text(host, "my_want"));
        host.command("click", "ivPlaceBg");
        host.follow();
        assertTrue(host.top() instanceof ZimPlaceDescActivity_yueduiwangluo);
        assertTrue("the place's page shows the wanted place", host.waitUntil(() -> !text(host, "tvName").isEmpty(), 30000));
        // Two finishes unwind the place page and then the wanted-place page, back to the anchor
        // page.
        host.top().finish();
        host.follow();
        host.top().finish();
        host.follow();

        host.command("click", "show_menu");
        // The menu opens in a popup window, so its report entry is reached through Robolectric's
        // latest popup rather than through a host command.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_report).performClick();
        host.follow();
        assertTrue(host.top() instanceof ZimActivity_Report_yueduiwangluo);
    }

    @Test
    public void aRealAnchorPageShowsLabelsSaysHiThenChats() throws Exception {
        HostLauncher host = registered();
        // The real-anchor page gets a video anchor type and a photo URL in its intent.
        host.start(new Intent(host.top(), ZimRealAnchorDetailActivity_yueduiwangluo.class).putExtra("userid", "1000001")
                .putExtra("anchorType", "video").putExtra("photoUrl", "http://static.chat.example/anchor/1000001.png"));
        assertTrue(host.waitUntil(() -> text(host, "item_string").equals("温柔"), 30000));
        assertFalse("unpaid: no call buttons", host.shown("btn_vip_after_chat_v"));
        // The voice chat entry is hidden before greeting and is clicked right after it.
        assertFalse("no chat before the hi", host.shown("voiceFl"));

        host.command("click", "hiFl");
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefsUtil.getBoolean2(host.top(), "hi_1000001", false));
        host.command("click", "voiceFl");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMessageActivity_yueduiwangluo, 30000));
        assertEquals("1000001", host.top().getIntent().getStringExtra("friendId"));
    }

    @Test
    public void anAnchorsDynamicIsLikedOnTheServerIsCommentedByVipsOnlyAndItsVideoPlays() throws Exception {
        HostLauncher host = registered();
        host.start(anchorPage(host, "102"));
        assertTrue(host.waitUntil(() -> text(host, "name").equals("阿琳"), 30000));
        host.command("click", "dongtai");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMyDynamicActivity_yueduiwangluo && text(host, "topic").contains("海边的风"), 30000));

        host.command("click", "comment");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimDynamicDetailsActivity_yueduiwangluo, 30000));
        assertEquals("海边的风", text(host, "topic"));
        host.command("click", "ll_liked");
        // The like count on screen changes at once. The server's isLike for dynamic 204 is then
        // polled until it reads Y.
        assertEquals("4", text(host, "like_num"));
        assertTrue(host.waitUntil(() -> "Y".equals(dynamicOf("102", "204").getString("isLike")), 30000));
        // commenting is for VIPs: an unpaid user's comment box is shut and says so
        assertFalse(host.shown("tv_write_vip_ed"));
        host.command("click", "tv_write_vip_before");
        assertTrue(host.waitUntil(() -> "开通会员后才能评论".equals(ShadowToast.getTextOfLatestToast()), 30000));

        host.command("click", "play");
        assertTrue(host.waitUntil(() -> host.top() instanceof VideoActivity_yueduiwangluo, 30000));
        // The video activity receives the clip address as its url extra.
        assertEquals("http://media.example/video/101.mp4", host.top().getIntent().getStringExtra("url"));
        assertTrue(host.shown("video_view"));
    }

    @Test
    public void theTopicListOpensATopicShowingItsDynamics() throws Exception {
        HostLauncher host = registered();
        host.start(new Intent(host.top(), ZimTopicListActivity_yueduiwangluo.class));
        assertTrue(host.waitUntil(() -> host.shown("item_topic_list_topic"), 30000));
        ViewGroup topics = (ViewGroup) host.view("topiclist_rv");
        // Both topic rows are laid out as children, and the second one is opened.
        assertEquals(2, topics.getChildCount());
        topics.getChildAt(1).findViewById(R.id.item_ll_topic).performClick();
        host.follow();
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimTopicActivity_yueduiwangluo && host.shown("topic"), 30000));
        assertEquals("周末去哪儿", text(host, "topic_topic"));
        assertEquals("周末去哪儿 海边的风", text(host, "topic"));
        // The opened topic lists two dynamics.
        assertEquals(2, ((RecyclerView) host.view("topic_rv")).getAdapter().getItemCount());
    }

    /**
     * Lists the anchor's dynamics as the current user sees them and returns the one whose
     * dynamicid matches, or null if none does. Checked exceptions are wrapped in RuntimeException,
     * so callers can use it in lambdas that declare none.
     */
    static JSONObject dynamicOf(String anchor, String id) {
        try {
            for (Object d : (com.alibaba.fastjson.JSONArray) server("/api/anchor/dynamic/info/list", "anchorId=" + anchor + "&userid=" + me())) {
                if (id.equals(((JSONObject) d).getString("dynamicid"))) return (JSONObject) d;
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the anchor's detail for the current user, whose isAttention field carries the follow
     * state. Failures are wrapped the same way as in dynamicOf.
     */
    static JSONObject detail(String anchor) {
        try {
            return (JSONObject) server("/api/anchor/detail", "anchorid=" + anchor + "&userid=" + me());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
