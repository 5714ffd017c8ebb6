/*
 * Settings screen whose only action asks the shared CreateWindows instance to remove its floating
 * views and then confirms with a short toast.
 */
package com.example.zhou.livewallpaper.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.utils.CreateWindows;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.ll_close_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown only after killAllView returns.
                CreateWindows.getInstance(SettingActivity.this).killAllView();
                Toast.makeText(SettingActivity.this, "已关闭所有悬浮窗", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
