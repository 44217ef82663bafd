/*
 * Covers sending from the chat screen over RTM. The first test reaches the chat from a virtual
 * anchor's page and checks that texts go to the anchor's real account, are stored locally and
 * clear the input. It also checks that an empty send sends nothing and that an emoji is drawn as
 * an image span. The second test writes a small PNG to the cache and returns it as the gallery
 * pick. It then checks that the picture is uploaded and that its URL is both sent and stored as a
 * 'pic' message.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat with a peer, from an anchor's page, over RTM. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    @Test
    public void aTextSentFromAnAnchorsPageReachesTheAnchorsRealAccountAndIsStored() throws Exception {
        HostLauncher host = ChatJobs.home();
        String me = SharedPrefsUtil.getString2(host.top(), "userid", "");
        // anchor 101 is a virtual anchor whose real account (stubs/server/data/anchors.json) is 1000001
        List<String> inbox = new CopyOnWriteArrayList<>();
        // The peer logs in under the real account's id, not 101, so a message in its inbox proves
        // the chat sent to that account.
        ChatJobs.peer("1000001", inbox);
        host.start(new Intent(host.top(), ZimAnchorDetailActivity_yueduiwangluo.class).putExtra("userid", "101").putExtra("anchorType", "voice"));
        assertTrue("the anchor has loaded", host.waitUntil(() -> AnchorAndDynamicJobsTest.text(host, "name").equals("小雨"), 30000));
        host.command("click", "text_chat");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMessageActivity_yueduiwangluo, 30000));

        // A send with an empty input comes first, and the inbox size check below shows that it
        // added nothing.
        host.command("click", "bar_btn_send");
        host.command("type", "bar_edit_text", "你好[微笑]");
        host.command("click", "bar_btn_send");
        assertTrue(host.waitUntil(() -> !inbox.isEmpty(), 30000));
        JSONObject sent = JSON.parseObject(inbox.get(0));
        assertEquals("你好[微笑]", sent.getString("content"));
        assertEquals("文字", sent.getString("type"));
        assertEquals(me, sent.getString("senderid"));
        assertEquals("the empty send sent nothing", 1, inbox.size());
        // The message is stored under the real account's id, and the newest message is the last in
        // the list.
        List<MessageEntity> stored = ChatMessageDao.getInstance(ZimChatApplication.getInstance()).listByPeerId(1000001L);
        assertEquals("你好[微笑]", stored.get(stored.size() - 1).getContent());
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) host.view("bar_edit_text")).getText().toString());
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "你好[微笑]") != null, 30000));

        // an emoji of the panel shows as its picture
        String smile = new String(Character.toChars(0x1F600));
        // U+1F600 takes a surrogate pair, so '好' plus the emoji is three chars long and
        // getSpans(0, 3) covers the whole text.
        host.command("type", "bar_edit_text", "好" + smile);
        host.command("click", "bar_btn_send");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "好" + smile) != null, 30000));
        // Exactly one ImageSpan means the emoji alone is replaced by its picture.
        assertEquals(1, ((Spanned) ((TextView) ChatJobs.withText(host, "好" + smile)).getText()).getSpans(0, 3, ImageSpan.class).length);
    }

    @Test
    public void aPicturePickedInTheGalleryIsUploadedCheckedSentAndStored() throws Exception {
        HostLauncher host = ChatJobs.home();
        List<String> inbox = new CopyOnWriteArrayList<>();
        ChatJobs.peer("1000002", inbox);
        ChatJobs.chat(host, "1000002", "晓晓");
        // A 40 by 30 PNG in the cache dir, whose file URI is returned as the gallery's pick.
        File picture = new File(host.top().getCacheDir(), "beach.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // host.answer sets the result the ACTION_PICK request gets back, so it must be in place
        // before the picture button is tapped.
        host.answer(Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picture)));
        host.command("click", "bar_pic");
        assertTrue(host.waitUntil(() -> !inbox.isEmpty(), 30000));
        String url = JSON.parseObject(inbox.get(0)).getString("content");
        // The sent content is the upload's URL under the server's files path, not the local file.
        assertTrue(url, url.contains("/chatserver/files/"));
        List<MessageEntity> stored = ChatMessageDao.getInstance(ZimChatApplication.getInstance()).listByPeerId(1000002L);
        assertEquals("pic", stored.get(stored.size() - 1).getType());
        assertEquals(url, stored.get(stored.size() - 1).getContent());
    }
}
