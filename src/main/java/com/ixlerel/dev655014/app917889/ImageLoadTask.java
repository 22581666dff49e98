/*
 * Carries one request from a cache miss to the screen. doInBackground decodes the asset, and
 * onPostExecute, on the main thread, caches the result and checks the view's tag before showing
 * it.
 */
package com.ixlerel.dev655014.app917889;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread, puts it in the ImageCache and shows it on the view,
 * unless the view's tag names another path by then.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView view;
    private final String assetPath;
    private final Resources resources;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
        // The Resources are read here once; doInBackground uses only them and the path.
        this.resources = view.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing or unreadable asset yields null, which onPostExecute ignores.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // decodeStream returns a null bitmap for data it cannot decode, so a drawable can exist
        // without a bitmap.
        if (drawable == null || drawable.getBitmap() == null) {
            return;
        }
        // The photo is cached even when the view has moved on, so a later request finds it.
        ImageCache.getInstance(view.getContext()).put(assetPath, drawable);
        // A recycled view carries another path's tag, so it is left alone.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
