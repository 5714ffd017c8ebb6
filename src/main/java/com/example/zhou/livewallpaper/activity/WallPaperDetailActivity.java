/*
 * Shows one image whose address arrives as the data_url extra, and sets it as the system wallpaper
 * on request. Glide draws the image into the view straight away. The button, guarded against
 * repeat taps, downloads the full-size bitmap on a worker thread and hands it to WallpaperManager.
 * The loading indicator and dimmer are shown before that work and hidden on the UI thread when it
 * ends, followed by a dialog on success or a toast on failure.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.zhou.livewallpaper.OkDialogUtil;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.utils.CustomImageView;
import com.example.zhou.livewallpaper.utils.NoDoubleClickUtil;
import com.kongzue.titlebar.TitleBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class WallPaperDetailActivity extends AppCompatActivity {
    private CustomImageView imageShow;
    private TitleBar titleDetail;
    private Button btnSetWall;
    private String dataURL;
    private AVLoadingIndicatorView loadView;
    private View dimmerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_detail);
        imageShow=findViewById(R.id.detail_image);
        titleDetail=findViewById(R.id.detail_title);
        btnSetWall=findViewById(R.id.detail_setwallpaper);
        loadView=findViewById(R.id.act_wallpager_detail_viewPager_avload);
        dimmerView=findViewById(R.id.dimmer_view);
        // getExtras() returns null when the intent carries no extras, so callers must supply this
        // bundle, as WallpaperActivity.onItemClick does.
        dataURL = getIntent().getExtras().getString("data_url");
        // DiskCacheStrategy.ALL keeps the downloaded data on disk, so the later bitmap load of the
        // same address can be served from cache.
        RequestOptions requestOptions=new RequestOptions()
                .placeholder(R.drawable.more2)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(this)
                .load(dataURL)
                .apply(requestOptions)
                .into(imageShow);
        btnSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoDoubleClickUtil filters quick repeat taps, so they do not start extra download
                // threads.
                if (!NoDoubleClickUtil.isDoubleClick()){
                    setWallPaper();
                }
            }
        });
    }
    /*
    * 设置壁纸
    * */
    public void setWallPaper(){
        // The indicator is shown on the UI thread before the worker starts.
        setAvloadingShow();
        // A worker thread is needed because get() on Glide's future blocks until the image has
        // loaded, and setBitmap also does I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WallpaperManager wallpaperManager=(WallpaperManager)getSystemService(WALLPAPER_SERVICE);
                try {
                    // Target.SIZE_ORIGINAL loads the image at its own pixel size instead of
                    // scaling it to a view.
                    wallpaperManager.setBitmap(Glide.with(WallPaperDetailActivity.this)
                            .asBitmap()
                            .load(dataURL)
                            .into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                            .get());
                    // Views may only be changed on the UI thread, so both outcomes post back
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAvloadingHide();
                            OkDialogUtil.showOkDialog(WallPaperDetailActivity.this);
                        }
                    });
                } catch (InterruptedException | ExecutionException | IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAvloadingHide();
                            Toast.makeText(WallPaperDetailActivity.this, "壁纸设置失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Undoes setAvloadingShow: the indicator is hidden and stopped, then the dimmer is removed.
     */
    private void setAvloadingHide(){
        loadView.setVisibility(View.GONE);
        loadView.hide();
        dimmerView.setVisibility(View.GONE);
    }
    private void setAvloadingShow(){
        dimmerView.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.VISIBLE);
        loadView.show();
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
        // Cleanup is handed to OkDialogUtil, which shows the success dialog.
        OkDialogUtil.destroyNativeAD();
    }
}
