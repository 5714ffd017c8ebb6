/*
 * Lets the user pick a video source and tune the display values sent to WindowService. Six
 * seekbars edit one VideoBean held by the activity. Each progress change and each new source
 * re-sends that bean through startVideoService, with a type extra of 4. A source is either the
 * bundled raw video, the Matisse picker on local storage (request 5) or NetworkVideoActivity
 * (request 3), and the last two arrive in onActivityResult. The close, local and online actions
 * first call CreateWindows.killView(4), the same number used as the type extra.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.VideoBean;
import com.example.zhou.livewallpaper.utils.CreateWindows;
import com.example.zhou.livewallpaper.utils.GlideImageEngine;
import com.example.zhou.livewallpaper.utils.WindowService;
import com.example.zhou.livewallpaper.utils.WindowSize;
import com.kongzue.titlebar.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.Set;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    private TitleBar titleBar;
    private SeekBar sb_alpha;
    private SeekBar sb_left;
    private SeekBar sb_top;
    private SeekBar sb_width;
    private SeekBar sb_height;
    private SeekBar sb_voice;
    private LinearLayout ll_close;//关闭当前手机的动态壁纸服务
    /**
     * The one bean that the seekbars and source choices edit in place; it is put into the intent
     * whole on each update, so the service gets every field, not only the one just changed.
     */
    private VideoBean videoBean;
    private LinearLayout ll_show;//启动当前手机的动态壁纸
    private LinearLayout ll_bendi;
    private LinearLayout ll_online;
    /**
     * Reused for every startService call; putExtra overwrites the same keys each time, so only the
     * latest bean and type travel.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        titleBar=findViewById(R.id.bar_main_showlist);
        sb_alpha=findViewById(R.id.sb_1v);
        sb_left=findViewById(R.id.sb_2v);
        sb_top=findViewById(R.id.sb_3v);
        sb_width=findViewById(R.id.sb_4v);
        sb_height=findViewById(R.id.sb_5v);
        sb_voice=findViewById(R.id.sb_6v);
        ll_close=findViewById(R.id.ll_close_current);
        ll_show=findViewById(R.id.ll_show_current);
        ll_bendi=findViewById(R.id.ll_select_local);
        ll_online=findViewById(R.id.ll_select_online);
        intent=new Intent(this,WindowService.class);
        // Starts from the screen size held in WindowSize plus fixed numbers; the file stays empty
        // until a source is chosen.
        videoBean=new VideoBean(WindowSize.width,WindowSize.height,40,0,0,15,"");
        //初始化seekbar的位置与进度
        sb_left.setMax(WindowSize.width);
        sb_top.setMax(WindowSize.height);
        sb_width.setMax(WindowSize.width);
        sb_height.setMax(WindowSize.height);
        sb_alpha.setProgress(videoBean.getAlpha());
        sb_left.setProgress(videoBean.getLeft());
        sb_top.setProgress(videoBean.getTop());
        sb_width.setProgress(videoBean.getWidth());
        sb_height.setProgress(videoBean.getHeight());
        sb_voice.setProgress(videoBean.getVoice());
        //处理点击事件
        ll_close.setOnClickListener(this);
        ll_show.setOnClickListener(this);
        ll_bendi.setOnClickListener(this);
        ll_online.setOnClickListener(this);
        sb_voice.setOnSeekBarChangeListener(this);
        sb_left.setOnSeekBarChangeListener(this);
        sb_top.setOnSeekBarChangeListener(this);
        sb_width.setOnSeekBarChangeListener(this);
        sb_height.setOnSeekBarChangeListener(this);
        sb_alpha.setOnSeekBarChangeListener(this);
    }

    /**
     * 启动或是更新动态视频服务
     */
    private void startVideoService(){
        // Serves both to start and to update: startService on a running service delivers the new
        // intent to it again, so each call carries the latest bean.
        intent.putExtra("type", 4);
        intent.putExtra("bean",videoBean);
        startService(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_close_current:
                CreateWindows.getInstance(this).killView(4);
                break;
            case R.id.ll_select_local:
                CreateWindows.getInstance(this).killView(4);
                toZhihuVideoPicker();
                break;
            case R.id.ll_select_online:
                CreateWindows.getInstance(VideoActivity.this).killView(4);
                // This local intent shadows the field, so the service intent keeps its extras.
                Intent intent = new Intent(VideoActivity.this, NetworkVideoActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_show_current:
                    // Points the bean at the video packaged in res/raw, through an
                    // android.resource URI built from the package name and resource id.
                    videoBean.setFile("android.resource://"+getPackageName()+"/"+R.raw.video);
                    startVideoService();
                break;
        }
    }
    //使用知乎的Matisse从sd卡选取动态壁纸
    private void toZhihuVideoPicker() {
        CreateWindows.getInstance(VideoActivity.this).killView(4);
        // The picker is limited to one MP4 with no camera capture, and its result comes back under
        // request code 5.
        Set<MimeType> mMimeTypeSet = MimeType.of(MimeType.MP4);
        Matisse.from(this)
                .choose(mMimeTypeSet)
                .maxSelectable(1)
                .countable(false)
                .capture(false)
                .gridExpectedSize(240)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .theme(R.style.Matisse_Zhihu)
                .showSingleMediaType(true)
                .forResult(5);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so every change, by touch or by code, writes the matching bean
        // field and re-sends the whole bean; a drag therefore sends one update per step.
        switch (seekBar.getId()){
            case R.id.sb_1v:
                videoBean.setAlpha(progress);
                startVideoService();
                break;
            case R.id.sb_2v:
                videoBean.setLeft(progress);
                startVideoService();
                break;
            case R.id.sb_3v:
                videoBean.setTop(progress);
                startVideoService();
                break;
            case R.id.sb_4v:
                videoBean.setWidth(progress);
                startVideoService();
                break;
            case R.id.sb_5v:
                videoBean.setHeight(progress);
                startVideoService();
                break;
            case R.id.sb_6v:
                videoBean.setVoice(progress);
                startVideoService();
                break;
            default:
                break;
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and the bean keeps its previous file.
        if (resultCode==RESULT_OK) {
            if (requestCode == 5) {
                // Only the first path is used; maxSelectable(1) makes it the only one.
                List<String> mSelected = Matisse.obtainPathResult(data);
                if (mSelected == null || mSelected.isEmpty()) {
                    Toast.makeText(this, "您选中的视频出错或是被删除，请重新选择！", Toast.LENGTH_SHORT).show();
                    return;
                }
                videoBean.setFile(mSelected.get(0));
                startVideoService();
            }else {
                if (requestCode==3){
                    // NetworkVideoActivity is expected to return the chosen address under
                    // video_url; it becomes the bean's file as given.
                    String path = data.getStringExtra("video_url");
                    videoBean.setFile(path);
                    startVideoService();
                }
            }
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
