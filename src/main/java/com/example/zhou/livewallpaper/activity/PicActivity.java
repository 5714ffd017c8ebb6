/*
 * Controls a floating image window drawn by WindowService. Five seek bars edit alpha, left, top,
 * width and height in one shared PicBean, and every change sends the whole bean to the service
 * with type 1 through startService. Other buttons pick a gallery image (request code 5) or a
 * built-in drawable, remove the type-1 window through CreateWindows, or share a text message. The
 * image source switches between a drawable resource and a file path through the bean's file flag.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.PicBean;
import com.example.zhou.livewallpaper.utils.CreateWindows;
import com.example.zhou.livewallpaper.utils.DataStore;
import com.example.zhou.livewallpaper.utils.GlideImageEngine;
import com.example.zhou.livewallpaper.utils.WindowService;
import com.example.zhou.livewallpaper.utils.WindowSize;
import com.kongzue.titlebar.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

public class PicActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TitleBar titleBar;
    private SeekBar sb_alpha, sb_left, sb_top, sb_width, sb_height;
    private LinearLayout ll_choose_pic, ll_show_pic, ll_close_pic, ll_share;
    /**
     * The single source of truth for the overlay. Each seek bar writes its field here, and
     * restartService always sends the complete, current bean.
     */
    private PicBean picBean;
    /**
     * One Intent is reused for every service start; its extras are overwritten on each call, so
     * the service always receives the latest bean.
     */
    private Intent intent;
    private DataStore dataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);

        titleBar = findViewById(R.id.bar_main_showlist);
        sb_alpha = findViewById(R.id.sb_1);
        sb_left = findViewById(R.id.sb_2);
        sb_top = findViewById(R.id.sb_3);
        sb_width = findViewById(R.id.sb_4);
        sb_height = findViewById(R.id.sb_5);

        ll_choose_pic = findViewById(R.id.ll_choose_picture);
        ll_show_pic = findViewById(R.id.ll_show_pic);
        ll_close_pic = findViewById(R.id.ll_close_pic);
        ll_share = findViewById(R.id.ll_share);


        initData();
    }

    private void initData() {
        // The bean starts as a resource image (file flag false, drawable type3) covering the full
        // WindowSize area, with an empty path.
        picBean = new PicBean("", 30, 0, 0, WindowSize.width, WindowSize.height, false, R.drawable.type3);
        intent = new Intent(this, WindowService.class);
        intent.putExtra("type", 1);

        // Left and width range from 0 to WindowSize.width, and top and height from 0 to
        // WindowSize.height, so the position and size controls cannot go past the stored screen
        // size.
        sb_left.setMax(WindowSize.width);
        sb_top.setMax(WindowSize.height);
        sb_width.setMax(WindowSize.width);
        sb_height.setMax(WindowSize.height);

        // The starting progress values are set before the listeners are attached below, so they do
        // not trigger onProgressChanged or start the service.
        sb_alpha.setProgress(picBean.getAlpha());
        sb_left.setProgress(picBean.getLeft());
        sb_top.setProgress(picBean.getTop());
        sb_width.setProgress(picBean.getWidth());
        sb_height.setProgress(picBean.getHeight());


        ll_choose_pic.setOnClickListener(this);
        ll_show_pic.setOnClickListener(this);
        ll_close_pic.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        sb_alpha.setOnSeekBarChangeListener(this);
        sb_left.setOnSeekBarChangeListener(this);
        sb_top.setOnSeekBarChangeListener(this);
        sb_width.setOnSeekBarChangeListener(this);
        sb_height.setOnSeekBarChangeListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_picture:
                toZhiHuPhotoPicker();
                break;
            case R.id.ll_show_pic:
                startImageService(R.drawable.type3);
                break;
            case R.id.ll_close_pic:
                // killView(1) removes the overlay of type 1, the same type this screen sends to
                // WindowService.
                CreateWindows.getInstance(this).killView(1);
                break;
            case R.id.ll_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "我目前正在实用一款手机桌面美化应用，用起来还不错，分享给你呀！打开应用市场搜索 " + getResources().getString(R.string.app_name) + " 即可下载安装");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_share)));
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so every progress change, including a programmatic one, updates
        // the bean and sends a new startService. Dragging a bar therefore sends many commands, one
        // for each step.
        switch (seekBar.getId()) {
            case R.id.sb_1:
                picBean.setAlpha(progress);
                restartService();
                break;
            case R.id.sb_2:
                picBean.setLeft(progress);
                restartService();
                break;
            case R.id.sb_3:
                picBean.setTop(progress);
                restartService();
                break;
            case R.id.sb_4:
                picBean.setWidth(progress);
                restartService();
                break;
            case R.id.sb_5:
                picBean.setHeight(progress);
                restartService();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void restartService() {
        // type is put again even though initData set it, which keeps the value 1 on every request.
        intent.putExtra("type", 1);
        intent.putExtra("bean", picBean);
        startService(intent);
    }

    private void startImageService(int res) {
        // Switches the bean to resource mode before restarting the service, so a previously picked
        // file is no longer shown.
        picBean.setImgResource(res);
        picBean.setFile(false);
        restartService();
    }


    /**
     * 用知乎的图片选择器
     */
    public void toZhiHuPhotoPicker() {
        // The current overlay is removed before the picker opens. Matisse is set for one image,
        // portrait only, no camera capture, Glide for thumbnails, and request code 5, which
        // onActivityResult matches.
        CreateWindows.getInstance(this).killView(1);
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .countable(false)
                .gridExpectedSize(240)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .capture(false)
                .imageEngine(new GlideImageEngine())
                .theme(R.style.Matisse_Zhihu)
                .forResult(5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 5 is handled. The first selected path is stored,
        // the file flag is set so the service shows that file instead of the drawable, and the
        // bean is sent again.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            List<String> imagePath = Matisse.obtainPathResult(data);
            picBean.setFile(imagePath.get(0));
            picBean.setFile(true);
            restartService();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
