/*
 * Only the nested DataBean holds data, one key string and one value string; the outer class has no
 * members.
 */
package com.obrevia.chat.ui.entity;

/**
 * A settings pair of /api/sys/setting/list.
 */
public class ZimSettingEntity {
    public static class DataBean {
        /**
         * Both fields are strings, so numeric or boolean settings arrive as text.
         */
        private String keys;
        private String values;

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
