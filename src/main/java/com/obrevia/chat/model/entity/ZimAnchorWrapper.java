/*
 * Carries one anchor's profile for display: identity, body and sign details, photo and video
 * lists, a linked dynamic post, and chat-related fields. Every member is a direct getter or setter
 * with no checks or conversions, so numeric fields read 0 and object fields read null until
 * something sets them. The nested AppQueryListEntity.DataBean is a separate holder for one
 * appointment entry and shares no state with the outer bean.
 */
package com.obrevia.chat.model.entity;

import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;

import java.util.List;

/**
 * An anchor's profile (/api/anchor/detail), with what the detail screens add locally.
 */
public class ZimAnchorWrapper {
    /**
     * userid is a primitive long, so a profile that never got an id reads 0 rather than null;
     * callers cannot tell a missing id from 0.
     */
    private long userid;
    private String nickName;
    /**
     * age and height are ints holding whatever number was set; nothing here checks their range or
     * unit.
     */
    private int age;
    private int height;
    private String photo;
    /**
     * photoUrls holds URL strings while videoUrls holds ZimVideo objects, each with its own id,
     * owner id and thumbnail fields.
     */
    private List<String> photoUrls;
    private List<ZimVideo> videoUrls;
    private String personalSign;
    /**
     * isAttention, onlineState, anchorType and state are Strings, not booleans or enums, so
     * callers must compare the exact text they expect.
     */
    private String isAttention;
    /**
     * dynamicBean points at a single ZimDynamicBean; the setter stores the reference, so edits to
     * that post object show through this profile.
     */
    private ZimDynamicBean dynamicBean;
    private String labelSelfEvaluation;
    /**
     * distance is kept as text, so it is shown as given and cannot be sorted numerically without
     * parsing.
     */
    private String distance;
    private String onlineState;
    private String anchorType;
    private String serialDescr;
    private String serialName;
    private String constellation;
    private String labelTopic;
    private String state;
    private ZimChatPeopleEntity chatBean;
    private String chatDataDetail;
    private String chatDataAddress;
    /**
     * city, chat and appNumber are plain ints defaulting to 0; their setters accept any value,
     * negatives included.
     */
    private int city;
    private int chat;
    private String wantPhoto;
    private String wantString;
    private int appNumber;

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this profile; it is null
     * until setPhotoUrls runs.
     */
    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    /**
     * Like getPhotoUrls, this returns the live list, or null when unset.
     */
    public List<ZimVideo> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<ZimVideo> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public ZimDynamicBean getDynamicBean() {
        return dynamicBean;
    }

    public void setDynamicBean(ZimDynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
    }

    public String getLabelSelfEvaluation() {
        return labelSelfEvaluation;
    }

    public void setLabelSelfEvaluation(String labelSelfEvaluation) {
        this.labelSelfEvaluation = labelSelfEvaluation;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public String getSerialDescr() {
        return serialDescr;
    }

    public void setSerialDescr(String serialDescr) {
        this.serialDescr = serialDescr;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getLabelTopic() {
        return labelTopic;
    }

    public void setLabelTopic(String labelTopic) {
        this.labelTopic = labelTopic;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Stores the chat partner entity reference without copying it.
     */
    public void setChatBean(ZimChatPeopleEntity chatBean) {
        this.chatBean = chatBean;
    }

    public String getChatDataDetail() {
        return chatDataDetail;
    }

    public void setChatDataDetail(String chatDataDetail) {
        this.chatDataDetail = chatDataDetail;
    }

    public void setChatDataAddress(String chatDataAddress) {
        this.chatDataAddress = chatDataAddress;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public String getWantPhoto() {
        return wantPhoto;
    }

    public void setWantPhoto(String wantPhoto) {
        this.wantPhoto = wantPhoto;
    }

    public String getWantString() {
        return wantString;
    }

    public void setWantString(String wantString) {
        this.wantString = wantString;
    }

    public int getAppNumber() {
        return appNumber;
    }

    public void setAppNumber(int appNumber) {
        this.appNumber = appNumber;
    }

    /**
     * The outer class has no members of its own and only groups DataBean, so it is reached as
     * ZimAnchorWrapper.AppQueryListEntity.DataBean.
     */
    public static class AppQueryListEntity {
        /**
         * An appointment of /api/appointment/list/anchor.
         */
        public static class DataBean {
            /**
             * Appointment entries carry a userid, name and photo plus text fields, all stored as
             * given.
             */
            private long userid;
            private String name;
            private String photo;
            private String label;
            /**
             * createTime is a String, so no date parsing or time zone handling happens here;
             * sorting by it would compare text, not time.
             */
            private String createTime;
            private String search;
            private String content;
            private String typeName;
            /**
             * comment, looked and tax each have a max counterpart; the bean does not check that a
             * value stays at or below its max, so a count of 12 with maxComment 10 is stored
             * unchanged.
             */
            private int comment;
            private int maxComment;
            private int looked;
            private int tax;
            private int maxTax;
            private int maxLooked;

            /**
             * DataBean has its own userid, independent of the outer profile's userid; it reads 0
             * when unset.
             */
            public long getUserid() {
                return userid;
            }

            public void setUserid(long userid) {
                this.userid = userid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSearch() {
                return search;
            }

            public void setSearch(String search) {
                this.search = search;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            /**
             * Returns the stored count as set; it is not capped by getMaxComment.
             */
            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public int getMaxComment() {
                return maxComment;
            }

            public void setMaxComment(int maxComment) {
                this.maxComment = maxComment;
            }

            public int getLooked() {
                return looked;
            }

            public void setLooked(int looked) {
                this.looked = looked;
            }

            public int getTax() {
                return tax;
            }

            public void setTax(int tax) {
                this.tax = tax;
            }

            public int getMaxTax() {
                return maxTax;
            }

            public void setMaxTax(int maxTax) {
                this.maxTax = maxTax;
            }

            public int getMaxLooked() {
                return maxLooked;
            }

            public void setMaxLooked(int maxLooked) {
                this.maxLooked = maxLooked;
            }
        }
    }
}
