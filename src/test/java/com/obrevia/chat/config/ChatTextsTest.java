package com.obrevia.chat.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ChatTextsTest {

    @Test
    public void templatesArePickedWithTheirPlaceholdersFilled() {
        ChatState.templates = null;
        assertEquals("", ChatTexts.pickTemplate());
        assertFalse(ChatTexts.getGreeting().isEmpty());

        ChatState.templates = new String[]{"我{age}岁，在{city}，{time}好"};
        ChatTexts.fillTemplates(25, "杭州", "晚上");
        assertEquals("我25岁，在杭州，晚上好", ChatTexts.pickTemplate());
        assertEquals("我25岁，在杭州，晚上好", ChatTexts.getGreeting());
    }
}
