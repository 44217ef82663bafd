/*
 * Wraps a response whose data field is a list of appointment rows. Each DataBean row holds a type,
 * two time strings, venue text, a background photo, two int counters and its comments, which reuse
 * ZimDateBeanCommentEntity.
 */
package com.obrevia.chat.ui.entity;

import java.util.List;

/**
 * Answer of /api/user/appointment/list/user: my appointments.
 */
public class ZimChatPeoPleIsMeEntity {
    /**
     * Null until setData is called, since no empty list is created by default, so readers must
     * check for null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a row can be created without an outer instance; it has only the
     * implicit no-argument constructor.
     */
    public static class DataBean {
        private int type;
        /**
         * Both createTime and time are kept as raw strings; nothing here parses or checks their
         * format.
         */
        private String createTime;
        private String address;
        private String detail;
        private String photoBg;
        /**
         * Both counters default to 0, and no method ties looked to maxLooked.
         */
        private int looked;
        private int maxLooked;
        private String time;
        /**
         * The list is stored and returned as the same reference, so edits made through
         * getCommentList change this row.
         */
        private List<ZimDateBeanCommentEntity> commentList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getPhotoBg() {
            return photoBg;
        }

        public void setPhotoBg(String photoBg) {
            this.photoBg = photoBg;
        }

        public int getLooked() {
            return looked;
        }

        public void setLooked(int looked) {
            this.looked = looked;
        }

        public int getMaxLooked() {
            return maxLooked;
        }

        public void setMaxLooked(int maxLooked) {
            this.maxLooked = maxLooked;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<ZimDateBeanCommentEntity> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<ZimDateBeanCommentEntity> commentList) {
            this.commentList = commentList;
        }
    }
}
