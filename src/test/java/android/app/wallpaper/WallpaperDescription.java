// Stand-in for android.app.wallpaper.WallpaperDescription (API 36), which the SDK 35 android-all jar lacks:
// Robolectric's ShadowWallpaperManager names it in its methods, so WallpaperManager can't load without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
