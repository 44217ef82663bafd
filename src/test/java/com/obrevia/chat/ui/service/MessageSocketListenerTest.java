package com.obrevia.chat.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The robot chat over the server's WebSocket, and how its records are filled in. */
@RunWith(RobolectricTestRunner.class)
public class MessageSocketListenerTest {
    @Test
    public void aGreetingIsAnsweredWithARecordAndAPingWithNone() throws Exception {
        HostLauncher host = new HostLauncher().boot();
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", "5000123"); // the socket's user, logged in
        List<ZimMsgRuleRecord> records = new CopyOnWriteArrayList<>();
        MessageSocketListener socket = MessageSocketListener.getInstance("ws://api.example/chatserver/robot/chat/5000123");
        socket.setRecordListener((vibrate, record) -> records.add(record));
        socket.sendPing();
        socket.sendHiSimple("101", "你好", 0);
        assertTrue(host.waitUntil(() -> !records.isEmpty(), 10000));
        host.waitUntil(() -> false, 500);
        assertEquals(1, records.size());
        assertEquals(Long.valueOf(101), records.get(0).getAnchorid());
    }

    @Test
    public void recordsGetTheCityAndDayAndMapsTheNearestPlace() {
        MessageSocketListener.poiStripText = "附近";
        MessageSocketListener.pendingText = "18";
        MessageSocketListener.lastPoiName = "$$$#公园#map.png#300";
        ZimMsgRuleRecord word = new ZimMsgRuleRecord();
        word.setType("word");
        word.setContent("我也在{city}，{day}号有空吗");
        ZimMsgRuleRecord map = new ZimMsgRuleRecord();
        map.setType("map");
        List<String> shown = new CopyOnWriteArrayList<>();
        MessageSocketListener.processRecord(word, "101", record -> { shown.add(record.getContent()); return null; });
        MessageSocketListener.processRecord(map, "101", record -> { shown.add(record.getContent()); return null; });
        assertEquals(List.of("我也在附近，18号有空吗", "$$$#公园#map.png#300"), shown);
    }
}
