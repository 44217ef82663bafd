package com.obrevia.chat.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat state shared across screens: texts and switches loaded from the server, the call in
 * progress, and the anchors ("girls") cached by the home page.
 */
public class ChatState {
    /** VIP row names and their tags (appText types 2 and 3), paired by index. */
    public static String[] names;
    public static String[] tags;
    /** Greeting templates (appText type 1); ChatTexts fills and picks them. */
    public static String[] templates;
    /** Alipay and WeChat pay switches. */
    public static boolean showTips;
    public static boolean autoPlay;
    /** True while a call is on: incoming calls are then answered busy. */
    public static boolean enabled;
    /** When true, at most maxRetry calls are taken from peers other than the open chat. */
    public static boolean verbose = true;
    public static boolean pending;
    public static int maxRetry = 3;
    /** Calls taken so far. */
    public static int index;
    public static String warningText;
    /** The peer of the call in progress; call answers from other peers are ignored. */
    public static String currentCallPeerId = "";
    public static String channelName;
    public static String onlineText;
    /** Device id sent on activation. */
    public static String statusText;
    public static String tipText;
    public static Map<String, Integer> counts = new HashMap<>();

    /** The cached anchor with this id, or null when the home page has not listed it. */
    public static ZimGirlBean findGirl(long userid) {
        Context context = AppConfig.context();
        if (context == null) {
            return null;
        }
        String json = SharedPrefsUtil.getString2(context, "firstList", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        for (ZimGirlBean girl : JSON.parseArray(json, ZimGirlBean.class)) {
            if (girl.getUserid() == userid) {
                return girl;
            }
        }
        return null;
    }

    /** The cached anchor's state, or null when she is not cached (callers then use "可约"). */
    public static String getGirlState(long userid) {
        ZimGirlBean girl = findGirl(userid);
        return girl == null ? null : girl.getState();
    }

    /** The online state last stored for this anchor, else the cached one, else "". */
    public static String getGirlOnlineState(long userid) {
        Context context = AppConfig.context();
        String state = context == null ? "" : SharedPrefsUtil.getString2(context, "onLineState" + userid, "");
        if (TextUtils.isEmpty(state)) {
            ZimGirlBean girl = findGirl(userid);
            state = girl == null || girl.getOnlineState() == null ? "" : girl.getOnlineState();
        }
        return state;
    }

    /** The avatar URLs stored under "PhotoViewList", or an empty list. */
    public static List<String> getPhotoViewList() {
        Context context = AppConfig.context();
        String json = context == null ? "" : SharedPrefsUtil.getString2(context, "PhotoViewList", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, String.class);
    }
}
