package net.duohuo.magappx.video.videorecord.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

/**
 * Per-group chat settings kept on the device (an Ioc singleton): whether a group's notifications
 * are on (on by default) and the group's name by id.
 */
public class SharedPreferencesUtil {

    private SharedPreferences prefs() {
        return Ioc.getApplicationContext().getSharedPreferences("group_setting", Context.MODE_PRIVATE);
    }

    public boolean groupNotify(String groupId) {
        return prefs().getBoolean("notify_" + groupId, true);
    }

    public void setGroupNotify(String groupId, boolean notify) {
        prefs().edit().putBoolean("notify_" + groupId, notify).apply();
    }

    public void setGroupName(String groupId, String name) {
        prefs().edit().putString("name_" + groupId, name).apply();
    }
}
