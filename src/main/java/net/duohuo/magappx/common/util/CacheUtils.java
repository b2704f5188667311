/*
 * Wraps one private preferences file opened through the application context, so any context reads
 * and writes the same values.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept on the device. An absent int reads as -1, an absent boolean as false.
 */
public class CacheUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("cache_utils", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from an absent key.
        return prefs(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        // apply saves in the background, and a read right after still sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
