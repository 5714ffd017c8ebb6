/*
 * Creates a new VideoEngine each time the system requests a wallpaper engine.
 */
package com.example.zhou.livewallpaper.service;

public class DynamicWallpaper1 extends BaseDynamicWallpaper {
    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }
}
