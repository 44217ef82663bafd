/*
 * Wraps a plain list of ids, held as strings rather than numbers, behind one getter and setter.
 */
package com.obrevia.chat.ui.entity;

import java.util.List;

/**
 * Answer of /api/virtual/push/anchor/ids.
 */
public class ZimMyPushUserIDEntity {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
