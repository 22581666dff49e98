/*
 * Holds decoded photos in one process-wide LruCache, so a photo decoded once shows at once the
 * next time. A miss is handed to an ImageLoadTask, which fills the cache when it finishes.
 */
package com.ixlerel.dev655014.app917889;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's one cache of decoded photos, keyed by asset path. */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // The budget is an eighth of the heap limit, in kilobytes: a 256 MB limit gives 32768 KB.
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        drawables = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counts each entry in kilobytes so it matches the unit of the budget.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        // The context is not read; the single instance is created lazily under the class lock.
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** The cached photo, or null after starting the task that loads it. */
    public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // An AsyncTask runs only once, so each call needs a fresh task; on a hit the task
            // stays unstarted.
            task.execute();
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}
