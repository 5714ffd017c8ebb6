/*
 * Previews one live wallpaper passed in by intent extras (a placeholder image URL, a video URL and
 * an int id) and lets the user download it and then apply it. The video plays on a loop over the
 * placeholder, which is hidden once the first frame renders and shown again when the activity
 * pauses or stops. The id is both the SPUtils key that marks a finished download and the name of
 * the local .mp4 file, so its presence picks whether the Download or the Set button is shown. Set
 * stores the video URL in SpUtil, asks whether to keep the sound, and switches to whichever of
 * DynamicWallpaper1/DynamicWallpaper2 is not the current service. The playback position is saved
 * in onPause/onStop and restored in onResume or when the player is next prepared.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.service.DynamicWallpaper1;
import com.example.zhou.livewallpaper.service.DynamicWallpaper2;
import com.example.zhou.livewallpaper.utils.CustomImageView;
import com.example.zhou.livewallpaper.utils.CustomVideoView;
import com.example.zhou.livewallpaper.utils.SpUtil;
import com.example.zhou.livewallpaper.utils.WallpaperUtil;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.titlebar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class TestActivity extends AppCompatActivity {

    /**
     * Download controls: the button, progress bar and percentage text are shown as alternatives,
     * with at most the bar and text visible together.
     */
    private Button btnDownload;
    private AppCompatButton btnSet;
    private ProgressBar progressBar;
    private TextView txtDownloadProgress;
    /**
     * Both are filled from the launching intent in initData and are null if the extra is missing.
     */
    String imageUrl,videoUrl;
    /**
     * Read with getInt, so a missing "_id" extra gives 0; used as the SPUtils key (e.g. id 7 gives
     * key "7") and as the file name "7.mp4".
     */
    int idName;
    private CustomImageView imageView;
    /**
     * Default SPUtils store; only whether a key exists is checked, and the stored value is never
     * read back.
     */
    SPUtils sp=SPUtils.getInstance();
    private CustomVideoView mVideoView;
    /**
     * Playback position in milliseconds, saved on pause/stop; 0 is treated as "nothing to
     * restore", so a position of exactly 0 is never sought.
     */
    private int mCurrentPosition;
    private TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // These are static library settings, so they apply to every dialog shown afterwards,
        // including the BottomMenu below.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;


        imageView=findViewById(R.id.placeholder);
        titleBar=findViewById(R.id.titleBarTest);

        btnDownload=findViewById(R.id.btn_Download);
        btnSet=findViewById(R.id.btn_Set);
        progressBar=findViewById(R.id.btn_DownloadProgressbar);
        txtDownloadProgress=findViewById(R.id.Detail_DownloadTexts);
        mVideoView=findViewById(R.id.view_video);

        // Must run before the check below, because idName is only set from the extras here.
        initData();
        // Key already present means the video was downloaded in an earlier session, so only Set is
        // offered.
        if (sp.contains(String.valueOf(idName))){
            btnSet.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            txtDownloadProgress.setVisibility(View.GONE);
        }else {
            btnDownload.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtDownloadProgress.setVisibility(View.GONE);
            btnSet.setVisibility(View.GONE);
        }

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button keeps it from being pressed again while the request runs;
                // onError brings it back.
                btnDownload.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                txtDownloadProgress.setVisibility(View.VISIBLE);

                downloadVideo();
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the anonymous menu listeners below can capture it.
                final SpUtil spUtil= SpUtil.getInstance();
                spUtil.setWallpaperPath(videoUrl);
                // Switch to the other wallpaper service so the new wallpaper is applied
                if (WallpaperUtil.getCurrentService(TestActivity.this).equals("com.example.zhou.livewallpaper.service.DynamicWallpaper2")) {

                    // Index 0 ("keep") stores voice true and index 1 ("remove") stores false; both
                    // first record DynamicWallpaper1 as the current service and then launch it.
                    BottomMenu.show(TestActivity.this, new String[]{"保留背景音乐", "消除背景音乐"}, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // There is no default branch, so any other index changes nothing.
                            switch (index){
                                case 0:
                                    spUtil.setCurrentService("com.example.zhou.livewallpaper.service.DynamicWallpaper1");
                                    DynamicWallpaper1.setToWallPaper(TestActivity.this, DynamicWallpaper1.class);
                                    spUtil.setWallpaperVoice(true);
                                    break;
                                case 1:
                                    spUtil.setCurrentService("com.example.zhou.livewallpaper.service.DynamicWallpaper1");
                                    DynamicWallpaper1.setToWallPaper(TestActivity.this, DynamicWallpaper1.class);
                                    spUtil.setWallpaperVoice(false);
                                    break;
                            }
                        }
                    }).setTitle("请选择背景音乐模式！");
                } else {

                    // Mirror of the branch above, targeting DynamicWallpaper2 when service 2 is
                    // not the current one.
                    BottomMenu.show(TestActivity.this, new String[]{"保留背景音乐", "消除背景音乐"}, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            switch (index){
                                case 0:
                                    spUtil.setCurrentService("com.example.zhou.livewallpaper.service.DynamicWallpaper2");
                                    DynamicWallpaper2.setToWallPaper(TestActivity.this, DynamicWallpaper2.class);
                                    spUtil.setWallpaperVoice(true);
                                    break;
                                case 1:
                                    spUtil.setCurrentService("com.example.zhou.livewallpaper.service.DynamicWallpaper2");
                                    DynamicWallpaper2.setToWallPaper(TestActivity.this, DynamicWallpaper2.class);
                                    spUtil.setWallpaperVoice(false);
                                    break;
                            }
                        }
                    }).setTitle("请选择背景音乐模式！");

                }
            }
        });

    }

    /**
     * Must be called after the views are found, since it loads into imageView and starts
     * mVideoView.
     */
    private void initData() {
        Bundle bundle=getIntent().getExtras();
        imageUrl=bundle.getString("image_url");
        videoUrl=bundle.getString("video_url");
        idName=bundle.getInt("_id");


        // The placeholder image covers the video area until the first video frame is rendered.
        Glide.with(this).load(imageUrl).into(imageView);


        startPlay();
    }



    private void startPlay() {
        // 设置播放加载路径
        mVideoView.setVideoPath(videoUrl);
        // 开始播放视频
        mVideoView.start();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Half volume on both channels, and looping, so the preview repeats without user
                // action.
                mp.setVolume(0.5f,0.5f);
                mp.setLooping(true);
                // Restores the position saved by onPause/onStop when the player is prepared again.
                if (mCurrentPosition!=0){
                    mVideoView.seekTo(mCurrentPosition);
                }
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Only the first-frame event is consumed: the placeholder is hidden and
                        // the view background cleared so the video shows through; all other info
                        // events return false.
                        if(what== MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                            imageView.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarts by reloading the same path rather than seeking to 0.
                mVideoView.setVideoPath(videoUrl);
                mVideoView.start();
            }
        });
    }

    private void downloadVideo() {
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        GetRequest<File> request = OkGo.<File>get(videoUrl).tag(this);
        request
                .execute(new FileCallback(getFilePath(TestActivity.this, "livevideo"), "/"+idName+".mp4") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("TestActss","key下载成功为：："+idName+"value为：已下载");
                        // Recording the id key makes the next launch for this id show Set instead
                        // of Download; the path below is only logged.
                        sp.put(String.valueOf(idName),"已下载");
                        String path = getFilePath(TestActivity.this, "livevideo")+"/"+idName+".mp4";
                        Log.e("路径为:",""+path);
                        progressBar.setVisibility(View.GONE);
                        txtDownloadProgress.setVisibility(View.GONE);
                        btnSet.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        progressBar.setVisibility(View.GONE);
                        txtDownloadProgress.setVisibility(View.GONE);
                        btnDownload.setVisibility(View.VISIBLE);
                        Toast.makeText(TestActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        long totalSize = progress.totalSize;
                        long downloadLength = progress.currentSize;
                        // Max is reset to the total byte count on every callback, and the text
                        // shows the fraction truncated, e.g. 0.437 gives "43".
                        progressBar.setMax((int) totalSize);
                        progressBar.setProgress((int) downloadLength);
                        String str = String.valueOf((int) (progress.fraction * 100));
                        txtDownloadProgress.setText("已下载："+str+"%");
                    }
                });

    }

    /**
     * Uses the app-specific external directory for dir when external storage is mounted, otherwise
     * filesDir + separator + dir, and creates the directory if absent. Static, so it also works
     * with any Context.
     */
    public static String getFilePath(Context context, String dir) {
        String directoryPath = "";
        //判断SD卡是否已挂载
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            directoryPath = context.getExternalFilesDir(dir).getAbsolutePath();
        } else {
            directoryPath = context.getFilesDir() + File.separator + dir;
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        Log.e("TestAct","路径为："+directoryPath);
        return directoryPath;

    }

    /**
     * True only when the "<id>.mp4" file exists in the livevideo directory; any exception while
     * building the path counts as false.
     */
    public boolean fileIsExists() {
        try{
            File f=new File(getFilePath(this,"livevideo"), "/"+idName+".mp4");
            Log.e("TestAct","路径为 s："+f);
            if(!f.exists()) {
                return false;
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Brings up the home screen by starting an intent with action MAIN and category HOME.
     */
    public static void goHome(Activity mContext) {
        Intent mHomeIntent = new Intent();
        mHomeIntent.setAction("android.intent.action.MAIN");
        mHomeIntent.addCategory("android.intent.category.HOME");
        mContext.startActivity(mHomeIntent);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving the position here and showing the placeholder again keeps the frozen video
        // covered until onResume or onPrepared restores playback.
        mVideoView.pause();
        mCurrentPosition=mVideoView.getCurrentPosition();
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes when a nonzero position was saved.
        if(mCurrentPosition!=0){
            mVideoView.seekTo(mCurrentPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onStop() {
        // Repeats the onPause work, so the saved position is the latest one when the activity
        // comes back from the stopped state.
        super.onStop();
        mVideoView.pause();
        mCurrentPosition=mVideoView.getCurrentPosition();
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download tagged with this activity so its callbacks do not update views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
        if(mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }
}
