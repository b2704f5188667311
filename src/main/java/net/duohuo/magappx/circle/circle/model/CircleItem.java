package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A circle as listed (and as the "circle" object of a show or clock-in detail).
 */
public class CircleItem {
    private int id;
    private String name;
    @JSONField(name = "icon_small")
    private String iconSmall;
    private String simpledes;
    private String link;
    /** Joined by the current user; toggled in place by the list rows. */
    public boolean joined;
    @JSONField(name = "has_new_msg")
    private boolean hasNewMsg;
    /** Latest contents, shown by the flipper of "my circles". */
    private List<NewContent> list;
    /** Contents added since the last visit (badge). */
    @JSONField(name = "update_count")
    private int updateCount;
    /** Total content count, stored locally when the circle is opened. */
    private String totalcount;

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

    public String getIconSmall() {
        return iconSmall;
    }

    public void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    public String getSimpledes() {
        return simpledes;
    }

    public void setSimpledes(String simpledes) {
        this.simpledes = simpledes;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isjoined() {
        return joined;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public List<NewContent> getList() {
        return list;
    }

    public void setList(List<NewContent> list) {
        this.list = list;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public static class NewContent {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
