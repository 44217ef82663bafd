package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmClient;

/** A call answered without the coins it needs: checked before any answer, and left as a row on the peer's side of the chat. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordTest {
    @Test
    public void anIncomingCallAnsweredWithoutCoinsIsRefusedAndItsRecordShowsInTheChat() throws Exception {
        HostLauncher host = ChatJobs.home(); // a new user: no coins
        String me = SharedPrefsUtil.getString2(host.top(), "userid", "");
        List<String> inbox = new CopyOnWriteArrayList<>();
        RtmClient peer = ChatJobs.peer("1000002", inbox);
        ChatJobs.send(peer, me, "{\"senderid\":\"1000002\",\"senderName\":\"思琪\",\"type\":\"语音\"}");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimVoiceChatViewActivity_yueduiwangluo, 30000));
        host.command("click", "llAnswerVoice");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(host.waitUntil(() -> !inbox.isEmpty(), 30000));
        assertEquals("the caller is refused, never answered first", "拒绝", JSON.parseObject(inbox.get(0)).getString("type"));

        ChatJobs.chat(host, "1000002", "思琪");
        // the record stands on the side of the one who called: the peer's
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "  已拒绝") != null, 30000));
    }
}
