/*
 * Gives fixed answers about the wallpaper fallback and one way to launch it, with no state.
 */
package com.ixlerel.dev655014.app917889;

import android.app.Activity;
import android.content.Intent;

/** The system's own wallpaper picker, for when no app takes the photo through "set as". */
public final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /** Below API 9: true sends the photo to the "set as" chooser instead of WallpaperManager. */
    public static boolean isChooserPreferred() {
        // Constant false, so the chooser branch this guards is never taken.
        return false;
    }

    /** Whether there is a fallback screen: the system's picker answers ACTION_SET_WALLPAPER. */
    public static boolean isAvailable() {
        // Constant, with no package manager look-up.
        return true;
    }

    public static void launch(Activity activity) {
        // No component is set, so the platform picks the handler for ACTION_SET_WALLPAPER.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
