// Test-only shim: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which android-all 35
// lacks, so WallpaperManager can't load under sdk=35 without it. The app never uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
