package com.obrevia.chat.ui.entity.message;

/**
 * A command for the robot chat socket, e.g. type "init_default".
 */
public class ZimSocketPayload {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
