/*
 * Runs each job reachable from My page against the test server, starting from a fresh install
 * registered through the real screens. The shared helpers open My page, read view text as an empty
 * string when the view is hidden, fetch the user's record straight from the server over HTTP, and
 * count list rows. The tests cover the album, the profile editor, the VIP and coin payment flows
 * that end unpaid, the task page, the Home free-trial banner and the image crop screen. The fields
 * are set by myPage or, in the crop test, by booting a host, so every test must call one of them
 * before touching host.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The jobs opened from My page, run from a new install against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    private HostLauncher host;
    /**
     * The Home activity as first shown; the task test compares against it to prove the same
     * instance comes back.
     */
    private Activity myHome;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new install registered through the real screens, location allowed, on My page. */
    private void myPage() throws Exception {
        host = HomeUser.onHome(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        myHome = host.top();
        host.command("click", "item_tab5");
        // Waits until the profile photo is shown and the id row has been filled, meaning the user
        // data has loaded.
        assertTrue(host.waitUntil(() -> host.shown("photo_view") && text("userid").startsWith("ID:"), 30000));
    }

    private String text(String id) {
        // Hidden views read as "", so wait conditions can poll before a screen is ready without
        // failing on a missing view.
        return host.shown(id) ? ((TextView) host.view(id)).getText().toString() : "";
    }

    private String userId() {
        // The user id the app stored at registration; the empty default yields an empty id in
        // server queries.
        return SharedPrefsUtil.getString2(app, "userid", "");
    }

    /** What the server holds for this user. */
    private JSONObject serverUser() throws Exception {
        // Reads the server directly, bypassing the app, so assertions compare the app's edits with
        // what was actually stored.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/chatserver/api/user/info?userid=" + userId()).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Returns only the "data" object of the server's JSON reply.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private int listed(RecyclerView list) {
        // Counts 0 until the list gets an adapter, which happens only after its first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void albumAddsPicturesFromGalleryAndCameraListsThemAndDeletesOnLongPress() throws Exception {
        // Three small PNGs are written to the public Pictures folder so the image picker has items
        // to tick.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            try (OutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        myPage();
        host.command("click", "photo_view");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimAlbumActivity_yueduiwangluo, 30000));
        RecyclerView list = (RecyclerView) host.view("recyclerView");

        pick(1, 2); // 相册
        assertTrue(host.waitUntil(() -> listed(list) == 2, 30000));
        pick(0, 1); // 拍照: the camera screen's pictures
        assertTrue(host.waitUntil(() -> listed(list) == 3, 30000));
        // The condition is never true, so this is a fixed one-second pause; the result is ignored.
        // The count is checked again because each upload reloads the list and a later reload must
        // not change it.
        host.waitUntil(() -> false, 1000); // each upload reloads the list: the last answer stands
        assertEquals(3, listed(list));

        pick(1, 1); // the fourth fills the album
        assertTrue(host.waitUntil(() -> listed(list) == 4, 30000));
        // The album holds four pictures, so this pick is refused with the add_photo_four toast and
        // the count stays 4.
        pick(1, 1); // a fifth is refused
        assertEquals(app.getString(com.obrevia.chat.R.string.add_photo_four), ShadowToast.getTextOfLatestToast());
        host.waitUntil(() -> false, 1000);
        assertEquals(4, listed(list));

        // Measured and laid out by hand so the RecyclerView creates child views; without this
        // getChildAt(0) would be null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // A long press on the first picture asks for confirmation; dialog_sure deletes it, leaving
        // 3.
        list.getChildAt(0).findViewById(com.obrevia.chat.R.id.iv_img).performLongClick();
        host.command("click", "dialog_sure");
        assertTrue(host.waitUntil(() -> listed(list) == 3, 30000));
    }

    @Test
    public void profileEditsGoThroughTheirDialogsToTheServerAndBackToMyPage() throws Exception {
        // Storage permissions are granted ahead of time so the avatar picker opens without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        myPage();
        host.command("click", "myprefile_view");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimEditInfoActivity_yueduiwangluo, 30000));
        // A new user's weight, career and hobby rows show the screen's defaults before any edit.
        assertEquals("a new user with no labels sees the defaults", "59kg 大唐经理 健身", text("weight") + " " + text("career") + " " + text("hobby"));

        host.command("click", "ll_name");
        // A name of only a space is refused: the dialog stays open for another try.
        host.command("type", "dialog_input", " ");
        host.command("click", "ok");
        assertTrue("an empty name is not taken", host.shown("dialog_input"));
        host.command("type", "dialog_input", "晚风");
        host.command("click", "ok");
        // These rows open pickers whose preselected value is accepted as is, so only their
        // non-empty text is checked later.
        for (String row : new String[]{"ll_tall", "ll_emotion", "ll_weight"}) {
            host.command("click", row);
            host.command("click", "ok");
        }
        for (String row : new String[]{"ll_label", "ll_career", "ll_hobby"}) {
            host.command("click", row);
            ViewGroup labels = (ViewGroup) host.view("dialog_labels");
            // Ticking the second and third labels picks two, which is why the saved label splits
            // into 2 parts.
            labels.getChildAt(1).performClick();
            labels.getChildAt(2).performClick();
            host.command("click", "ok");
        }
        File avatar = new File(app.getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.command("click", "photo");
        ((ListView) host.view("dialog_items")).performItemClick(null, 0, 0);
        host.follow();
        // the system's document picker answers with the picture
        shadowOf(host.top()).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));
        // The stored photo URL points at the server's files path only once the upload has
        // completed.
        assertTrue(host.waitUntil(() -> SharedPrefsUtil.getString2(app, "photoUrl", "").contains("/chatserver/files/"), 30000));

        // Snapshots the row texts now, before the server check, so both compare against what the
        // screen showed.
        EditInfoView shown = new EditInfoView();
        assertTrue("the edits are saved", host.waitUntil(HomeUser::answered, 30000));
        JSONObject saved = serverUser();
        assertEquals("晚风", saved.getString("nickName"));
        // The screen shows height with "cm" while the server stores the bare number.
        assertEquals(shown.tall.replace("cm", ""), saved.getString("height"));
        assertEquals(shown.emotion, saved.getString("emotionState"));
        assertEquals(2, saved.getString("label").split(",").length);
        assertEquals(SharedPrefsUtil.getString2(app, "photoUrl", ""), saved.getString("photo"));
        assertFalse(shown.career.isEmpty() || shown.hobby.isEmpty() || shown.weight.isEmpty());

        host.command("click", "back");
        // Back on My page, the nickname row must show the new name, which requires My page to
        // reload the profile.
        assertTrue(host.waitUntil(() -> "晚风".equals(text("nickName")), 30000));
    }

    /** The edit screen's rows as shown. */
    private class EditInfoView {
        /**
         * Each field reads its row when the object is built; later screen changes do not update
         * it.
         */
        final String tall = text("tall"), emotion = text("emotion"), weight = text("weight"), career = text("career"), hobby = text("hobby");
    }

    @Test
    public void aVipTierOpensThePaymentWhichEndsUnpaidAndTheVipGateStays() throws Exception {
        myPage();
        host.command("click", "vip_view");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimVIPActivity_yueduiwangluo, 30000));
        // Waits for the tier prices to load; select_69 showing ¥98 confirms the list came from the
        // server.
        assertTrue(host.waitUntil(() -> "¥98".equals(text("select_69")), 30000));
        host.command("click", "lingqu");
        assertTrue(host.waitUntil(() -> "领取规则".equals(text("title")), 30000));
        host.command("click", "back");
        // Clicking back closes the rules page; follow lets the host bring the VIP page back to the
        // top.
        host.follow();

        host.command("click", "select_138");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimEnsurePayActivity_yueduiwangluo, 30000));
        // The 138 tier opens the payment screen at ￥298.00.
        assertEquals("￥298.00", text("rmb_amount"));
        assertTrue(host.shown("ll_zhifubao") && host.shown("ll_weixin"));
        payAndStayUnpaid();

        host.command("click", "back");
        host.follow();
        host.command("click", "back");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000));
        // After the unpaid attempts, both the local flag and the server still say no VIP; the -1
        // default fails the check if the key is missing.
        assertEquals(0, SharedPrefsUtil.getInt3(app, "vip", -1));
        assertEquals(0, serverUser().getIntValue("vip"));
        host.command("click", "vip_view");
        // the entry opens the tel-fee page for VIP levels above 1 only: the unpaid user's is the VIP page
        assertTrue("the tel-fee page stays behind VIP", host.waitUntil(() -> host.top() instanceof ZimVIPActivity_yueduiwangluo, 30000));
    }

    @Test
    public void aCoinPackageOpensThePaymentWhichEndsUnpaidAndTheBalanceStays() throws Exception {
        myPage();
        // Opening My page triggers the daily sign-in, whose reward changes the coin count; reading
        // before it is answered could capture the old balance.
        assertTrue("the day's sign-in is answered", host.waitUntil(HomeUser::answered, 30000));
        int coins = serverUser().getIntValue("coin"); // its reward
        host.command("click", "coin_view");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimCoinActivity_yueduiwangluo, 30000));
        // The package prices and the balance are loaded from the server; the screen's balance must
        // match the server's.
        assertTrue(host.waitUntil(() -> "¥88(赠4%)".equals(text("text_price_two")) && String.valueOf(coins).equals(text("coin_num")), 30000));

        host.command("click", "select_9000");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimEnsurePayActivity_yueduiwangluo, 30000));
        assertEquals("￥88.00", text("rmb_amount"));
        payAndStayUnpaid();
        host.command("click", "back");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimCoinActivity_yueduiwangluo, 30000));

        // With an unpaid order already open, a warning dialog appears before the payment screen,
        // and ok continues.
        host.command("click", "select_2500"); // an unpaid order is open: the server's charge warning comes first
        assertTrue(host.waitUntil(() -> host.shown("dialog_message"), 30000));
        host.command("click", "ok");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimEnsurePayActivity_yueduiwangluo, 30000));
        // The full-width space inside the label is part of the expected text.
        assertEquals("钻石数量:　2500", text("coin_amount"));
        host.command("click", "back");
        // A one-second pause so a late balance update would show before the checks.
        host.waitUntil(() -> false, 1000);
        assertEquals(String.valueOf(coins), text("coin_num"));
        // Neither the screen nor the server balance moved after the unpaid orders.
        assertEquals(coins, serverUser().getIntValue("coin"));
    }

    /** Alipay, then WeChat and the return from it: the stand-ins and the server's query say unpaid. */
    private void payAndStayUnpaid() throws Exception {
        // The Alipay attempt leaves the payment screen on top after a 1.5-second pause.
        host.command("click", "ll_zhifubao");
        host.waitUntil(() -> false, 1500);
        assertTrue(host.top() instanceof ZimEnsurePayActivity_yueduiwangluo);
        host.command("click", "ll_weixin");
        // The WeChat attempt stores the server's order id; the default 0 makes the wait fail until
        // a nonzero id is written.
        assertTrue("the WeChat order is made on the server", host.waitUntil(() -> SharedPrefsUtil.getLong2(app, "WXorderid", 0) != 0, 30000));
        // Opening another screen and finishing it makes the payment screen resume, which is when
        // it queries the order.
        host.start(new Intent(app, ZimGuiZeActivity_yueduiwangluo.class)); // away, as to WeChat, and back
        host.top().finish();
        host.follow();
        // The default -1 distinguishes a removed key from the order id reset to 0 after the query.
        assertEquals("the query was made", 0, SharedPrefsUtil.getLong2(app, "WXorderid", -1));
        host.waitUntil(() -> false, 1500);
        assertTrue(host.top() instanceof ZimEnsurePayActivity_yueduiwangluo);
        // The query result leaves VIP at 0 and the payment screen open.
        assertEquals(0, SharedPrefsUtil.getInt3(app, "vip", -1));
    }

    @Test
    public void theTaskPageTurnsOffTheFirstPostDialogAndGoesBackToHome() throws Exception {
        myPage();
        // The flag is set so the task page has something to turn off.
        SharedPrefsUtil.putBoolean(app, "isFirstReleaseDialog", true); // as posting a first dynamic sets it
        host.command("click", "renwu_view");
        host.follow();
        assertTrue(host.top() instanceof ZimTaskActivity_yueduiwangluo);
        // Read with a default of true, so the check passes only if the page wrote false.
        assertFalse(SharedPrefsUtil.getBoolean2(app, "isFirstReleaseDialog", true));
        host.command("click", "back");
        host.follow();
        // The running Home activity comes back rather than a new one, so the instance saved by
        // myPage is on top.
        assertEquals(myHome, host.top()); // Home is singleTask: the running one comes back
    }

    @Test
    public void theHomeBannerOpensTheFreeTrialWhichMatchesAVideoCallOnce() throws Exception {
        myPage();
        host.command("click", "item_tab1"); // Home's tab asks whether a free call is left
        // The banner appears only after Home's tab has asked the server whether a free call is
        // left.
        assertTrue(host.waitUntil(() -> banner() != null, 30000));
        banner().performClick();
        host.follow();
        assertTrue(host.top() instanceof TiyanActivity1_yueduiwangluo);
        host.command("click", "match");
        host.follow();
        // its matching service has the trial's call: the server's first online anchor, her video call
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimVideoChatViewActivity_yueduiwangluo, 30000));
        // The matched call carries the anchor's name in its intent extras.
        assertEquals("小雨", host.top().getIntent().getStringExtra("name"));
        // the trial call connects without coins; hung up, the matching page has closed: back on Home
        host.command("click", "acceptController");
        assertTrue(host.shown("control_panel"));
        // The balance stays below 500, so the call connecting proves it was not charged in coins.
        assertTrue("below a video call's price", SharedPrefsUtil.getInt3(app, "coin", -1) < 500);
        host.command("click", "btn_cancel");
        host.follow();
        assertTrue(host.top() instanceof ZimHomeActivity_yueduiwangluo);
        // the trial is had: Home's tab asks again and the banner is gone
        assertTrue(host.waitUntil(() -> banner() == null, 30000));
        // The server itself records the trial as used, not only the app.
        assertTrue("the server kept the trial's call", HomeTest.server("api/user/free/call/query", "userId", userId()).contains("\"data\":\"false\""));
    }

    @Test
    public void theCropScreenCutsTheFramedPartTo200Pixels() throws Exception {
        // An 800 by 600 picture, wider than tall, to be cropped.
        File photo = new File(app.getCacheDir(), "wide.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A freshly booted host without registration, since the crop screen needs no user.
        host = new HostLauncher().boot();
        // as the appointment form's startImageClip opens it
        host.start(new Intent(app, ZimClipImageActivity_yueduiwangluo.class).putExtra("type", 2).setData(Uri.fromFile(photo)));
        // Type 2 selects the second clip layout and hides the first.
        assertTrue(host.shown("clipViewLayout2") && !host.shown("clipViewLayout1"));
        ViewGroup clip = (ViewGroup) host.view("clipViewLayout2");
        assertTrue("the picture is under the frame", ((android.widget.ImageView) clip.getChildAt(0)).getDrawable() != null);
        Bitmap cropped = ((com.obrevia.chat.utils.ZimClipViewLayout) clip).getClippedBitmap();
        // Whatever the source size, the clipped bitmap comes out 200 pixels high.
        assertEquals(200, cropped.getHeight());
        // Kept before clicking ok, because the screen finishes and leaves the top of the host.
        android.app.Activity clipScreen = host.top();
        host.command("click", "bt_ok");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(clipScreen).getResultCode());
        // The result URI points to a saved file with content.
        assertTrue("the cut is saved", new File(shadowOf(clipScreen).getResultIntent().getData().getPath()).length() > 0);
    }

    /** The free-trial banner of the home tab shown. */
    private android.view.View banner() {
        // Searches every fragment of the top activity, which must be a FragmentActivity.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            // Fragments without a created view are skipped instead of dereferencing a null view.
            android.view.View banner = f.getView() == null ? null : f.getView().findViewById(com.obrevia.chat.R.id.tiyan);
            // Only a banner actually on screen counts, so hidden tabs' banners return null.
            if (banner != null && banner.isShown()) return banner;
        }
        return null;
    }

    /** 添加 → 拍照 (0) or 相册 (1) → the picker: ticks the first n pictures and confirms. */
    private void pick(int action, int n) throws Exception {
        // Action 0 opens the camera screen and 1 the gallery; both end in the image grid.
        host.command("click", "photo_add");
        ((ListView) host.view("dialog_items")).performItemClick(null, action, action);
        host.follow();
        assertTrue(host.top() instanceof ImageGridActivity);
        // Relies on the picker's layout order: its grid is the second child and its confirm button
        // the third.
        ViewGroup root = (ViewGroup) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
        ListView grid = (ListView) root.getChildAt(1);
        // Ticks positions 0 to n-1, the first n pictures in the grid.
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        root.getChildAt(2).performClick();
        // Confirming closes the picker, and follow returns the album to the top to receive the
        // picks.
        host.follow();
    }
}
