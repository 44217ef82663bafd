/*
 * Fills a chat with one received message of each content form the chat adapter tells apart, then
 * adds the user's own text and a recorded voice clip and checks how each row is drawn. Each peer
 * message is sent over RTM before the chat opens, so those rows come from stored history. The
 * screen is 2000dp tall so more rows are laid out at once, and the recorder is replaced by
 * VoiceClipTest's shadow. Holders are then rebound to rows of other kinds, to check that what one
 * kind sets does not stay visible in another.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import io.agora.rtm.RtmClient;

/** The chat's history with each kind of row the adapter draws for a peer's messages, and the user's text and voice clip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = VoiceClipTest.Recorder.class)
public class ChatRowsTest {
    @Test
    public void receivedPictureVideoCallRecordMapWithdrawnAndGiftRowsAndTheUsersVoiceClipAreDrawnAlsoInReusedHolders() throws Exception {
        HostLauncher host = ChatJobs.home();
        String me = SharedPrefsUtil.getString2(host.top(), "userid", "");
        RtmClient peer = ChatJobs.peer("1000002", new ArrayList<>());
        // Each string goes out as a '文字' message, and the adapter tells them apart by form. The
        // forms are a picture URL; a video URL and its cover joined by ';'; a call-record marker;
        // a '$$$'-prefixed place whose name, picture and number are separated by '#'; and a
        // withdrawal notice.
        for (String text : new String[]{"http://static.chat.example/p/1.jpg", "http://media.example/video/102.mp4;http://static.chat.example/p/2.jpg", "#取消y#", "$$$#咖啡馆#http://static.chat.example/map.png#1200", "她撤回了一条消息"}) {
            ChatJobs.send(peer, me, "{\"content\":\"" + text + "\",\"senderid\":\"1000002\",\"senderName\":\"晓晓\",\"type\":\"文字\"}");
        }
        ChatJobs.send(peer, me, "{\"content\":\"玫瑰\",\"senderid\":\"1000002\",\"senderName\":\"晓晓\",\"type\":\"gift\"}");
        ChatJobs.chat(host, "1000002", "晓晓");
        // The test waits on the gift row, the last one sent, before checking the others, which
        // gives the history time to load.
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "收到了一个玫瑰") != null, 30000));
        assertTrue(host.shown("image_and_video_l"));
        assertTrue(ChatJobs.withText(host, "  已取消") != null);
        assertTrue(ChatJobs.withText(host, "咖啡馆") != null);
        assertTrue(ChatJobs.withText(host, "她撤回了一条消息") != null);

        // the user's text and a voice clip the player finds 4 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // After the text and the clip, the chat holds six received rows plus the user's two, eight
        // in all.
        host.command("type", "bar_edit_text", "你好");
        host.command("click", "bar_btn_send");
        host.command("click", "bar_voice");
        // A press, a two-second hold and a release record one clip. The media info set above makes
        // the player report 4000 ms, which the row shows as 4''.
        VoiceClipTest.touch(host.view("bar_record"), MotionEvent.ACTION_DOWN, 0);
        VoiceClipTest.hold(2);
        VoiceClipTest.touch(host.view("bar_record"), MotionEvent.ACTION_UP, 0);
        RecyclerView rows = (RecyclerView) host.view("message_list");
        // The test waits for a holder at position 7 as well as the count, so the last row is laid
        // out before holders are rebound.
        assertTrue(host.waitUntil(() -> rows.getAdapter().getItemCount() == 8 && rows.findViewHolderForAdapterPosition(7) != null, 30000));
        // holders reused: the text row's shows the voice clip (the last row), the picture row's (the first) the video (the second)
        RecyclerView.ViewHolder text = rows.findContainingViewHolder(ChatJobs.withText(host, "你好"));
        RecyclerView.ViewHolder picture = rows.findViewHolderForAdapterPosition(0);
        // bindViewHolder puts a holder to another row kind, as scrolling would. The text holder
        // now shows the voice clip, and the picture holder shows the video.
        rows.getAdapter().bindViewHolder(text, 7);
        rows.getAdapter().bindViewHolder(picture, 1);
        View length = text.itemView.findViewById(R.id.item_voice_r);
        assertTrue(length.isShown());
        assertEquals("4''", ((TextView) length).getText().toString());
        assertNotNull("a voice image at rest", text.itemView.findViewById(R.id.item_voice_r_image).getBackground());
        assertTrue(picture.itemView.findViewById(R.id.play_l).isShown());

        // the video row's play image opens the video
        for (int i = 0; i < rows.getChildCount(); i++) {
            // After the rebinding only the video row's play image is shown, so the loop clicks
            // just that one.
            if (rows.getChildAt(i).findViewById(R.id.play_l).isShown()) rows.getChildAt(i).findViewById(R.id.play_l).performClick();
        }
        host.follow();
        assertTrue(host.top() instanceof VideoActivity_yueduiwangluo);
    }
}
