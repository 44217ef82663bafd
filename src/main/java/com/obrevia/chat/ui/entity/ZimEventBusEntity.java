package com.obrevia.chat.ui.entity;

/**
 * EventBus payload: a robot message came from this anchor.
 */
public class ZimEventBusEntity {
    private Integer id;
    private String userid;

    public ZimEventBusEntity(Integer id, String userid) {
        this.id = id;
        this.userid = userid;
    }
}
