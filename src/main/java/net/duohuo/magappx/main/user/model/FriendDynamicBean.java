/*
 * Holds one activity-feed entry as parsed from JSON: the acting user, what they did, the content,
 * an optional picture, a link and a ready-made time string. FriendDynamicDataView reads every
 * field, and an empty pic hides the picture there.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * One row of userActivityPage: something a user did (posted, commented...), with a link to it.
 */
public class FriendDynamicBean {

    /**
     * The row view reads this user's head, name and id; the id is used to open the user's home
     * page.
     */
    private User user;
    /** What the user did, e.g. 发布了晒图. */
    private String des;
    private String content;
    private String pic;
    private String link;
    /**
     * Already formatted for display; the view shows it as it is, without parsing.
     */
    @JSONField(name = "pubdate_str")
    private String pubdateStr;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubdateStr() {
        return pubdateStr;
    }

    public void setPubdateStr(String pubdateStr) {
        this.pubdateStr = pubdateStr;
    }
}
