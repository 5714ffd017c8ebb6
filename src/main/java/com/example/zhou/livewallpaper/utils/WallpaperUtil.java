/*
 * Static shortcut that returns the service name last saved through SpUtil.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;

public class WallpaperUtil {
    /**
     * 应用最后设置的动态壁纸服务（类名），还没设置过时为 ""
     */
    public static String getCurrentService(Context context) {
        return SpUtil.getInstance().getCurrentService();
    }
}
