// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its method signatures; SDK 35's android-all lacks it.
package android.app.wallpaper;

/**
 * Empty on purpose: it only has to exist so classes that refer to it can load.
 */
public final class WallpaperDescription {
}
