// Stand-in for the ad service, which is not rebuilt here: it shows no ad.
package com.ixlerel.dev655014.app917889;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        load(activity, adLayout, AdPlacement.CONTENT);
    }

    public static void load(Activity activity, LinearLayout adLayout, AdPlacement placement) {
    }
}
