package com.obrevia.chat.ui.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A venue's detail (/api/item/detail); also one paragraph or image URL of it in the detail list
 * (item type 1 = text, 2 = image).
 */
public class ZimPlaceDescEntity implements MultiItemEntity {
    private int itemid;
    private String itemName;
    private String photo;
    private List<String> content;
    private String contentText;

    public ZimPlaceDescEntity() {
    }

    public ZimPlaceDescEntity(String contentText) {
        this.contentText = contentText;
    }

    public int getItemid() {
        return itemid;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPhoto() {
        return photo;
    }

    public List<String> getContent() {
        return content;
    }

    public String getContentText() {
        return contentText;
    }

    public int getItemType() {
        return contentText != null && contentText.startsWith("http") ? 2 : 1;
    }
}
