package com.obrevia.chat.model.entity;

/**
 * Answer of /api/device/active (Gson): data is the activation id.
 */
public class ActiveData {
    private long data;

    public long getData() {
        return data;
    }
}
