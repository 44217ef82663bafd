/*
 * Holds one post: author id, nick name and avatar, media URLs with a file type, text, topic, time
 * and like and comment counts. It is Serializable and every field is a primitive or String, so the
 * whole bean can be written through Java serialization, for example into an Intent extra or
 * Bundle, with no custom code.
 */
package com.obrevia.chat.model.entity;

import java.io.Serializable;

/**
 * A dynamic (post) of /api/dynamic/list.
 */
public class ZimDynamicBean implements Serializable {
    /**
     * dynamicid and userid are longs; each reads 0 if never set, same as the zero default for
     * likeNum and commentNum.
     */
    private long dynamicid;
    private long userid;
    private String nickName;
    private String photo;
    private String photoUrl;
    /**
     * fileType is plain text; this bean keeps photoUrl and videoUrl side by side and chooses
     * neither, so callers decide which URL to use.
     */
    private String fileType;
    private String videoUrl;
    private String content;
    private String topicName;
    private String createTime;
    private int likeNum;
    /**
     * isLike is a String, not a boolean, so callers must compare the exact text they expect.
     */
    private String isLike;
    private int commentNum;

    public long getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(long dynamicid) {
        this.dynamicid = dynamicid;
    }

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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
