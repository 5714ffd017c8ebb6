// Stand-in for com.kongzue.dialog.v3.BottomMenu (Kongzue DialogV3), which Maven Central does not serve:
// a list dialog of the items; a tap calls onClick(text, index) and closes it.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class BottomMenu {

    private AlertDialog dialog;
    private TextView titleView;

    public static BottomMenu show(Activity activity, final String[] items, final OnMenuItemClickListener listener) {
        BottomMenu bottomMenu = new BottomMenu();
        // The title comes after show(), so it lives in a custom title view that can still be changed then
        bottomMenu.titleView = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bottomMenu.titleView.setPadding(padding, padding, padding, 0);
        bottomMenu.titleView.setTextSize(16);
        bottomMenu.titleView.setVisibility(View.GONE);
        bottomMenu.dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(bottomMenu.titleView)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(items[which], which);
                    }
                })
                .create();
        bottomMenu.dialog.show();
        return bottomMenu;
    }

    public BottomMenu setTitle(String title) {
        dialog.setTitle(title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }
}
