/*
 * Pairs a privilege's display name with its description text, both plain strings with a getter and
 * setter each.
 */
package com.obrevia.chat.ui.entity;

/**
 * A VIP privilege row: name and description.
 */
public class ZimHandFeeEntity {
    private String name;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
