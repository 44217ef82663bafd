package com.obrevia.chat.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatStateTest {

    @Test
    public void girlStateComesFromTheCachedAnchorsAndOnlineStateFromTheStoredOne() {
        AppConfig.getInstance(RuntimeEnvironment.getApplication());
        SharedPrefsUtil.putString(AppConfig.context(), "firstList",
                "[{\"userid\":101,\"name\":\"A\",\"state\":\"约会中\",\"onlineState\":\"在线\"}]");
        SharedPrefsUtil.putString(AppConfig.context(), "onLineState101", "忙碌");

        assertEquals("约会中", ChatState.getGirlState(101));
        assertNull(ChatState.getGirlState(102));
        assertEquals("忙碌", ChatState.getGirlOnlineState(101));
        assertEquals("", ChatState.getGirlOnlineState(102));
    }
}
