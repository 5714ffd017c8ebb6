/*
 * Plays a video file as a live wallpaper. setToWallPaper opens the system live-wallpaper chooser
 * with a given service component preselected. VideoEngine creates a looping MediaPlayer on the
 * wallpaper surface using the path and sound flag stored in SpUtil. It pauses and resumes with
 * visibility and releases the player when the surface goes away. Subclasses must supply
 * onCreateEngine, which stays abstract here.
 */
package com.example.zhou.livewallpaper.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.example.zhou.livewallpaper.utils.SpUtil;

import java.io.IOException;

/**
 * 视频动态壁纸：播放 SpUtil 记录的视频路径
 */
public abstract class BaseDynamicWallpaper extends WallpaperService {

    /**
     * 打开系统的动态壁纸设置界面
     */
    public static void setToWallPaper(Context context, Class<?> serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The component names which wallpaper service the chooser previews; serviceClass must be
        // the concrete subclass registered as a wallpaper service.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, serviceClass));
        context.startActivity(intent);
    }

    public class VideoEngine extends Engine {
        /**
         * Null before the surface exists, after a failed setup and after the surface is destroyed;
         * every callback checks it first.
         */
        private MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            SpUtil spUtil = SpUtil.getInstance();
            // Path and sound setting are read anew each time a surface is created, so changed
            // settings apply from the next surface onwards.
            mediaPlayer = new MediaPlayer();
            // Output is bound to the surface before prepare, so the first decoded frame goes to
            // the wallpaper.
            mediaPlayer.setSurface(holder.getSurface());
            try {
                mediaPlayer.setDataSource(spUtil.getWallpaperPath());
                mediaPlayer.setLooping(true);
                // Sound on means full volume on both channels; otherwise both are 0, so the video
                // plays muted.
                if (spUtil.isWallpaperVoice()) {
                    mediaPlayer.setVolume(1f, 1f);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
                // prepare is synchronous and blocks this callback until the file is ready to play.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O failure the player is released and nulled, so later visibility changes
                // do nothing and the wallpaper shows no video.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer == null) {
                return;
            }
            // Playback continues from where it paused; looping set earlier keeps it running after
            // the end.
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                // Releasing frees the decoder; nulling stops a later visibility callback from
                // touching a released player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
