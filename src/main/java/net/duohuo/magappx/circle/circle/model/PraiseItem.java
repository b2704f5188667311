/*
 * One applauding user. The JSON key user_id fills userId through the JSONField name, and user
 * holds the nested user object. Either may be absent, leaving 0 or null.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * One user who applauded a content.
 */
public class PraiseItem {
    @JSONField(name = "user_id")
    private int userId;
    private User user;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
