package com.obrevia.chat.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which anchors the robot may answer for: all but the virtual push anchors, whose ids
 * ZimMyGirlPagerService_yueduiwangluo loads into pushUserIds.
 */
public class PushAnchorChecker {
    public static final List<String> pushUserIds = new ArrayList<>();
    /** Address of the last pushed appointment; "" until one is pushed. */
    public static String lastPushed = "";

    public static boolean isPushEnabled(String anchorId) {
        return !pushUserIds.contains(anchorId);
    }
}
