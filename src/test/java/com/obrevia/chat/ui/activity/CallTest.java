/*
 * Runs an outgoing voice call from start to end for a returning user who has coins. The user opens
 * a chat and taps the voice-call button, and the test's RTM peer receives a '语音' invitation. The
 * peer then answers with '接收' and later hangs up with '挂断', each sent as JSON over RTM. Between
 * those, the main looper is moved past the call's first charge and the stored balance is compared
 * with the server's. Last, the test finds the call record in local storage and checks that its
 * length is drawn as a chat row.
 */
package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmClient;

/** Voice calls from the chat, signalled over RTM through Home. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Test
    public void anOutgoingCallIsAnsweredChargedAndHungUpByThePeer() throws Exception {
        // a returning user with coins (stubs/server/data/users.json: 2000, and the sign-ins' rewards)
        HostLauncher host = ChatJobs.returning("4000001");
        // The expected balance is read from the server's user info rather than fixed in the test,
        // so it matches whatever the server's data and earlier sign-ins add up to.
        int coins = JSON.parseObject(HomeTest.server("api/user/info", "userid", "4000001")).getJSONObject("data").getIntValue("coin");
        assertEquals(coins, SharedPrefsUtil.getInt3(host.top(), "coin", 0));
        // Home lists (and caches) its anchors; the peer isn't one, so the call screen shows her as 可约
        assertTrue(host.waitUntil(() -> !SharedPrefsUtil.getString2(host.top(), "firstList", "").isEmpty(), 30000));
        List<String> inbox = new CopyOnWriteArrayList<>();
        RtmClient peer = ChatJobs.peer("1000002", inbox);
        ChatJobs.chat(host, "1000002", "晓晓");
        host.command("click", "bar_voice_call");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimVoiceChatViewActivity_yueduiwangluo, 30000));
        assertEquals("可约", ((TextView) host.view("voiceAddress")).getText().toString());
        assertTrue(host.waitUntil(() -> !inbox.isEmpty(), 30000));
        assertEquals("语音", JSON.parseObject(inbox.get(0)).getString("type"));
        // ChatState.enabled is set while the call screen is up, and the check after hang-up
        // expects it cleared.
        assertTrue(ChatState.enabled);

        // The peer's '接收' message carries only senderid and type, and the call screen switches to
        // its '通话中' state on it.
        ChatJobs.send(peer, "4000001", "{\"senderid\":\"1000002\",\"type\":\"接收\"}");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "通话中") != null, 30000));
        // the first minute is charged callStartDeductionTime (5) seconds in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The balance drops by exactly 300 for the first minute, so a second charge inside these
        // six seconds would fail this check.
        assertEquals(coins - 300, SharedPrefsUtil.getInt3(host.top(), "coin", 0));

        ChatJobs.send(peer, "4000001", "{\"senderid\":\"1000002\",\"type\":\"挂断\"}");
        assertTrue(host.waitUntil(() -> host.top() instanceof ZimMessageActivity_yueduiwangluo, 30000));
        assertFalse(ChatState.enabled);
        // the call's record, with its length, is a row of the chat
        MessageEntity call = ChatMessageDao.getInstance(host.top()).listByPeerId(1000002L).stream().filter(m -> "call".equals(m.getType())).findFirst().get();
        // The stored content wraps the length in a marker. Stripping the marker leaves the length
        // text, which the row shows after '通话时长 ' and before two trailing spaces.
        String length = call.getContent().replace("#通话时长y#", "");
        assertTrue(host.waitUntil(() -> ChatJobs.withText(host, "通话时长 " + length + "  ") != null, 30000));
    }
}
