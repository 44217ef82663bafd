package com.obrevia.chat.utils.db;

/**
 * A stored robot reply ("hi"): the anchor (zhubo) id and the greeting it answered.
 */
public class MessageHiBean {
    private String zhubo_id;
    private String content;

    public String getZhubo_id() {
        return zhubo_id;
    }

    public void setZhubo_id(String zhubo_id) {
        this.zhubo_id = zhubo_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
