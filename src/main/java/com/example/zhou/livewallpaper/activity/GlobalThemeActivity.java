/*
 * Menu screen whose three entries each open one editor activity (picture, text or video). The
 * activity is its own click listener and picks the target by the clicked view's id.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.zhou.livewallpaper.R;

public class GlobalThemeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_theme);
        findViewById(R.id.ll_pic).setOnClickListener(this);
        findViewById(R.id.ll_text).setOnClickListener(this);
        findViewById(R.id.ll_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case falls through and does nothing, so a new entry needs both a listener
        // registered in onCreate and a case here.
        switch (v.getId()) {
            case R.id.ll_pic:
                startActivity(new Intent(this, PicActivity.class));
                break;
            case R.id.ll_text:
                startActivity(new Intent(this, TextActivity.class));
                break;
            case R.id.ll_video:
                startActivity(new Intent(this, VideoActivity.class));
                break;
        }
    }
}
