/*
 * Wraps a list of ZimData places; the list is stored as given and null until set.
 */
package com.obrevia.chat.model.entity;

import java.util.List;

/**
 * Answer of the nearby search.
 */
public class ZimNearLocation {
    private List<ZimData> data;

    public List<ZimData> getData() {
        return data;
    }

    public void setData(List<ZimData> data) {
        this.data = data;
    }
}
