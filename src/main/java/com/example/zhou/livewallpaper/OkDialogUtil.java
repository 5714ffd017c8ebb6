/*
 * Builds two modal AlertDialogs on a given Activity: an exit confirmation whose positive button
 * finishes that activity, and a one-button wallpaper-set notice. Both show methods write the one
 * static `dialog` field. destroyNativeAD therefore dismisses only the most recently built dialog,
 * then clears the field.
 */
package com.example.zhou.livewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class OkDialogUtil {
    /**
     * Single shared slot: each show call overwrites it, so an earlier dialog still on screen is no
     * longer reachable through this field.
     */
    private static AlertDialog dialog;

    public static void showExitDialog(final Activity activity) {
        // The activity is both the dialog's context and the one finished by the positive button,
        // so it must still be alive when the dialog is shown.
        dialog = new AlertDialog.Builder(activity).setTitle("退出应用")
                .setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Only the positive button finishes the activity; the negative button just
                        // closes the dialog and leaves the activity running.
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    public static void showOkDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).setTitle("壁纸设置成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 关闭弹出的对话框（对话框里的原生广告位在这里没有接入广告平台）
     */
    public static void destroyNativeAD() {
        // The field is null before any show call and after a previous destroy; the isShowing check
        // skips dismissing a dialog the user already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the static field stops keeping the
        // dialog, and the activity it was built on, reachable.
        dialog = null;
    }
}
