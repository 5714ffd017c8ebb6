/*
 * Main menu screen. On creation it requests storage and phone-state permissions, then fills a grid
 * with four tiles built from three parallel arrays (label, background, icon), and each tile opens
 * a different activity. On some launch counts it shows a rate-the-app dialog once, one second
 * after creation, through a Handler whose pending callbacks are cleared in onDestroy. The back key
 * shows an exit dialog instead of closing the screen directly.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.zhou.livewallpaper.OkDialogUtil;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.adapter.MyGridViewAdapter;
import com.example.zhou.livewallpaper.utils.MySpUtils;
import com.example.zhou.livewallpaper.utils.NoDoubleClickUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.titlebar.TitleBar;
import com.kongzue.titlebar.interfaces.OnRightButtonPressed;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * The three lists are filled in onCreate from name, back and image in the same order, so index
     * i in each list describes tile i, and the adapter reads them side by side.
     */
    private List<String> mDatas = new ArrayList<String>();//GridView的数据
    private List<Integer> mImages = new ArrayList<Integer>();//GridView的数据
    private List<Integer> mBackGround = new ArrayList<Integer>();//GridView的数据
    /**
     * Created only when the rate prompt conditions hold, so it stays null on other launches; the
     * negative button dismisses it through this field.
     */
    private AlertDialog mRateDialog;
    /**
     * Constructed with the activity, so it posts to the main thread's looper; its only job is the
     * delayed rate dialog, and onDestroy removes anything still pending.
     */
    private Handler mHandler = new Handler();
    //主页面中显示的四个板块
    private String[] name = {"精选视频","全景壁纸","透明主题","滚动图标"};
    //背景图片
    private int[] back = {R.mipmap.backone,R.mipmap.backtwo,R.mipmap.backthree,R.mipmap.backfour};
    //图标
    private int[] image = {R.mipmap.jxsp,R.mipmap.qjbz,R.mipmap.tmbz,R.mipmap.gdpm};

    private TitleBar titleBar;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The request is asynchronous, so the rest of onCreate runs before the user answers;
        // results arrive in the OnPermission callbacks.
        requestPermission();

        titleBar = findViewById(R.id.bar_main);
        gridView = findViewById(R.id.gridview);


        titleBar.setOnRightButtonPressed(new OnRightButtonPressed() {
            @Override
            public void onRightButtonPressed(View v) {
                Logger.e("点击了右侧按钮");
                Intent intent = new Intent(MainActivity.this,SettingActivity.class);
                startActivity(intent);
            }
        });

        // The loops box each resource id into the lists, keeping the array order so the positions
        // line up with mDatas.
        mDatas.addAll(Arrays.asList(name));
        for (int dv : back) {
            mBackGround.add(dv);
        }
        for (int dv : image){
            mImages.add(dv);
        }

        MyGridViewAdapter adapter = new MyGridViewAdapter(this, mDatas, mBackGround,mImages);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 match the four tiles, and any other position falls through with
                // no action. Each start is gated by NoDoubleClickUtil.isDoubleClick() returning
                // false, so a repeated tap is dropped rather than opening a second copy of the
                // screen.
                switch (position) {
                    case 0:
                        if (!NoDoubleClickUtil.isDoubleClick()) {
                            Intent intent = new Intent(MainActivity.this, ShowListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (!NoDoubleClickUtil.isDoubleClick()) {
                            Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (!NoDoubleClickUtil.isDoubleClick()) {
                            Intent intent = new Intent(MainActivity.this, GlobalThemeActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (!NoDoubleClickUtil.isDoubleClick()) {
                            Intent intent = new Intent(MainActivity.this, ThirdActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });


        // The prompt is considered only when the stored launch count is exactly 3, 13 or 23, for
        // example not 4 or 12. This method reads the count but never writes it.
        if (MySpUtils.getInt(this, "launcher_count") == 3
                || MySpUtils.getInt(this, "launcher_count") == 13
                || MySpUtils.getInt(this, "launcher_count") == 23) {
            // has_rate defaults to false. The positive button sets it to true, which stops all
            // later prompts, while "取消" writes false, so the user is asked again at the next
            // matching count.
            if (!MySpUtils.getBoolean(this, "has_rate", false)) {
                // setCancelable(false) means only the two buttons can close the dialog; back
                // presses and outside taps are ignored.
                mRateDialog = new AlertDialog.Builder(this).setTitle("评价应用")
                        .setMessage("谢谢使用我们的应用，欢迎给我们一个评价")
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // has_rate is saved before the store is opened, so even a failed
                                // open counts as rated and the prompt does not come back.
                                MySpUtils.saveBoolean(MainActivity.this, "has_rate", true);
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "打开应用市场失败，请稍后重试，或者手动打开", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MySpUtils.saveBoolean(MainActivity.this, "has_rate", false);
                                mRateDialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create();

                // The dialog is shown 1000 ms after onCreate. Removing callbacks in onDestroy
                // keeps it from showing on an activity that has already been destroyed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRateDialog.show();
                    }
                }, 1000);
            }
        }
    }


    /**
     * Asks for read storage, write storage and phone state in one request. The granted callback
     * does nothing. A denial where never is true means the permissions were denied permanently, so
     * the user is sent to the app's permission settings; any other denial shows a short failure
     * toast.
     */
    public void requestPermission(){
        XXPermissions.with(this).permission("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            Toast.makeText(MainActivity.this, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(MainActivity.this);
                        } else {
                            Toast.makeText(MainActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped and the exit dialog handles the press, so the
        // activity is not closed here; every other key goes through the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            OkDialogUtil.showExitDialog(this);
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed rate dialog if it has not run yet, then releases the native ad held by
        // OkDialogUtil.
        mHandler.removeCallbacksAndMessages(null);
        OkDialogUtil.destroyNativeAD();
    }
}
