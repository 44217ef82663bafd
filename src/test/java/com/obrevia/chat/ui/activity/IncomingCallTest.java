/*
 * Drives an incoming voice call end to end through the host, with two RTM peers whose received
 * messages are collected into lists. The first peer's invite raises the call screen, answering
 * sends that peer a reply, a second caller's invite during the call is answered busy, and hanging
 * up returns to Home and notifies the first peer. The test then opens the first peer's chat and
 * checks that the stored call record's length is shown there.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatMessageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmClient;

/** A peer's call arriving over RTM: answered, a second caller told busy, then hung up, and left in her chat. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    @Test
    public void anIncomingCallIsAnsweredASecondCallerIsToldBusyAndHangingUpTellsThePeer() throws Exception {
        HostLauncher host = ChatJobs.returning("4000001");
        // Copy-on-write lists, because peer messages are appended by the RTM client while the test
        // thread reads them in wait conditions.
        List<String> inbox = new CopyOnWriteArrayList<>();
        List<String> other = new CopyOnWriteArrayList<>();
        RtmClient peer = ChatJobs.peer("1000002", inbox);
        RtmClient second = ChatJobs.peer("1000003", other);
        // The invite names the sender by id and name; the call screen is expected to show that
        // name.
        ChatJobs.send(peer, "4000001", "{\"senderid\":\"1000002\",\"senderName\":\"晓晓\",\"type\":\"语音\"}");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimVoiceChatViewActivity_yueduiwangluo, 30000));
        assertTrue(ChatJobs.withText(host, "晓晓") != null);

        host.command("click", "llAnswerVoice");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "通话中") != null, 30000));
        assertFalse("连接中… is gone", host.shown("loadingTips"));
        // The first message the peer receives is the answer, so index 0 must hold the reply type
        // and nothing sent earlier.
        assertEquals("接收", JSON.parseObject(inbox.get(0)).getString("type"));

        // Sent while the first call is connected, so the host must refuse it without leaving the
        // call screen.
        ChatJobs.send(second, "4000001", "{\"senderid\":\"1000003\",\"senderName\":\"阿琳\",\"type\":\"视频\"}");
        assertTrue(host.waitUntil(() -> !other.isEmpty(), 30000));
        assertEquals("忙碌", JSON.parseObject(other.get(0)).getString("type"));
        assertTrue(host.top() instanceof ZimVoiceChatViewActivity_yueduiwangluo);

        host.command("click", "llRefuse");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimHomeActivity_yueduiwangluo, 30000));
        // anyMatch rather than a fixed index, because the inbox already holds the answer message
        // and may hold others before the hang-up.
        assertTrue(inbox.stream().anyMatch(m -> "挂断".equals(JSON.parseObject(m).getString("type"))));
        assertFalse(ChatState.enabled);

        // the answered call's record stands on her side, with its length
        ChatJobs.chat(host, "1000002", "晓晓");
        // The newest record for the peer comes first in the list, so get(0) is the call just
        // ended.
        String call = ChatMessageDao.getInstance(host.top()).listByPeerId(1000002L).get(0).getContent();
        assertTrue(call, call.startsWith("#通话时长y#"));
        // The prefix '#通话时长y#' is seven characters, so substring(7) keeps only the length after
        // it; the chat row shows that length behind two spaces and the label.
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "  通话时长 " + call.substring(7)) != null, 30000));
    }
}
