package com.obrevia.chat.config;

import java.util.Random;

/**
 * Texts the app sends in the user's name. Greeting templates come from the server
 * (ChatState.templates) and may hold the placeholders {age}, {city} and {time}, which
 * fillTemplates replaces with the user's age, city and time of day.
 */
public class ChatTexts {
    private static final String STOCK_GREETING = "你好，看到你的邀约了，可以认识一下吗？";
    private static final String UPSELL_MESSAGE = "开通七日会员，畅聊不限次数，点击立即开通";
    private static final Random random = new Random();
    /** The templates with their placeholders filled, or null before the first fillTemplates. */
    private static String[] filled;
    /** The templates array that filled was made from. */
    private static String[] filledFrom;

    public static void fillTemplates(int age, String city, String timeOfDay) {
        String[] templates = ChatState.templates;
        if (templates == null) {
            return;
        }
        String[] result = new String[templates.length];
        for (int i = 0; i < templates.length; i++) {
            result[i] = templates[i] == null ? null : templates[i]
                    .replace("{age}", String.valueOf(age))
                    .replace("{city}", city == null ? "" : city)
                    .replace("{time}", timeOfDay == null ? "" : timeOfDay);
        }
        filled = result;
        filledFrom = templates;
    }

    /** A random greeting template, filled if fillTemplates ran since they were loaded; "" if none. */
    public static String pickTemplate() {
        String[] templates = ChatState.templates;
        if (templates == null || templates.length == 0) {
            return "";
        }
        String[] done = filled;
        String[] source = done != null && filledFrom == templates && done.length == templates.length ? done : templates;
        String text = source[random.nextInt(source.length)];
        return text == null ? "" : text;
    }

    /** A greeting for answering an appointment: a template, else the stock greeting. */
    public static String getGreeting() {
        String text = pickTemplate();
        return text.isEmpty() ? STOCK_GREETING : text;
    }

    /** The system message (from peer "1") that opens the seven-day VIP payment when tapped. */
    public static String getUpsellMessage() {
        return UPSELL_MESSAGE;
    }
}
