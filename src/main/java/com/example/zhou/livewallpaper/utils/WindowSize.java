/*
 * Both fields read 0 until MyApplication.onCreate assigns them.
 */
package com.example.zhou.livewallpaper.utils;

/**
 * 屏幕宽高（像素），应用启动时由 MyApplication 填写
 */
public class WindowSize {
    public static int width;
    public static int height;
}
