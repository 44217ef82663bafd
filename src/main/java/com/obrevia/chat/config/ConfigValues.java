package com.obrevia.chat.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration values held for the process.
 */
public class ConfigValues {
    /** The build's channel (manifest UMENG_CHANNEL); activation replaces it with the server's channelNo. */
    public static String appChannel = "local";
    /** Agora app id for the RTM and RTC clients. */
    public static String appKey = "YOUR_AGORA_APP_ID";
    /** Home tab index last selected (0, 2, 3, 4, 5). */
    public static int counter;
    public static boolean paused;
    /** Customer-service page URL (customServiceLink), already holding a query string. */
    public static String serviceUrl;
    /** True while a simulated call is being set up. */
    public static boolean simulating;
    /** Weight of the simulated-call draw; starts above the top band and decays over time. */
    public static int simulationWeight = 110;
    /** Days ("yyyy-MM-dd") on which the daily sign-in already ran. */
    public static Map<String, String> valueMap = new HashMap<>();
}
