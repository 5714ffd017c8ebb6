/*
 * Detects repeat clicks using one static timestamp shared by all callers.
 */
package com.example.zhou.livewallpaper.utils;

/**
 * 检查快速点击的工具类
 */
public class NoDoubleClickUtil {

    private static final int SPACE_TIME = 1500;//1.5s
    private static long lastClickTime;

    public static void initLastClickTime() {
        NoDoubleClickUtil.lastClickTime = 0;
    }

    /**
     * 判断两次点击的间隔是否不超过1.5s，如果不超过1.5s返回true
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // A gap of exactly 1500 ms still counts; the time is stored even on a repeat, so steady
        // tapping keeps being rejected.
        boolean isDoubleClick = currentTime - lastClickTime <= SPACE_TIME;
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
