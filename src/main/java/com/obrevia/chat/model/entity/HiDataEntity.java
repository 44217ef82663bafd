/*
 * Holds one text string; setText and getText store and return it unchanged, null included.
 */
package com.obrevia.chat.model.entity;

/**
 * One app text of /api/appText/getAppTextList.
 */
public class HiDataEntity {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
