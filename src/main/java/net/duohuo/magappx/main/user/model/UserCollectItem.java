/*
 * Holds one collected entry parsed from JSON. UserCollectDataView shows pic, title and catName and
 * opens link on tap; an empty pic hides the image there.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One row of userCollectList: a collected content with its link.
 */
public class UserCollectItem {

    private String title;
    private String pic;
    private String link;
    /**
     * Shown in the row view with the id des.
     */
    @JSONField(name = "cat_name")
    private String catName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
