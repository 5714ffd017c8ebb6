/*
 * Subclasses the platform WallpaperService, with onCreateEngine returning null rather than an
 * engine.
 */
package com.example.zhou.livewallpaper.service;

import android.service.wallpaper.WallpaperService;

public class LiveWallPaper extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return null;
    }
}
