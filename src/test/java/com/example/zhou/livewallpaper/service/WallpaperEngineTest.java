package com.example.zhou.livewallpaper.service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;

import com.example.zhou.livewallpaper.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {
    MediaPlayer player;
    WallpaperService.Engine engine;

    void create() {
        ShadowMediaPlayer.setCreateListener((p, s) -> player = p);
        engine = Robolectric.buildService(DynamicWallpaper1.class).create().get().onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
    }

    MediaPlayer start(String path, boolean voice) {
        SpUtil.getInstance().setWallpaperPath(path);
        SpUtil.getInstance().setWallpaperVoice(voice);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        create();
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        return player;
    }

    @Test
    public void playsRecordedVideoMuted() {
        MediaPlayer p = start("http://wallpaper-feed.example/ocean.mp4", false);
        assertEquals(0f, shadowOf(p).getLeftVolume(), 0);
        engine.onVisibilityChanged(false);
        assertFalse(p.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(p.isPlaying());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
    }

    @Test
    public void unsetVideoLeavesNoPlayer() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new IOException("no file"));
        create();
        engine.onVisibilityChanged(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void playsWithSound() {
        assertEquals(1f, shadowOf(start("/sdcard/livevideo/1.mp4", true)).getLeftVolume(), 0);
    }
}
