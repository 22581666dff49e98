/*
 * Screens subclass this and supply their content through the no-argument setContentView() hook.
 * onCreate applies theme overrides, builds the content and then sets up the action bar, in that
 * order. The Up arrow and the Up action both rely on ActivityHelper.findParent, so a screen gets
 * Up only when getParentClassNamesArray names a loadable class other than its own.
 */
package com.ixlerel.dev655014.app917889;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies a detail screen's theme overrides, calls the setContentView()
 * hook, shows the title in the action bar and, where the parent screen is reachable, the Up arrow.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Finds the screen that Up leads to: the first class named in the activity's
     * getParentClassNamesArray() that loads and is not the activity's own class.
     */
    public static class ActivityHelper {

        public boolean isParentReachable(Activity activity, String theme) {
            // Only findParent decides the result; the theme argument does not change it.
            return findParent(activity) != null;
        }

        /**
         * Returns null for an activity that is not an AndromoActivity, for an empty array, or when
         * every name fails to load or names the activity itself.
         */
        static Class<?> findParent(Activity activity) {
            if (activity instanceof AndromoActivity) {
                for (String name : ((AndromoActivity) activity).getParentClassNamesArray()) {
                    try {
                        Class<?> parent = Class.forName(name);
                        if (parent != activity.getClass()) {
                            return parent;
                        }
                    } catch (ClassNotFoundException e) {
                        // not part of this app: try the next name
                    }
                }
            }
            return null;
        }
    }

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate so that views and the action bar created afterwards
            // use the overrides.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // isParentReachable just returned true, so findParent gives a class here.
            Intent intent = new Intent(this, ActivityHelper.findParent(this));
            // CLEAR_TOP brings an existing parent forward and closes the screens above it;
            // finish() then removes this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    public String[] getParentClassNamesArray() {
        // An empty array means no parent, so base screens get no Up arrow.
        return new String[0];
    }

    protected boolean isParentReachable() {
        return ActivityHelper.findParent(this) != null;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected String getActivityTitleForAnalytics() {
        // A null title becomes the text "null".
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public void onDelayedAdLoad() {
    }
}
