package com.obrevia.chat.ui.entity;

/**
 * EventBus payload from the robot socket: whether to vibrate, and for which anchor.
 */
public class ZimisVibrateEntity {
    private boolean visbrate;
    private String userid;

    public ZimisVibrateEntity(boolean visbrate, String userid) {
        this.visbrate = visbrate;
        this.userid = userid;
    }

    public boolean isVisbrate() {
        return visbrate;
    }

    public String getUserid() {
        return userid;
    }
}
