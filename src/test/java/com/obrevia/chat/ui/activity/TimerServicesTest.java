package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The simulated calls and texts My page turns on for a VIP user (their timers outlive a test: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class TimerServicesTest {
    @Test
    public void aVipUsersTimerSendsTheSimulatedCallTextToAnOnlineAnchor() throws Exception {
        HostLauncher host = ChatJobs.returning("4000002"); // a returning VIP user of the server's data
        List<String> inbox = new CopyOnWriteArrayList<>();
        ChatJobs.peer("101", inbox); // the first online anchor
        SharedPrefsUtil.putString(host.top(), "analog.phone", "on"); // the operator's switch, as the start screen stores it
        host.command("click", "item_tab5");
        assertTrue(host.waitUntil(() -> SharedPrefsUtil.getInt3(host.top(), "vip", 0) == 1, 10000));
        host.waitUntil(() -> false, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80)); // its first text comes 50 to 80 s after the bind
        assertTrue(host.waitUntil(() -> !inbox.isEmpty(), 5000));
        JSONObject text = JSON.parseObject(inbox.get(0));
        assertEquals("模拟通话", text.getString("type"));
        assertEquals("小雨", text.getString("senderName"));
        assertEquals("4000002", text.getString("senderid"));
    }
}
