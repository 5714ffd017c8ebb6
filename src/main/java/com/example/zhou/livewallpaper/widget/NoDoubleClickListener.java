/*
 * Filters rapid repeat clicks: subclasses implement onNoDoubleClick, which runs only after more
 * than 100 ms have passed since the last accepted click.
 */
package com.example.zhou.livewallpaper.widget;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 100;     // 快速点击的有效时间100毫秒
    private long lastClickTime = 0;             // 最后一次有效点击的毫秒值

    @Override
    public void onClick(View v) {

        long currentTime = Calendar.getInstance().getTimeInMillis();        // 获取当前时间毫秒值

        // With lastClickTime starting at 0, the first click passes; a click 80 ms after an
        // accepted one is dropped and does not reset the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {

            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
