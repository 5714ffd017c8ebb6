/*
 * Runs once per process before any activity: publishes itself through the static accessor, caches
 * the screen size in WindowSize, bumps the stored launch counter and installs the Logger adapter.
 */
package com.example.zhou.livewallpaper;

import android.app.Application;
import android.util.DisplayMetrics;

import com.example.zhou.livewallpaper.utils.MySpUtils;
import com.example.zhou.livewallpaper.utils.WindowSize;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs, so SpUtil, which opens its preferences
        // through it, needs onCreate to have run first.
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowSize.width = dm.widthPixels;
        WindowSize.height = dm.heightPixels;
        // 记录启动次数，MainActivity 据此弹出评价提示
        MySpUtils.saveInt(this, "launcher_count", MySpUtils.getInt(this, "launcher_count") + 1);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
