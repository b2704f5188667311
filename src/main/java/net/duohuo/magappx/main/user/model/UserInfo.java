/*
 * Holds a user's profile as parsed from JSON, with annotations mapping the snake_case keys onto
 * camelCase fields. Besides display strings it carries state that depends on the viewer. self
 * decides whether the header allows picture changes, privacy decides whether activity is shown,
 * and relationStatus and chat describe the viewer's relation to the user. head and headpic are
 * also rewritten locally after a picture upload.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user's profile as myCenter, myInfo and userHome return it in data.
 */
public class UserInfo {

    /**
     * Avatar URL; replaced with the server's URL after a successful avatar upload.
     */
    private String head;
    private String name;
    private String sign;
    /** "0" secret, "1" male, "2" female. */
    private String sex;
    /** y-M-d */
    private String birth;
    @JSONField(name = "group_icon_src")
    private String groupIconSrc;
    @JSONField(name = "group_name")
    private String groupName;
    @JSONField(name = "coin_name")
    private String coinName;
    private String score;
    /** Background picture of the home page header. */
    private String headpic;
    /**
     * The counts are plain ints, so a missing key leaves 0 and the header shows a zero count.
     */
    @JSONField(name = "fans_count")
    private int fansCount;
    @JSONField(name = "follow_count")
    private int followCount;
    /** 0: the viewer may see the user's activity; any other value hides it. */
    private int privacy;
    /** -1: the viewer does not follow the user. */
    @JSONField(name = "relation_status")
    private int relationStatus = -1;
    /** true: the viewer may chat without applying first. */
    @JSONField(name = "is_chat")
    private boolean chat;
    @JSONField(name = "user_id")
    private String userId;
    /**
     * Has no name annotation and binds from the key "self". true means the viewer is this user; it
     * gates avatar and background changes in UserHomeHeadDataView.
     */
    private boolean self;

    /** Date picker scratch values. */
    public int year, month, day;

    public String getHead() {
        return head;
    }

    /**
     * Called with the uploaded URL after an avatar change, so the bound data matches the new
     * picture.
     */
    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGroupIconSrc() {
        return groupIconSrc;
    }

    public void setGroupIconSrc(String groupIconSrc) {
        this.groupIconSrc = groupIconSrc;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHeadpic() {
        return headpic;
    }

    /**
     * Set after a background upload; by then the header already shows the local file.
     */
    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
