/*
 * Wraps a list of conversation messages. Each DataBean holds an avatar, the text and a sendFrom
 * string, and can be built empty or with all three values.
 */
package com.obrevia.chat.ui.entity;

import java.util.List;

/**
 * Answer of /api/kefu/get: the customer-service conversation, oldest first.
 */
public class ZimKefuMsg {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * avatar is set only through the three-argument constructor; this class has no getter or
         * setter for it.
         */
        private String avatar;
        private String content;
        private String sendFrom;

        /**
         * An explicit no-argument constructor; Java supplies none once another constructor is
         * declared, and code that fills the bean through setters needs one.
         */
        public DataBean() {
        }

        public DataBean(String avatar, String content, String sendFrom) {
            this.avatar = avatar;
            this.content = content;
            this.sendFrom = sendFrom;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendFrom() {
            return sendFrom;
        }

        public void setSendFrom(String sendFrom) {
            this.sendFrom = sendFrom;
        }
    }
}
