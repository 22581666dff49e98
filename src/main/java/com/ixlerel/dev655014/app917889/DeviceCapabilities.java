/*
 * Answers one device question from the Build fields, with no state and no other platform calls.
 */
package com.ixlerel.dev655014.app917889;

import android.os.Build;

/** What the device can do, judged from android.os.Build. */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /** True on the first Kindle Fire, whose launcher takes no wallpaper. */
    public static boolean isWallpaperUnsupported() {
        // The manufacturer matches in any case but the model only exactly, so "amazon" passes and
        // "kindle fire" does not.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
    }
}
