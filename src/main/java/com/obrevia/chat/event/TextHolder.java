package com.obrevia.chat.event;

/**
 * EventBus payload: the phone number just bound.
 */
public class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
