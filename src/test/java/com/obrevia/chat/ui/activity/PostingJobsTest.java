/*
 * Drives the posting screens end to end through HostLauncher. Each test registers a user, opens
 * one screen, taps and types by view id, then checks toasts, the screen on top, view text and what
 * the stub server stored. pictures() and pick() make up the shared picture path. The first writes
 * two small PNG files into the public Pictures directory and grants storage permission; the second
 * ticks entries on the picker screen that a "btn_choose_img" tap opens. Waits run for up to 30
 * seconds because uploads and server calls finish off the main thread.
 */
package com.obrevia.chat.ui.activity;

import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.me;
import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.registered;
import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.server;
import static com.obrevia.chat.ui.activity.AnchorAndDynamicJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.host.HostLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Writing dynamics, reports, care answers and care voice clips; the previews of picked pictures. */
@RunWith(RobolectricTestRunner.class)
public class PostingJobsTest {

    /** Two pictures in the device's gallery, storage allowed at the system prompt. */
    static void pictures() throws Exception {
        // mkdirs returns false when the directory already exists, and that result is ignored here.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Each picture is an 8 by 8 bitmap written as PNG, which is why preview intents
                // are later checked for a ".png" ending.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The permissions are granted on the shadow application, so runtime permission checks pass
        // without any prompt being answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Ticks the first n pictures on the picker screen and confirms. */
    static void pick(HostLauncher host, int n) throws Exception {
        // Reaches the picker's layout as the first child of the top activity's content frame. pick
        // depends on its child order: index 1 is the picture list and index 2 is the confirm
        // control.
        ViewGroup root = (ViewGroup) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
        // Position and id are both i, so n ticks the first n rows, 0 to n-1.
        for (int i = 0; i < n; i++) ((ListView) root.getChildAt(1)).performItemClick(null, i, i);
        root.getChildAt(2).performClick();
        // follow lets the picker close and the posting screen resume before callers check it.
        host.follow();
    }

    @Test
    public void aDynamicWithTopicAndPictureIsPublishedAndListedAndItsPictureIsPreviewed() throws Exception {
        HostLauncher host = registered();
        pictures();
        // Starts from the dynamic list rather than the release screen, so publishing returns to
        // the list and its first-publish dialog can be checked.
        host.start(new Intent(host.top(), ZimDynamicListActivity_yueduiwangluo.class));
        host.command("click", "tvAddDynamic");
        // Waiting for "item_release_tv" as well as the activity means the topic rows have loaded
        // before one is tapped below.
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimReleaseDynamicActivity_yueduiwangluo && host.shown("item_release_tv"), 30000));

