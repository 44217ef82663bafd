package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import io.agora.rtm.RtmClient;

/** The chat's history with each kind of row the adapter draws for a peer's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChatRowsTest {
    @Test
    public void receivedPictureVideoCallRecordMapWithdrawnAndGiftRowsAreDrawnInTheChat() throws Exception {
        HostLauncher host = ChatJobs.home();
        String me = SharedPrefsUtil.getString2(host.top(), "userid", "");
        RtmClient peer = ChatJobs.peer("1000002", new ArrayList<>());
        for (String text : new String[]{"http://static.chat.example/p/1.jpg", "http://media.example/video/102.mp4;http://static.chat.example/p/2.jpg", "#取消y#", "$$$#咖啡馆#http://static.chat.example/map.png#1200", "她撤回了一条消息"}) {
            ChatJobs.send(peer, me, "{\"content\":\"" + text + "\",\"senderid\":\"1000002\",\"senderName\":\"晓晓\",\"type\":\"文字\"}");
        }
        ChatJobs.send(peer, me, "{\"content\":\"玫瑰\",\"senderid\":\"1000002\",\"senderName\":\"晓晓\",\"type\":\"gift\"}");
        ChatJobs.chat(host, "1000002", "晓晓");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "收到了一个玫瑰") != null, 30000));
        assertTrue(host.shown("image_and_video_l"));
        assertTrue(ChatJobs.withText(host, "  已取消") != null);
        assertTrue(ChatJobs.withText(host, "咖啡馆") != null);
        assertTrue(ChatJobs.withText(host, "她撤回了一条消息") != null);
        // the video row's play image opens the video
        RecyclerView rows = (RecyclerView) host.view("message_list");
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.play_l).isShown()) rows.getChildAt(i).findViewById(R.id.play_l).performClick();
        }
        host.follow();
        assertTrue(host.top() instanceof VideoActivity_yueduiwangluo);
    }
}
