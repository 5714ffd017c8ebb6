/*
 * Static helpers over one private SharedPreferences file that read and write int and boolean
 * values by key.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySpUtils {
    private static final String SP_NAME = "livewallpaper_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0, which lets a counter such as launcher_count start from 0.
     */
    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    /**
     * apply commits to disk in the background, but the next get in this process already sees the
     * new value.
     */
    public static void saveInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
