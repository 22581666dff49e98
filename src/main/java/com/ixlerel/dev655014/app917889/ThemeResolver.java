/*
 * Reads the theme declared for the activity's own component from the package manager.
 */
package com.ixlerel.dev655014.app917889;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Tells the theme resource that an activity runs with. */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    public static int resolve(Activity activity) {
        try {
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is never a valid resource id, so callers can test for it.
            return 0;
        }
    }
}