        host.command("click", "tvPublishDynamic");
        // An empty body is refused with a toast, and the release screen stays on top.
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ZimReleaseDynamicActivity_yueduiwangluo);

        // Tapping a topic row writes its text into the body field.
        host.command("click", "item_release_tv");
        assertEquals("晒晒日常", text(host, "edtTextInfo"));
        host.command("click", "ivAddImg");
        host.command("click", "btn_choose_img");
        host.follow();
        pick(host, 1);
        assertTrue(host.waitUntil(() -> host.shown("ivshowImg"), 30000));
        host.command("click", "ivshowImg");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimImagePreviewActivity_yueduiwangluo, 30000));
        // The toast count is taken here so the say-hi check counts only toasts raised on the
        // preview screen.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(host.top().getIntent().getStringExtra("imgUrls").endsWith(".png"));
        // its say-hi (no caller passes an anchor: it greets id 0) works once
        assertEquals("打招呼", text(host, "tvText"));
        host.command("click", "tvHiTip");
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已打招呼", text(host, "tvText"));
        host.command("click", "tvHiTip");
        // The second tap on "tvHiTip" adds no toast, so two taps give one new toast.
        assertEquals(1, ShadowToast.shownToastCount() - toasts);
        // Tapping the pager closes the preview and returns to the release screen.
        host.command("click", "viewpage");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimReleaseDynamicActivity_yueduiwangluo, 30000));

        host.command("type", "edtTextInfo", "晒晒日常 海边散步");
        // Publishing is held until the activity's private "photoUrl" field is set, read by
        // reflection, so the posted dynamic carries the uploaded picture's address checked at the
        // end.
        assertTrue("the picture's upload", host.waitUntil(() -> ReflectionHelpers.getField(host.top(), "photoUrl") != null, 30000));
        host.command("click", "tvPublishDynamic");
        // the list tells of the first dynamic's reward, an unpaid user's too
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimDynamicListActivity_yueduiwangluo && text(host, "dialog_title").equals("首次发布动态"), 30000));
        host.command("click", "ok");
        assertTrue(host.waitUntil(() -> text(host, "tvDynamicContent").equals("晒晒日常 海边散步"), 30000));
        // Asks the stub server for this user's dynamics; entry 0 is the one just published, since
        // a newly registered user has posted nothing else.
        JSONObject mine = ((JSONArray) server("/api/user/dynamic/info/list", "userid=" + me())).getJSONObject(0);
        assertEquals("晒晒日常 海边散步", mine.getString("content"));
        // An "http" start shows the stored picture is the uploaded address, not the local file
        // path.
        assertTrue(mine.getString("photoUrl").startsWith("http"));
    }
    @Test
    public void aReportWithReasonAndPicturesIsSentAndItsPicturesPreviewed() throws Exception {
        HostLauncher host = registered();
        pictures();
        // The report names anchor 101 through the "anchorId" extra.
        host.start(new Intent(host.top(), ZimActivity_Report_yueduiwangluo.class).putExtra("anchorId", "101"));
        host.command("click", "report_commit");
        // Submitting with no reason text is refused with a toast.
        assertEquals("请填入内容,感谢配合", ShadowToast.getTextOfLatestToast());

        host.command("click", "report_add_image");
        host.command("click", "btn_choose_img");
        host.follow();
        pick(host, 2);
        assertTrue(host.waitUntil(() -> host.shown("ivshowImg"), 30000));
        // Two picks give two adapter rows.
        assertEquals(2, ((RecyclerView) host.view("report_rv")).getAdapter().getItemCount());
        // a picture opens only once no upload is under way
        assertTrue("the pictures' uploads", host.waitUntil(() -> !host.shown("progressBar"), 30000));
        host.command("click", "ivshowImg");
        // The report's preview is ZimImagePreviewActivity, a different class from the one the
        // dynamic screen opens.
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimImagePreviewActivity, 30000));
        assertTrue(host.top().getIntent().getStringExtra("imgUrls").endsWith(".png"));
        host.command("click", "viewpage");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimActivity_Report_yueduiwangluo, 30000));

        // one deleted and another added: 提交 waits for that upload alone
        host.command("click", "iv_delete");
        host.command("click", "report_add_image");
        host.command("click", "btn_choose_img");
        host.follow();
        pick(host, 1);
        // The row count stays at 2 after one delete and one add.
        assertEquals(2, ((RecyclerView) host.view("report_rv")).getAdapter().getItemCount());

        host.command("type", "report_editv", "冒充他人");
        // The progress bar is hidden once no upload is running.
        assertTrue("the pictures' uploads", host.waitUntil(() -> !host.shown("progressBar"), 30000));
        host.command("click", "report_commit");
        // Success is reported in a dialog message rather than a toast.
        assertTrue(host.waitUntil(() -> text(host, "dialog_message").equals("举报成功，我们会尽快核实处理"), 30000));
    }

    @Test
    public void aCareAnswerIsSavedAndShownOnTheCareScreen() throws Exception {
        HostLauncher host = registered();
        host.start(new Intent(host.top(), ZimMyCareActivity_yueduiwangluo.class));
        // The care screen shows each stored answer behind an "A：" prefix; this user's first answer
        // starts as "是的".
        assertEquals("A：是的", text(host, "care_quest1_quest1_tv"));
        host.command("click", "care_quest1_quest1");
        host.follow();
        assertTrue(host.top() instanceof ZimCareQuestionActivity_yueduiwangluo);
        // The editor opens holding the current answer.
        assertEquals("是的", text(host, "care_question_editor"));
        // A lone space counts as empty, so the answer is trimmed before the check and the editor
        // stays open.
        host.command("type", "care_question_editor", " ");
        host.command("click", "commpont");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        host.command("type", "care_question_editor", "是本地人");
        host.command("click", "commpont");
        // A valid answer closes the editor, and follow returns to the care screen, which then
        // shows the new text.
        host.follow();
        assertTrue(host.top() instanceof ZimMyCareActivity_yueduiwangluo);
        assertEquals("A：是本地人", text(host, "care_quest1_quest1_tv"));
    }

    @Test
    @Config(shadows = VoiceClipTest.Recorder.class)
    public void aCareVoiceClipSlidAwayIsDroppedAndAHeldOneIsShownAndPlays() throws Exception {
        HostLauncher host = registered();
        // Every MediaPlayer created during the test records its shadow here, and the clip's player
        // is taken as the last one.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every source reports a 3000 ms duration, which the screen shows as " 0’ 3”": zero
        // minutes, three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        host.start(new Intent(host.top(), ZimMyCareActivity_yueduiwangluo.class));
        View button = host.view("bar_edit_btn");
        VoiceClipTest.touch(button, MotionEvent.ACTION_DOWN, 0);
        // Moving 300 pixels upward before release cancels the clip.
        VoiceClipTest.touch(button, MotionEvent.ACTION_MOVE, -300);
        VoiceClipTest.touch(button, MotionEvent.ACTION_UP, -300);
        assertFalse(host.shown("care_sound"));
        // The cancelled clip's file is removed from "audio_cache" under the external cache
        // directory.
        assertEquals(0, new File(host.top().getExternalCacheDir(), "audio_cache").list().length);

        VoiceClipTest.touch(button, MotionEvent.ACTION_DOWN, 0);
        // Unlike the chat's record button, an immediate release here still keeps the clip.
        VoiceClipTest.touch(button, MotionEvent.ACTION_UP, 0);
        assertTrue(host.shown("care_sound"));
        assertEquals(" 0\u2019 3\u201D", text(host, "tv_sound_duration"));
        host.command("click", "care_sound");
        ShadowMediaPlayer playing = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        host.command("click", "care_sound");
        // A second tap stops playback, and the player reaches END, the MediaPlayer state after
        // release.
        assertEquals(ShadowMediaPlayer.State.END, playing.getState());
    }
}
