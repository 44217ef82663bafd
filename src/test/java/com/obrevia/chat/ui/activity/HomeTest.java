/*
 * Exercises Home, and the screens reached from its five tabs, after a new registration, against
 * the HTTP server the app talks to. Most tests start from HomeUser.onHome with or without the
 * location permissions and drive the UI through HostLauncher's named commands. They then compare
 * what is shown with shared prefs, local chat storage, Robolectric's dialog and toast shadows, or
 * the server's own answers fetched through server. Each test stores its launcher in host, so the
 * @After method can finish every activity left open, and restart uses the same cleanup before
 * starting the app again on that host.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.ChatSessionDao;
import com.obrevia.chat.ui.fragment.ZimNavAppointFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavDynamicFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavMessageFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavMyFragment003_yueduiwangluo;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

/** Home and its tabs, a registered new install against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by each test so endActivities can close what the test started; while it is null, the
     * cleanup does nothing.
     */
    private HostLauncher host;

    /** The activities end, as the process would end them, so the next test's app is alone. */
    @After
    public void endActivities() throws Exception {
        // Only the update test sets this property, and clearing it here stops later tests from
        // binding real services.
        System.clearProperty("robolectric.bindRealServices");
        // Finishing the top activity and following the host exposes the one beneath it, so the
        // loop ends when no activity is left.
        while (host != null && host.top() != null) {
            host.top().finish();
            host.follow();
        }
    }

    /**
     * Both location permissions, passed to HomeUser so the user allows them when the app asks.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void homeLoadsTheConfigSeedsTheSystemChatSwitchesTabsAndOpensADeepLink() throws Exception {
        host = HomeUser.onHome(LOCATION);
        ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) host.top();
        String me = SharedPrefsUtil.getString2(home, "userid", "");
        // Waits until Home's first loads have filled the warning text, the name list and the
        // support greeting.
        assertTrue(host.waitUntil(() -> "请勿向陌生人转账".equals(ChatState.warningText) && ChatState.names != null
                && "您好，有什么可以帮您？".equals(ZimKefuActivity_yueduiwangluo.greeting), 30000));
        assertEquals("小雨", ChatState.names[0]);
        // The system chat is stored under peer id 1, and exactly one session there shows it was
        // seeded once.
        assertEquals(1, ChatSessionDao.getInstance(home).listByPeerId(1L).size());
        assertFalse("the installed version is the server's latest", host.shown("dialog_sure"));
        // The message tab's badge must reach 1 once Home has counted the unread message.
        assertTrue(host.waitUntil(() -> "1".equals(((TextView) host.view("tv_msg_count")).getText().toString()), 30000));
        // Polls the server until the user's info carries an address, which Home sends after
        // locating the user.
        assertTrue(host.waitUntil(() -> server("api/user/info", "userid", me).contains("\"address\""), 30000));

        host.command("click", "item_tab4");
        assertTrue(shownTab(home) instanceof ZimNavMessageFragment_yueduiwangluo);
        host.command("click", "item_tab5");
        assertTrue(shownTab(home) instanceof ZimNavMyFragment003_yueduiwangluo);
        host.command("click", "item_tab1");
        assertTrue(shownTab(home) instanceof ZimNavHomeFragment_yueduiwangluo);

        // Back on Home leaves the activity running rather than finishing it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A deep link sent to Home is forwarded to the chat screen, and its targetId becomes the
        // friendId extra.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wechat://com.obrevia.chat/conversation/private?targetId=102&title=Lin"))
                .setClass(home, ZimHomeActivity_yueduiwangluo.class));
        host.follow();
        assertTrue(host.top() instanceof ZimMessageActivity_yueduiwangluo);
        assertEquals("102", host.top().getIntent().getStringExtra("friendId"));
    }

    @Test
    public void theHomeGridListsTheServersAnchorsAndItsCardsOpenTheAnchorPage() throws Exception {
        host = HomeUser.onHome(LOCATION);
        ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) host.top();
        host.command("click", "item_tab1");
        View grid = shownTab(home).getView();
        RecyclerView list = grid.findViewById(com.obrevia.chat.R.id.rv_msg);
        // Waits until the adapter exists and holds at least five anchors from the server.
        assertTrue(host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5, 30000));
        // Measuring the list and laying it out at 1080 by 4000 px creates holders for its first
        // rows, which findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.obrevia.chat.R.id.photo).performClick();
        host.follow();
        assertTrue(host.top() instanceof ZimAnchorDetailActivity_yueduiwangluo);
        String anchor = host.top().getIntent().getStringExtra("userid");
        // Closing the anchor page returns to Home, where the same first holder is still bound.
        host.top().finish();
        host.follow();
        // an unpaid user's card action greets (a voice anchor) or says hi, and the tap is kept
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.obrevia.chat.R.id.clickBtn).performClick();
        // The card tap is kept under the anchor id plus 'click_item', with the id as its value,
        // and greeting sets a true flag under 'hi_' plus the id.
        assertEquals(anchor, SharedPrefsUtil.getString2(home, anchor + "click_item", ""));
        assertTrue(SharedPrefsUtil.getBoolean2(home, "hi_" + anchor, false));
        // The count is taken before loading more, so the wait below needs at least one new card.
        int shown = list.getAdapter().getItemCount();
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) grid.findViewById(com.obrevia.chat.R.id.refresh_layout)).autoLoadMore();
        assertTrue(host.waitUntil(() -> list.getAdapter().getItemCount() > shown, 30000));
    }

    @Test
    public void withoutLocationTheGridAsksForItAndDecliningShowsTheTip() throws Exception {
        host = HomeUser.onHome();
        // Without the permissions the grid shows a location dialog, and declining it leaves the
        // open-address tip in the list's place.
        assertTrue(host.waitUntil(() -> host.shown("dialog_location_tv"), 30000));
        host.command("click", "dialog_no");
        assertTrue(host.waitUntil(() -> host.shown("llOpenAddress"), 30000));
    }

    @Test
    public void theDynamicsTabShowsTheFeedAndItsTopics() throws Exception {
        host = HomeUser.onHome(LOCATION);
        ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) host.top();
        host.command("click", "item_tab3");
        Fragment tab = shownTab(home);
        assertTrue(tab instanceof ZimNavDynamicFragment_yueduiwangluo);
        RecyclerView feed = tab.getView().findViewById(com.obrevia.chat.R.id.rv_msg);
        RecyclerView topics = tab.getView().findViewById(com.obrevia.chat.R.id.dynamic_topic);
        assertTrue(host.waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1
                && topics.getAdapter() != null && topics.getAdapter().getItemCount() > 1, 30000));
        String me = SharedPrefsUtil.getString2(home, "userid", "");
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 4000);
        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        TextView likes = row.findViewById(com.obrevia.chat.R.id.like_num);
        // The like count is read before the tap, so the check expects exactly one more on screen
        // at once, and later isLike Y in the server's list.
        int before = Integer.parseInt(likes.getText().toString());
        row.findViewById(com.obrevia.chat.R.id.ll_liked).performClick();
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertTrue(host.waitUntil(() -> server("api/dynamic/list", "userid", me).contains("\"isLike\":\"Y\""), 30000));
        row.findViewById(com.obrevia.chat.R.id.btn_layout).performClick();
        // The row's greet button stores a true 'hi_' flag in the app's prefs file. Any such key
        // passes, since the row's user id is not read here.
        assertTrue(home.getSharedPreferences("ZimSharedPrefsUtil", 0).getAll().entrySet().stream().anyMatch(e -> e.getKey().startsWith("hi_") && Boolean.TRUE.equals(e.getValue())));
        String[][] opens = {{"comment", "ZimDynamicDetailsActivity_yueduiwangluo"}, {"dynamic_lookMore", "ZimTopicListActivity_yueduiwangluo"},
                {"ivEdit", "ZimReleaseDynamicActivity_yueduiwangluo"}};
        for (String[] open : opens) {
            // Each id is looked up in the feed row first and then in the tab's page, since some
            // entries sit on the row and others on the page. The activity opened is then compared
            // by simple class name.
            View inRow = row.findViewById(home.getResources().getIdentifier(open[0], "id", home.getPackageName()));
            (inRow != null ? inRow : tab.getView().findViewById(home.getResources().getIdentifier(open[0], "id", home.getPackageName()))).performClick();
            host.follow();
            assertEquals(open[0], open[1], host.top().getClass().getSimpleName());
            host.top().finish();
            host.follow();
        }
    }

    @Test
    public void myPageShowsTheServersProfileAndItsEntriesOpenTheirScreens() throws Exception {
        host = HomeUser.onHome(LOCATION);
        ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) host.top();
        String me = SharedPrefsUtil.getString2(home, "userid", "");
        host.command("click", "item_tab5");
        // The expected nickname comes from the server's profile for this user.
        String nick = JSON.parseObject(server("api/user/info", "userid", me)).getJSONObject("data").getString("nickName");
        assertTrue(host.waitUntil(() -> ((TextView) host.view("nickName")).getText().toString().equals(nick), 30000));
        assertEquals("ID:" + me, ((TextView) host.view("userid")).getText().toString());
        host.command("click", "myprefile_view");
        host.follow();
        assertTrue(host.top() instanceof ZimEditInfoActivity_yueduiwangluo);
        assertEquals(nick, host.top().getIntent().getStringExtra("name"));
        host.command("back");
        host.follow();
        String[][] entries = {{"setting_view", "ZimSettingActivity_yueduiwangluo"}, {"dongtai_view", "ZimDynamicListActivity_yueduiwangluo"},
                {"myquestion_view", "ZimMyCareActivity_yueduiwangluo"}, {"photo_view", "ZimAlbumActivity_yueduiwangluo"},
                {"sign_in", "ZimSignInActivity_yueduiwangluo"}};
        for (String[] entry : entries) {
            host.command("click", entry[0]);
            host.follow();
            assertEquals(entry[0], entry[1], host.top().getClass().getSimpleName());
            host.top().finish();
            host.follow();
        }
    }

    @Test
    public void homeSignsTheDayOnceAndShowsTheRewardWhichMyPagesBalanceHas() throws Exception {
        ConfigValues.valueMap.clear(); // a new process: its Home signs the day in
        host = HomeUser.onHome(LOCATION); // and the reward shown is closed
        ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) host.top();
        String me = SharedPrefsUtil.getString2(home, "userid", "");
        // The first Home of the day shows one reward dialog.
        assertEquals(1, rewards());
        assertTrue(server("api/sign/list", "userid", me).contains("\"signInCurMonth\":1"));
        host.command("click", "item_tab5"); // the reward is added: My page shows a new account's 0 plus 30
        assertTrue(host.waitUntil(() -> "（钻石余额：30）".equals(((TextView) host.view("corn_num")).getText().toString()), 30000));
        // Pausing and resuming Home gives it a second chance to sign in, and the count staying at
        // one shows that it signs only once.
        home.onPause();
        home.onResume();
        // A waitUntil whose condition stays false just lets 2000 ms of tasks run, and its result
        // is ignored.
        host.waitUntil(() -> false, 2000);
        assertEquals("once", 1, rewards());
    }

    /** The sign-in rewards shown so far (for an unpaid user: 30 diamonds). */
    private static long rewards() {
        // Counts every dialog shown during the test whose message view reads '钻石 +30'. Dialogs
        // without that view give null, which fails the instanceof check.
        return ShadowDialog.getShownDialogs().stream().map(dialog -> dialog.findViewById(R.id.dialog_message))
                .filter(view -> view instanceof TextView && "钻石 +30".equals(((TextView) view).getText().toString())).count();
    }

    @Test
    public void theDatingTabListsDatesAndPlacesFromTheServer() throws Exception {
        host = HomeUser.onHome(LOCATION);
        ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) host.top();
        host.command("click", "item_tab2");
        assertTrue(shownTab(home) instanceof ZimNavAppointFragment_yueduiwangluo);
        assertTrue(host.waitUntil(() -> host.shown("btnMyCommissioned") && host.shown("tvPlaceInfo"), 30000));
        RecyclerView dates = (RecyclerView) host.view("appointRecycler");
        // the first date is a real anchor's: her photo opens her page, its blurred background and title row shown
        host.command("click", "ivHeadPhoto");
        host.follow();
        assertTrue(host.top() instanceof ZimRealAnchorDetailActivity_yueduiwangluo);
        assertTrue(host.waitUntil(() -> ((ImageView) host.view("real_img_bg")).getDrawable() != null && host.shown("ll_name"), 30000));
        host.top().finish();
        host.follow();
        // Returning to Home lays the date list out again, and the holder must exist before the
        // next click can find its button.
        assertTrue(host.waitUntil(() -> dates.findViewHolderForAdapterPosition(0) != null, 30000)); // Home's list laid out again
        host.command("click", "btnMyCommissioned");
        assertEquals("应约成功, 请耐心等待回复!", ShadowToast.getTextOfLatestToast());
        // A second response to the same date is refused with a toast.
        host.command("click", "btnMyCommissioned");
        assertEquals(" 您已应约过此次约会,不能再次应约", ShadowToast.getTextOfLatestToast());
        host.command("click", "llayout");
        host.follow();
        assertTrue(host.top() instanceof ZimChatPeopleDetailActivity_yueduiwangluo);
        assertEquals("周五晚上一起吃火锅吗", ((TextView) host.view("tvContent")).getText().toString());
        // An unpaid user sees the comment entry but no input box, and tapping the entry only shows
        // a toast.
        assertTrue(host.shown("llComment") && !host.shown("inputContainer"));
        host.command("click", "llComment");
        assertEquals("commenting is for VIPs", "评论仅对VIP用户开放", ShadowToast.getTextOfLatestToast());
        assertTrue("no comment box", !host.shown("inputContainer"));
        host.command("click", "llAnswer");
        host.follow();
        assertTrue(host.top() instanceof ZimCommissionActivity_yueduiwangluo);
        host.command("type", "edtContent", "周六我有空");
        host.command("click", "btnConfirmationShould");
        host.follow();
        assertEquals("应约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ZimChatPeopleDetailActivity_yueduiwangluo);
        host.top().finish();
        host.follow();
        host.command("click", "ivPlaceBg");
        host.follow();
        assertTrue(host.top() instanceof ZimChatPlaceDetailActivity_yueduiwangluo);
        assertTrue(host.waitUntil(() -> host.shown("ivWantLikePlace"), 30000));
        host.command("click", "ivWantLikePlace");
        // Wanting place 301 is recorded in prefs under placeCollect_ plus the place id.
        assertTrue(SharedPrefsUtil.getBoolean2(home, "placeCollect_301", false));
        host.top().finish();
        host.follow();

        // pulling the list down loads it afresh, and blocking an anchor on her page takes her date off it
        ViewParent pulled = dates.getParent();
        while (!(pulled instanceof SmartRefreshLayout)) pulled = pulled.getParent();
        ((SmartRefreshLayout) pulled).autoRefresh();
        // After the refresh, three seconds of tasks are let run, and the date list then holds
        // three entries from the server.
        host.waitUntil(() -> false, 3000);
        assertEquals(3, dates.getAdapter().getItemCount());
        host.start(AnchorAndDynamicJobsTest.anchorPage(host, "101"));
        assertTrue(host.waitUntil(() -> AnchorAndDynamicJobsTest.text(host, "name").equals("小雨"), 30000));
        host.command("click", "show_menu");
        // The block option lives in a PopupWindow, not in the activity's views, so it is reached
        // through Robolectric's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_block).performClick();
        host.command("click", "menu_sure");
        host.follow();
        assertTrue(host.top() instanceof ZimHomeActivity_yueduiwangluo);
        // Blocking anchor 101 removes her date from Home's list, so three entries become two.
        assertEquals(2, dates.getAdapter().getItemCount());

        // its tab bar: the places tab turns the page, "我想去" opens the wanted places
        ChatJobs.withText(host, "地点").performClick();
        // Tapping '地点' moves the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) host.top().findViewById(R.id.viewPager)).getCurrentItem());
        ChatJobs.withText(host, "我想去").performClick();
        host.follow();
        assertTrue(host.top() instanceof ZimMyWantActivity_yueduiwangluo);
    }

    @Test
    public void homeOffersSixAnchorsToGreetAtOnceAndNotAgainAtTheNextStartWhichAfterThreeDaysSendsTheVipNotice() throws Exception {
        host = HomeUser.offered(LOCATION);
        RecyclerView offered = (RecyclerView) host.view("dialog_rv");
        assertEquals(6, offered.getAdapter().getItemCount());
        host.command("click", "dialog_accost");
        ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) host.top();
        // The six greeted anchors are the last six entries of the cached firstList. Each must get
        // a 'hi_' flag, one session and one stored greeting.
        com.alibaba.fastjson.JSONArray first = JSON.parseArray(SharedPrefsUtil.getString2(home, "firstList", ""));
        List<Object> six = first.subList(first.size() - 6, first.size());
        assertTrue(host.waitUntil(() -> six.stream().allMatch(girl -> SharedPrefsUtil.getBoolean2(home, "hi_" + ((com.alibaba.fastjson.JSONObject) girl).getLongValue("userid"), false)), 30000));
        for (Object girl : six) {
            long id = ((com.alibaba.fastjson.JSONObject) girl).getLongValue("userid");
            assertEquals(1, ChatSessionDao.getInstance(home).listByPeerId(id).size());
            // a greeting template of the server's (appText type 1)
            assertTrue(List.of("你好，可以认识一下吗？", "在吗？").contains(ChatMessageDao.getInstance(home).listByPeerId(id).get(0).getContent()));
        }
        // LocalDate.toString gives the yyyy-MM-dd form stored here, and four days back passes the
        // three-day mark after which the VIP notice is sent.
        SharedPrefsUtil.putString(home, "RegistTime", LocalDate.now().minusDays(4).toString()); // registered 4 days ago
        // restart finishes every activity and runs HomeUser.laterStart on the same host, so Home
        // starts a second time.
        restart(host); // past the time of Home's offer
        assertFalse(host.shown("dialog_accost"));
        // the system chat's notice, which opens the seven-day VIP's payment; it stays unpaid
        host.command("click", "item_tab4");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "系统消息") != null, 30000));
        View row = ChatJobs.withText(host, "系统消息");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // The notice row's text is ChatTexts.getUpsellMessage(), and tapping it opens the payment
        // screen for the seven-day VIP.
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMessageActivity_yueduiwangluo && ChatJobs.withText(host, ChatTexts.getUpsellMessage()) != null, 30000));
        ChatJobs.withText(host, ChatTexts.getUpsellMessage()).performClick();
        host.follow();
        assertTrue(host.top() instanceof ZimEnsurePayActivity_yueduiwangluo);
        assertEquals("会员类型: 　七日", ((TextView) host.view("coin_amount")).getText().toString());
        host.command("click", "ll_zhifubao");
        // No payment completes, so after 1500 ms the payment screen is still on top. The vip pref
        // reads 0, where the -1 default would mean it was never written.
        host.waitUntil(() -> false, 1500);
        assertTrue(host.top() instanceof ZimEnsurePayActivity_yueduiwangluo);
        assertEquals(0, SharedPrefsUtil.getInt3(home, "vip", -1));
    }

    @Test
    public void anOlderInstallIsToldToUpdateAndDownloadsTheNewVersion() throws Exception {
        // the installed version is below the server's latest and its minimum
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        // With versionCode 0 the installed build is below the server's latest and minimum
        // versions, so Home shows a forced update.
        host = HomeUser.onHome(LOCATION);
        assertTrue(host.waitUntil(() -> host.shown("dialog_sure"), 30000));
        assertEquals("新版本：更流畅的聊天", ((TextView) host.view("dialog_top")).getText().toString());
        assertFalse("a forced update has no cancel", host.shown("dialog_cancel"));
        // The update dialog is found among the shown dialogs by its confirm button, and it must
        // not be cancelable.
        assertFalse(shadowOf(ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.dialog_sure) != null).findFirst().get()).isCancelable());
        // storage allowed, the update is downloaded through FileDownloader's bound service and handed to the installer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets Robolectric bind FileDownloader's real service, and endActivities clears the
        // property again for later tests.
        System.setProperty("robolectric.bindRealServices", "true");
        // one process here: FileDownloader's ":filedownloader" process is this one, as in its non-separate mode
        Field oneProcess = FileDownloadProperties.class.getField("processNonSeparate");
        oneProcess.setAccessible(true);
        oneProcess.setBoolean(FileDownloadProperties.getImpl(), true);
        host.command("click", "dialog_sure");
        assertTrue(host.waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // The file's size in bytes, 22, must match the file the server serves.
        assertEquals(22, new File(Environment.getExternalStorageDirectory(), "jytvikvivo_tai.apk/vivo_tai.apk").length());
        // Once the APK is handed to the installer, Home is no longer the top activity.
        assertTrue(host.waitUntil(() -> !(host.top() instanceof ZimHomeActivity_yueduiwangluo), 30000));
    }

    /**
     * Ends every activity, then runs the later-start path on the same host, as a second launch of
     * the installed app would.
     */
    void restart(HostLauncher host) throws Exception {
        endActivities();
        HomeUser.laterStart(host);
    }

    /**
     * Returns the last fragment in Home's FrameLayout container that is added, not hidden and has
     * a view, or null when none does.
     */
    static Fragment shownTab(ZimHomeActivity_yueduiwangluo home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null && f.getId() == com.obrevia.chat.R.id.FrameLayout) shown = f;
        }
        return shown;
    }

    /**
     * Fetches the given path from the server with one query parameter, URL-encoded as UTF-8, and
     * returns the body as text. Any I/O failure fails the test through an AssertionError.
     */
    public static String server(String path, String key, String value) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://chat.example/chatserver/" + path + "?" + key + "="
                    + URLEncoder.encode(value, "UTF-8")).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
