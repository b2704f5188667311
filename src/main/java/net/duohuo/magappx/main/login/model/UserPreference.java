package net.duohuo.magappx.main.login.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.duohuo.core.ioc.Ioc;

/**
 * The signed-in user, an Ioc singleton kept as JSON in SharedPreferences. The login "data" object
 * parses into it (keys user_id, token, name, head, chat_token, group_level, is_manage).
 * An empty token means a guest.
 */
public class UserPreference {
    @JSONField(name = "user_id")
    public int userId;
    public String token;
    public String name;
    public String pswd;
    public String head;
    @JSONField(name = "chat_token")
    public String chatToken;
    /** "-1" while unknown. */
    @JSONField(name = "group_level")
    public String groupLevel = "-1";
    @JSONField(name = "is_manage")
    public boolean isManage;
    public boolean hasBindQQ;
    public boolean hasBindWX;
    public String wxname;
    public String qqname;
    private String phone;
    private int privacy;
    private boolean chat;

    /** For fastjson: an empty bean. */
    public UserPreference() {
    }

    /** For Ioc: the singleton, loaded from storage. */
    public UserPreference(Context context) {
        String json = prefs(context).getString("json", null);
        if (json != null) {
            copyFrom(JSON.parseObject(json, UserPreference.class));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
    }

    private void copyFrom(UserPreference other) {
        try {
            for (Field f : UserPreference.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(this, f.get(other));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void commit() {
        prefs(Ioc.getApplicationContext()).edit().putString("json", JSON.toJSONString(this)).apply();
    }

    /** Back to a guest (logout); the login name stays for the login screen. */
    public void reset() {
        String lastName = name;
        copyFrom(new UserPreference());
        name = lastName;
        commit();
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getChatToken() {
        return chatToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }
}
