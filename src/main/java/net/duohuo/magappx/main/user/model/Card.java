/*
 * Plain bean for one member card. expire_str is mapped onto expireStr by its annotation, and the
 * other fields bind by their own names. It holds only display strings and does no checks.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A member card of vipCardPage (data.list and data.historylist).
 */
public class Card {

    private String name;
    private String pic;
    private String des;
    /** Validity text, e.g. 有效期至2018-12-31. */
    @JSONField(name = "expire_str")
    private String expireStr;
    /**
     * Link of the card; CardView itself does not open it and leaves taps to the adapter's
     * listener.
     */
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getExpireStr() {
        return expireStr;
    }

    public void setExpireStr(String expireStr) {
        this.expireStr = expireStr;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
