/*
 * Holds one coupon as parsed from JSON. All fields are display strings, and only expire_str needs
 * an explicit name mapping.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A coupon of couponPage (data.list and data.historylist).
 */
public class Ticket {

    private String title;
    /** Face value text, e.g. 10. */
    private String amount;
    /** Use condition, e.g. 满100可用. */
    private String des;
    @JSONField(name = "expire_str")
    private String expireStr;
    /**
     * Link of the coupon, stored exactly as received with no validation.
     */
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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
