/*
 * Wraps a list of DataBean rows, each naming a user by a long userid together with a nickname and
 * a photo reference; there is no logic beyond accessors.
 */
package com.obrevia.chat.ui.entity;

import java.util.List;

/**
 * Answer of /api/anchor/fetch/getTextSimulation.
 */
public class ZimMyTimerTextEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A long, like the userid of ZimGirlBean, so ids from the two classes compare without
         * conversion.
         */
        private long userid;
        private String nickName;
        private String photo;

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
    }
}
