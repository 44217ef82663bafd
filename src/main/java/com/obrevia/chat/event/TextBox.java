package com.obrevia.chat.event;

/**
 * EventBus payload: the reply typed for an appointment.
 */
public class TextBox {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
