package com.obrevia.chat.ui.entity;

/**
 * EventBus signal from the date service: the start screen may go on to login.
 */
public class ZimJumpEntity {
    private boolean jump;

    public ZimJumpEntity(boolean jump) {
        this.jump = jump;
    }

    public boolean isJump() {
        return jump;
    }
}
