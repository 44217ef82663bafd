/*
 * Wraps the answer's data object, which holds an id, a nickname, a photo string and a state
 * string, each with a plain getter and setter.
 */
package com.obrevia.chat.ui.entity;

/**
 * Answer of /api/anchor/fetch/get: the anchor for a simulated call.
 */
public class ZimAnchorUser {
    /**
     * Null when the answer carries no data key, so callers of getData() must handle that case.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive long, so a missing or null id reads as 0 rather than null.
         */
        private long userid;
        private String nickName;
        private String photo;
        private String state;

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
