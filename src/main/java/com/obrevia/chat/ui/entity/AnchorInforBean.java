/*
 * Holds one string, the anchor type, exactly as sent, behind a plain getter and setter.
 */
package com.obrevia.chat.ui.entity;

/**
 * data of /api/anchor/info.
 */
public class AnchorInforBean {
    private String anchorType;

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }
}
