/*
 * Keeps every value in one private preferences file as its toString text, so get always returns a
 * String or null. For example, get(ctx, "n", 0) returns "0", not Integer 0.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，值按字符串保存
 */
public class SPUtils {

    private static final String FILE_NAME = "wifizone_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // apply saves in the background, so this returns before the disk write ends.
        sp.edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
