/*
 * Helpers for the software navigation bar: one guesses whether it is shown, the other pads a
 * view's bottom by the bar's height.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;

public class NavigationBarUtil {
    /**
     * 设备是否显示虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the framework flag is not exposed, so the lack of a permanent menu key
        // is taken as the sign of a software bar.
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * 给内容加上导航栏高度的底部内边距，避免被导航栏遮挡
     */
    public static void initActivity(View content) {
        Resources res = content.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The bar's height is applied even when no bar is shown; if the dimension is missing the
        // bottom padding becomes 0, replacing any earlier value.
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), height);
    }
}
