/*
 * Gives screens one static entry point for opening another screen; the intent goes unchanged to
 * Activity.startActivity.
 */
package com.ixlerel.dev655014.app917889;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens that a screen opens. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
