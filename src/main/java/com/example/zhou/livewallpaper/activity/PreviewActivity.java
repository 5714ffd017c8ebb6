/*
 * Plays a full-screen video preview in a loop over a placeholder image. The intent extras supply
 * "video_url" and "image_url"; Glide loads the image first, and it is hidden once the player
 * reports that video rendering has started. The playback position is saved in onPause and onStop
 * and restored when the player is prepared or the activity resumes. Immersive full-screen flags
 * are applied again each time the window gains focus.
 */
package com.example.zhou.livewallpaper.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.utils.CustomImageView;
import com.example.zhou.livewallpaper.utils.CustomVideoView;

import java.io.IOException;
import java.util.HashMap;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Both values come from the launching intent's extras in initData.
     */
    String videoUrl, previewUrl;
    private TextView textDownload;
    private CustomVideoView mVideoView;
    private Button btnDownload;
    private AppCompatButton btnSet;
    private ProgressBar progressBar;
    /**
     * The saved playback position in milliseconds. Zero means there is nothing to restore, so the
     * seeks in onPrepared and onResume are skipped.
     */
    private int mCurrentPosition;
    private CustomImageView imageDiyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        mVideoView = findViewById(R.id.view_video);
        btnDownload = findViewById(R.id.Detail_Download);
        btnSet = findViewById(R.id.Detail_Set);
        progressBar = findViewById(R.id.Detail_DownloadProgressbar);
        textDownload = findViewById(R.id.Detail_DownloadText);
        imageDiyi = findViewById(R.id.placeholder);
        initData();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again on every focus gain, so they hide the bars and go full
        // screen each time the window returns to the front; the immersive sticky flag lets
        // swiped-in bars hide again on their own.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void initData() {
        // Expects extras named "video_url" and "image_url"; the image is shown while the video
        // loads.
        Bundle bundle = this.getIntent().getExtras();
        videoUrl = bundle.getString("video_url");
        previewUrl = bundle.getString("image_url");
        Log.e("PreViewAct", "视频" + videoUrl + "  图片" + previewUrl);
        Glide.with(this).load(previewUrl).into(imageDiyi);

        mVideoView.setKeepScreenOn(true);// 设置播放时保持屏幕高亮
        mVideoView.setVideoPath(videoUrl);
        mVideoView.start();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Plays at half volume on both channels with looping on. A position saved before
                // the player was prepared is applied here once it can seek.
                mp.setVolume(0.5f, 0.5f);
                mp.setLooping(true);
                if (mCurrentPosition != 0) {
                    mVideoView.seekTo(mCurrentPosition);
                }
                //设置video渲染监听,3表示开始渲染,此时隐藏占位图
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int i1) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            imageDiyi.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }

                });
            }
        });
        // Sets the same path again and starts, so playback goes back to the beginning after it
        // completes.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //循环播放
                mVideoView.setVideoPath(videoUrl);
                mVideoView.start();
            }
        });
    }

    /**
     * Returns a frame of the video at videoUrl, or null when the source is rejected with
     * IllegalArgumentException. On API 14 and later the overload with an empty header map is used,
     * which accepts network URLs. getFrameAtTime() with no argument lets the retriever choose the
     * frame, and the retriever is released in finally whether or not the call succeeded.
     */
    public Bitmap diyizhen() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoUrl);
            }
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
        // Pauses first, then records the position, so onResume can seek back to the same point.
        mCurrentPosition = this.mVideoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback only when a position other than zero was saved; otherwise the
        // onPrepared path starts from the beginning.
        if (mCurrentPosition != 0) {
            mVideoView.seekTo(mCurrentPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            // Saves the position again before stopPlayback releases the player, so a later resume
            // can seek back to it.
            mCurrentPosition = this.mVideoView.getCurrentPosition();
            this.mVideoView.stopPlayback();
        }
    }

}
