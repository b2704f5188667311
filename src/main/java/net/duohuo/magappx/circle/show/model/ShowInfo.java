/*
 * Holds one show circle's details as fastjson fills them from a JSON object: id, name, icon,
 * description, two counts and whether the user has joined. Each field is reached through a plain
 * getter and setter.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A show circle's details ("data" of show/circleView).
 */
public class ShowInfo {
    private int id;
    private String name;
    private String icon;
    private String des;
    /**
     * The annotation binds the JSON key user_count to this camelCase field.
     */
    @JSONField(name = "user_count")
    private int userCount;
    /**
     * The annotation binds the JSON key content_count to this camelCase field.
     */
    @JSONField(name = "content_count")
    private int contentCount;
    private boolean joined;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public boolean isjoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}
