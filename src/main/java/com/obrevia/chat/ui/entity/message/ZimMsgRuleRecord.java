/*
 * Holds one robot chat record: three ids, the sender's user id, nickname and avatar, a type
 * string, the content and two flags. Type and content are raw strings; this class neither parses
 * the content nor checks the type against any list of kinds.
 */
package com.obrevia.chat.ui.entity.message;

/**
 * A robot chat record: a JSON message whose type is tips, voice, word, call, pic, map, reverse,
 * video or gift.
 */
public class ZimMsgRuleRecord {
    /**
     * id, reverseId and anchorid are boxed Long, so they stay null when unset rather than 0;
     * unboxing a null one throws NullPointerException.
     */
    private Long id;
    private Long reverseId;
    private Long anchorid;
    private String userId;
    private String nickName;
    private String avatar;
    private String type;
    private String content;
    /**
     * showTips is a primitive that defaults to false, while gift is a boxed Boolean that can also
     * be null.
     */
    private boolean showTips;
    private Boolean gift;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReverseId() {
        return reverseId;
    }

    public void setReverseId(Long reverseId) {
        this.reverseId = reverseId;
    }

    public Long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(Long anchorid) {
        this.anchorid = anchorid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    /**
     * Returns the Boolean as stored, possibly null; using it directly in an if condition
     * auto-unboxes it and throws on null.
     */
    public Boolean getGift() {
        return gift;
    }

    public void setGift(Boolean gift) {
        this.gift = gift;
    }
}
