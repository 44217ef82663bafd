package com.obrevia.chat.model.entity;

/**
 * A label offered to pick, with its place in the list.
 */
public class ZimLabelBean {
    private String name;
    private int index;

    public ZimLabelBean(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }
}
