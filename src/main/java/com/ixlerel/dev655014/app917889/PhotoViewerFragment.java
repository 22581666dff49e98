/*
 * Keeps everything a page shows in its arguments bundle, which the platform restores when it
 * recreates the fragment; only the cache reference lives in a field. onCreateView reads the
 * bundle, fills in the texts and asks the shared ImageCache for the photo. setCaptionVisible
 * updates both the bundle and the live panel.
 */
package com.ixlerel.dev655014.app917889;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of a photo viewer: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    /**
     * Set only by newInstance, so a recreated fragment starts with null and onCreateView falls
     * back to the shared instance.
     */
    private ImageCache imageCache;
    /**
     * Null until onCreateView runs.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsShown, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ASSET_PATH);
        ((TextView) root.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) root.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = root.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        ImageView photo = root.findViewById(R.id.photo);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The tag must be set before the task starts, because ImageLoadTask shows its result only
        // while the tag still equals this path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // Lets the activity's context-menu handling receive long-presses on the photo.
        getActivity().registerForContextMenu(photo);
        return root;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Written even when there is no view yet, so a view built later starts in the new state.
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);
        if (captionPanel == null) {
            return;
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // The fade lasts 300 ms, while the visibility changes at once.
            fade.setDuration(300);
            captionPanel.startAnimation(fade);
        }
    }
}
