/*
 * Wraps a response whose data field lists posts. Each DataBean post has text, a photo URL string,
 * a creation time string, an int comment number and a list of CommentListBean entries. The outer
 * wrapper does not implement Serializable, while DataBean and CommentListBean do, so a single post
 * can be serialized without its wrapper.
 */
package com.obrevia.chat.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /api/user/dynamic/info/list: my dynamics.
 */
public class ZimDynamicListEntity {
    /**
     * Null until setData is called; no empty default is created.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String content;
        private String photoUrl;
        private String createTime;
        /**
         * Stored separately from commentList; nothing here keeps it equal to the list's size.
         */
        private int commentNum;
        /**
         * Stored and returned as the same reference, without a copy.
         */
        private List<CommentListBean> commentList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean implements Serializable {
        }
    }

    public static class OthersBean {
    }
}
