/*
 * Exercises ImageCache and ImageLoadTask with plain ImageViews. A cache hit must leave the new
 * task unstarted. A finished task must show its photo only on a view whose tag still names that
 * path.
 */
package com.ixlerel.dev655014.app917889;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 500 × 10 ms for the background decode, idling the main looper so onPostExecute
     * runs.
     */
    private static void finish(ImageLoadTask task) throws Exception {
        for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Photos stay cached for the whole run, so the first call may already find this one. */
    @Test
    public void servesALoadedPhotoFromTheCache() throws Exception {
        String path = GalleryGridTest.assetPath(3, 0);
        ImageView view = new ImageView(app);
        view.setTag(path);
        ImageLoadTask task = new ImageLoadTask(view, path);
        if (ImageCache.getInstance(app).loadDrawable(path, task) == null) {
            finish(task);
            // Photo 0 of gallery 3 is expected to decode 240 pixels wide.
            assertEquals(240, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        }
        ImageLoadTask again = new ImageLoadTask(view, path);
        assertNotNull(ImageCache.getInstance(app).loadDrawable(path, again));
        // A hit never starts the task, so it stays PENDING.
        assertEquals(AsyncTask.Status.PENDING, again.getStatus());
    }

    @Test
    public void showsThePhotoOnlyWhileTheViewWaitsForIt() throws Exception {
        String path = GalleryGridTest.assetPath(4, 1);
        ImageView recycled = new ImageView(app);
        // Tagged with a different photo, as a reused view would be.
        recycled.setTag(GalleryGridTest.assetPath(4, 2));
        ImageView waiting = new ImageView(app);
        waiting.setTag(path);
        // No asset exists at this path, so the decode fails and the task produces nothing.
        String missing = "Photogallery_none/gallery_0/photo_1.jpg";
        ImageView broken = new ImageView(app);
        broken.setTag(missing);
        ImageLoadTask[] tasks = {
                new ImageLoadTask(recycled, path), new ImageLoadTask(waiting, path), new ImageLoadTask(broken, missing)};
        for (ImageLoadTask task : tasks) {
            task.execute();
            finish(task);
        }
        // The recycled view stays empty even though its task finished; the broken view stays empty
        // because its load failed.
        assertNull(recycled.getDrawable());
        assertNotNull(waiting.getDrawable());
        assertNull(broken.getDrawable());
    }
}
