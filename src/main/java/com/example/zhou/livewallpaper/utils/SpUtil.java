/*
 * Lazily created singleton over the wallpaper_sp preferences file, opened through MyApplication on
 * every call, so it works only after the application's onCreate has run. An unset path or service
 * name reads as an empty string and an unset voice flag as false.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zhou.livewallpaper.MyApplication;

/**
 * 记录动态壁纸的视频路径、是否保留声音、最后设置的壁纸服务
 */
public class SpUtil {
    private static SpUtil instance;

    /**
     * Fetched on each call rather than cached, so the singleton holds no state of its own.
     */
    private SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    public void setWallpaperPath(String path) {
        sp().edit().putString("wallpaper_path", path).apply();
    }

    public String getWallpaperPath() {
        return sp().getString("wallpaper_path", "");
    }

    public void setWallpaperVoice(boolean voice) {
        sp().edit().putBoolean("wallpaper_voice", voice).apply();
    }

    public boolean isWallpaperVoice() {
        return sp().getBoolean("wallpaper_voice", false);
    }

    public void setCurrentService(String service) {
        sp().edit().putString("current_service", service).apply();
    }

    public String getCurrentService() {
        return sp().getString("current_service", "");
    }
}
