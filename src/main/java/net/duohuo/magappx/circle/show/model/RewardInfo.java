/*
 * Holds one rewarder entry. fastjson fills it from JSON, with "user_id" mapped to userId, and
 * ShowRewardDataView also builds one after a payment.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One reward (打赏) given to a show: who gave it and how much.
 */
public class RewardInfo {
    @JSONField(name = "user_id")
    private int userId;
    private String name;
    private String head;
    /**
     * The amount is kept as text, exactly as it was paid, for example "5"; it is never parsed as a
     * number here.
     */
    private String money;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
