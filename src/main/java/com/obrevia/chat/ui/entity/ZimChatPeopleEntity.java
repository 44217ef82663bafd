/*
 * Carries one appointment with its poster's profile fields, counters paired with maxima, its
 * comments and several view-state flags. Identity is narrowed to the pair userid and createTime,
 * because equals and hashCode both use only those two. Two instances built from different fetches
 * of the same appointment therefore compare equal and collapse in hash-based collections, whatever
 * their other fields hold. It implements Serializable, and the element type of its comment list,
 * ZimDateBeanCommentEntity, does too.
 */
package com.obrevia.chat.ui.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * An appointment ("date") with its anchor, as listed and as shown in detail.
 */
public class ZimChatPeopleEntity implements Serializable {
    private long userid;
    private String name;
    private String photo;
    private String photoBg;
    private String createTime;
    private String time;
    private String address;
    private String content;
    private String search;
    private String typeName;
    private String label;
    /**
     * Each counter has a max partner (looked and maxLooked, comment and maxComment, tax and
     * maxTax); no method here keeps a value at or below its max.
     */
    private int age;
    private int looked;
    private int maxLooked;
    private int comment;
    private int maxComment;
    private int tax;
    private int maxTax;
    private int type;
    private List<ZimDateBeanCommentEntity> commentList;
    /**
     * The fields from here down can be set, but this class has no getter for any of them.
     */
    private String forMoney;
    private String location;
    private String payMothed;
    private int index;
    private boolean btnClick;
    private boolean show;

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

    public String getPhotoBg() {
        return photoBg;
    }

    public void setPhotoBg(String photoBg) {
        this.photoBg = photoBg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ZimDateBeanCommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ZimDateBeanCommentEntity> commentList) {
        this.commentList = commentList;
    }

    public void setForMoney(String forMoney) {
        this.forMoney = forMoney;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPayMothed(String payMothed) {
        this.payMothed = payMothed;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBtnClick(boolean btnClick) {
        this.btnClick = btnClick;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** One appointment per anchor and creation time, so re-fetched lists de-duplicate. */
    @Override
    public boolean equals(Object o) {
        // A shortcut for comparing an object with itself, which keeps equals reflexive without
        // reading fields.
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false for null, and it accepts subclasses.
        if (!(o instanceof ZimChatPeopleEntity)) {
            return false;
        }
        // This cast cannot fail, because the instanceof test above has passed.
        ZimChatPeopleEntity other = (ZimChatPeopleEntity) o;
        // For example, two entities with userid 7 and createTime "a" are equal even if their names
        // or counters differ. Objects.equals treats two null createTimes as equal. Changing userid
        // or createTime while the entity sits in a HashSet or HashMap leaves it under a stale
        // hash.
        return userid == other.userid && Objects.equals(createTime, other.createTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entities always get equal hash
        // codes.
        return Objects.hash(userid, createTime);
    }
}
