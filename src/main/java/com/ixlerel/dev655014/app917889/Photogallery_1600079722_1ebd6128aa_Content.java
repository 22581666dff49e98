/*
 * Shows the photos bundled as app assets in a swipeable pager, one PhotoViewerFragment per page,
 * and lets the user toggle captions, share the current photo, or set it as wallpaper. Asset paths
 * come from a string-array resource, and PhotoPagerAdapter keeps weak references to the pages it
 * builds so that a caption toggle can reach them. Sharing copies the asset into internal storage
 * and hands it out through a FileProvider URI. Setting a wallpaper first checks the storage
 * permission, then either streams the asset straight into WallpaperManager or saves a copy to the
 * public pictures folder and offers a "set as" chooser. wallpaperSetPending links each direct set
 * to WallpaperChangeReceiver, which shows a success toast when the system reports the change.
 */
package com.ixlerel.dev655014.app917889;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page-change listener, so the pages around the scroll position
 * are kept in step with captionsVisible.
 */
public class Photogallery_1600079722_1ebd6128aa_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static and shared by all instances; here it is only used by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int lastSelectedPosition = -1;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean applyIntentIndex = true;
    /**
     * Set once, when the activity is constructed; it decides whether the wallpaper menu entries
     * appear and whether either wallpaper path does anything.
     */
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean canShare = true;
    private boolean captionsAvailable = true;
    /**
     * Final so that the instance registered in onCreate is the same one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager set. It is cleared when that set fails, or by
     * WallpaperChangeReceiver after it shows the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts equal to captionsAvailable and is replaced by the "CaptionState" value from saved
     * state when the activity is recreated.
     */
    private boolean captionsVisible;
    /**
     * Stays null until onCreate; PhotoPagerAdapter.getItem passes it to every fragment it builds.
     */
    private ImageCache imageLoader;
    /**
     * Set to 2 and used by the rationale dialog's request; onRequestPermissionsResult compares
     * against the literal 2.
     */
    private int permissionRequestCode;

    public Photogallery_1600079722_1ebd6128aa_Content() {
        captionsVisible = captionsAvailable;
        imageLoader = null;
    }

    private Uri saveToPicturesDir(int position, boolean isWallpaper) {
        Uri wallpaperUri = null;
        String photoPath = getPhotoAssetPath(position);
        if (photoPath == "")
            return wallpaperUri;
        final Uri photoAssetUri = Uri.parse(photoPath);
        if (photoAssetUri == null)
            return wallpaperUri;
        final String photoFileName = photoAssetUri.getLastPathSegment();
        // The extension keeps its dot; for "sunset.png" this gives ".png".
        String photoExt = photoFileName.substring(photoFileName.lastIndexOf("."));
        String newPhotoName = photoFileName;
        // The only caller passes canSetWallpaper, which is true there, so this branch runs:
        // "sunset.png" becomes base "wallpaper" with ".png", and the file is saved as
        // wallpaper.png, or as wallpaper1.png if that already exists.
        if (isWallpaper) {
            if (photoFileName == null || "".equals(photoFileName)) {
                newPhotoName = "wallpaper";
                photoExt = ".jpg";
            } else {
                newPhotoName = "wallpaper";
                photoExt = photoFileName.substring(photoFileName.lastIndexOf("."));
            }
        } else {
            if (photoFileName == null || "".equals(photoFileName)) {
                newPhotoName = "image";
                photoExt = ".jpg";
            }
        }
        File picturesFolder;
        // From FROYO on, the platform's public Pictures directory is used; older builds join the
        // external storage root and "Pictures" by hand. Both end in the same subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picturesFolder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
        } else {
            picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "Pictures" + File.separator + "Status Adda");
        }
        // Creates the subfolder and any missing parents the first time something is saved.
        if (!picturesFolder.exists()) {
            picturesFolder.mkdirs();
        }
        String parentDir = picturesFolder.getAbsolutePath();
        String newPhotoPath = null;
        if (parentDir != null)
            newPhotoPath = buildUniqueFileUrl(parentDir, newPhotoName, photoExt);
        final Uri photoUri = (newPhotoPath != null) ? Uri.parse(newPhotoPath) : null;
        File newPhotoFile = (photoUri != null) ? new File(photoUri.getPath()) : null;
        try {
            if (newPhotoFile != null) {
                copyAssetToFile(getResources().getAssets().openFd(photoPath), newPhotoFile);
                // The scan makes the copy show up in gallery apps; findOrInsertMediaUri then looks
                // up or adds its MediaStore row.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        wallpaperUri = photoUri;
        return wallpaperUri;
    }

    /**
     * Turns a file path into a MediaStore content Uri. It looks for an image row whose DATA column
     * equals the absolute path and, if one exists, returns EXTERNAL_CONTENT_URI with that row's id
     * appended. Otherwise, if the file exists, it inserts a row holding only DATA and returns the
     * new Uri; if the file is missing it returns null. The insert covers the case where the media
     * scan started by saveToPicturesDir has not finished yet.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        final String absPath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{absPath},
                null);
        // The cursor is closed on both the found and not-found paths before anything is returned.
        if (cursor != null && cursor.moveToFirst()) {
            final int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int id = cursor.getInt(idColumn);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) cursor.close();

        if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absPath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        }

        return null;
    }

    private static String buildUniqueFileUrl(String parentDir, String newPhotoName, String photoExt) {
        String prefix = newPhotoName + photoExt;
        File existingFile = new File(parentDir, prefix);
        int uniqueCounter = 0;
        String newPhotoPath;
        for (newPhotoPath = prefix;
             existingFile.exists();
             newPhotoPath = prefix) {
            ++uniqueCounter;
            prefix = newPhotoName + uniqueCounter + photoExt;
            existingFile = new File(parentDir, prefix);
        }
        return "file://" + parentDir + File.separator + newPhotoPath;
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, the wallpaper is applied to the current page
     * at once. Otherwise the permission is requested, with a rationale dialog first when the
     * system asks for one. The grant arrives in onRequestPermissionsResult under code 2, which
     * then applies the wallpaper; a denial does nothing.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest
                    .permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same listener is attached to both dialog buttons, so only
                                // the OK button leads to a request.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1600079722_1ebd6128aa_Content.this,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * The bounds check skips indices outside the adapter, such as position + 1 on the last page
     * during a scroll. instantiateItem returns the fragment already attached at that index or
     * creates one, and the override also records it in fragmentRefs.
     */
    private void setFragmentCaptionState(int pos, boolean showCaptions, boolean animate) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment currentPhoto = (PhotoViewerFragment) pagerAdapter
                    .instantiateItem(pager, pos);
            if (currentPhoto != null)
                currentPhoto.setCaptionVisible(showCaptions, animate);
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is logged and
     * rethrown to the caller, and both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor fromAssetDescriptor,
                                        File destFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outStream = null;
        try {
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(fromAssetDescriptor.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int countBytesRead;
            while ((countBytesRead = inputStream.read(buf)) != -1) {
                outStream.write(buf, 0, countBytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outStream != null)
                    outStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Both buttons send the same callback, which tells them apart by the button id it receives.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener callback) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, callback)
                .create().show();
    }

    /**
     * Copies the page's asset into the app's internal files directory as <current millis><ext>,
     * then wraps it in a content Uri under the authority packageName + ".provider". The read-grant
     * flag lets the receiving app open that Uri. Any failure, including a missing asset or an
     * unknown authority, makes the method return null.
     */
    private Intent createShareIntent(int position) {
        if (canShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photoPath = getPhotoAssetPath(position);
            if (photoPath != "") {
                String photoExt = photoPath.substring(photoPath.lastIndexOf("."));
                // A timestamp name keeps the extension and gives successive shares separate files,
                // so an earlier copy that another app may still be reading is not overwritten.
                String photoFileName = System.currentTimeMillis() + photoExt;
                File shareFile = new File(getFilesDir(), photoFileName);
                try {
                    try (InputStream i = getAssets().open(photoPath)) {
                        byte[] buff = new byte[1024];
                        int ln = 0;
                        try (FileOutputStream f = new FileOutputStream(shareFile)) {
                            while ((ln = i.read(buff, 0, 1024)) > 0) {
                                f.write(buff, 0, ln);
                            }
                        }
                    }
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", shareFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return shareIntent;
                } catch (Exception e) {
                    // sharing is skipped when the photo cannot be copied
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in the system chooser titled share_using; a null intent is passed on
     * as null, so callers skip startActivity.
     */
    private Intent createShareChooser(int position) {
        if (canShare) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                String title = getString(R.string.share_using);
                return Intent.createChooser(shareIntent, title);
            }
        }
        return null;
    }

    /**
     * Maps a page index to an asset path by prefixing the gallery's asset folder; an entry "a.jpg"
     * at index 0 gives "Photogallery_1600079722_1ebd6128aa/gallery_12/a.jpg". An index out of
     * range or an empty entry gives "", which every caller checks before using the path.
     */
    private String getPhotoAssetPath(int pos) {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(
                R.array.Photogallery_1600079722_1ebd6128aa_photo_files);
        return pos >= 0
                && pos < photoFiles.length
                && !photoFiles[pos].equals("")
                ? "Photogallery_1600079722_1ebd6128aa/gallery_12/" + photoFiles[pos] : "";
    }

    /**
     * Does nothing unless canSetWallpaper is true. Below GINGERBREAD, when the fallback does not
     * prefer the chooser, the asset is streamed straight into WallpaperManager; in every other
     * case launchSetAsIntent is used.
     */
    private void applyWallpaper(int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
                String photoPath = getPhotoAssetPath(position);
                if (photoPath != "") {
                    try {
                        // Set before the stream is handed over, so the ACTION_WALLPAPER_CHANGED
                        // broadcast that follows finds it true and shows the success toast.
                        wallpaperSetPending = true;
                        try (InputStream photoAssetStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(photoAssetStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                launchSetAsIntent(position);
            }
        }
    }

    /**
     * Saves a copy to the pictures folder, turns it into a MediaStore content Uri, and offers an
     * ACTION_ATTACH_DATA chooser with read and write grants so the chosen app can use the image.
     * If no activity can handle it, WallpaperFallback is launched when available; otherwise the
     * wallpaper is set directly, the same way applyWallpaper does it.
     */
    private void launchSetAsIntent(int position) {
        if (canSetWallpaper) {
            String photoPath = getPhotoAssetPath(position);
            if (photoPath != "") {
                Uri photoUri = saveToPicturesDir(position, canSetWallpaper);
                final File photoFile = new File(photoUri.getPath());
                final Uri contentUri = findOrInsertMediaUri(this, photoFile);
                if (contentUri != null) {
                    Intent chooserIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    chooserIntent.setDataAndType(contentUri, "image/*");
                    // A plain "mimeType" extra alongside the intent's type, for handlers that read
                    // it.
                    chooserIntent.putExtra("mimeType", "image/*");
                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    chooserIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(
                            chooserIntent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in a task of its own.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException nfex) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            // no "set as" handler: set the wallpaper directly
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        try (InputStream photoAssetStream = getResources().getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(photoAssetStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * While the user swipes, the two pages on screen (position and the one to its right) get the
     * current caption state without animation, so the page sliding in already matches.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setFragmentCaptionState(position, captionsVisible, false);
        setFragmentCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * A page built before the last caption toggle may not match the toggle, so the newly selected
     * page is set to the current state here.
     */
    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        setFragmentCaptionState(position, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079722_1ebd6128aa_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart, for example
     * DetailOverrides_UnpinnedNoImage becomes DetailOverrides_PinnedNoImage; any other style is
     * returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int activityThemeId = super.getDetailOverridesResId();
        if (activityThemeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            activityThemeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (activityThemeId == R.style.DetailOverrides_UnpinnedNoImage) {
            activityThemeId = R.style.DetailOverrides_PinnedNoImage;
        }
        return activityThemeId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Passes the "material" variant to the shared static helper.
     */
    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The group ids match those added in onCreateContextMenu: 1 asks for the wallpaper and 3
     * shares. Group 2 is consumed with no action, and a pager with no current item (-1) falls
     * through to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (canSetWallpaper)
                    ensureStoragePermission();
                return true;
            case 2:
                return true;
            case 3:
                if (canShare) {
                    Intent sendImagesIntent = createShareChooser(position);
                    if (sendImagesIntent != null)
                        startActivity(sendImagesIntent);
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Order matters here. The saved caption state and imageLoader are set before the adapter is
     * created, because getItem reads both when it builds pages. The receiver registered here is
     * unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1600079722_1ebd6128aa_activity_title);
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        imageLoader = ImageCache.getInstance(this);
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, wallpaperChangedFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16dp to whole pixels; at a density of 2.0 this gives a margin of 32 px between
        // pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (applyIntentIndex) {
            int initialPosition = -1;
            Intent intent = getIntent();
            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null)
                initialPosition = intentExtras.getInt("index_position", -1);
            // -1 means no index was passed, and the pager stays on page 0. With false the pager
            // jumps to the page without a scroll animation.
            if (initialPosition != -1)
                pager.setCurrentItem(initialPosition, false);
        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout, AdPlacement.CONTENT);
    }

    /**
     * Item ids and order are all 0; only the group id tells the entries apart in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            int groupId = 1;
            int itemIdOrder = 0;
            int titleRes = R.string.photo_context_menu_wallpaper;
            menu.add(groupId, itemIdOrder, itemIdOrder, titleRes);
        }
        if (canShare) {
            int groupId = 3;
            int itemIdOrder = 0;
            int titleRes = R.string.photo_context_menu_share;
            menu.add(groupId, itemIdOrder, itemIdOrder, titleRes);
        }
    }

    /**
     * Removes the captions and wallpaper entries when they are not allowed, then adds a share item
     * under R.id.share, so onOptionsItemSelected handles it like the inflated items. The share
     * item is always shown as an action with the share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (canShare) {
            int groupId = 0;
            int itemId = R.id.share;
            int order = 0;
            int titleRes = R.string.options_menu_share;
            MenuItem shareMenuItem = menu.add(groupId, itemId, order, titleRes);
            if (shareMenuItem != null) {
                int showAsActionFlags = MenuItem.SHOW_AS_ACTION_ALWAYS;
                shareMenuItem.setShowAsAction(showAsActionFlags);
            }
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the content ad into the same layout that onCreate uses.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout, AdPlacement.CONTENT);
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.captions:
                // The current page animates the switch; the pages already created next to it
                // switch without an animation. Entries whose fragment has been collected or
                // cleared are skipped.
                captionsVisible = !captionsVisible;

                // The current page gets the animated switch here; the loop below skips it through
                // i != currentPosition, so it is not switched a second time.
                int currentPosition = pager.getCurrentItem();
                setFragmentCaptionState(currentPosition, captionsVisible, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(i);
                    if (reference != null)
                        fragment = reference.get();
                    PhotoViewerFragment frg = (PhotoViewerFragment) fragment;
                    boolean isTargetVisible = (i != currentPosition) && frg != null;
                    if (isTargetVisible)
                        frg.setCaptionVisible(captionsVisible, false);
                }
                return true;
            // Goes through the same permission check as the context-menu entry.
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                return true;
            case R.id.share:
                int position = pager.getCurrentItem();
                Intent sendImagesIntent = createShareChooser(position);
                if (sendImagesIntent != null)
                    startActivity(sendImagesIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 2 matches both request sites. The wallpaper is applied to the page that is current when
     * the result arrives, which may differ from the page when it was requested. A denial, or empty
     * results from a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                applyWallpaper(pager.getCurrentItem());
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses true when the key is missing; the value is the one onSaveInstanceState wrote.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes under "CaptionState", the key read by onCreate and onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null)
            outState.putBoolean("CaptionState", captionsVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * photo_main supplies the pager and contentAdLayout views that onCreate looks up.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * The page count is the length of the photo files array. Page i is built from index i of the
     * files, titles and captions arrays, so the titles and captions arrays must be at least as
     * long as the files array.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to the fragment last built for it. Weak references keep the map from
         * holding pages the pager has dropped; entries are cleared but never removed.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reads the resource array again on every call rather than caching its length.
         */
        @Override
        public final int getCount() {
            return getResources()
                    .getStringArray(R.array.Photogallery_1600079722_1ebd6128aa_photo_files).length;
        }

        /**
         * Builds the asset path with the same prefix as getPhotoAssetPath, but does not filter
         * empty entries. Each fragment receives the caption state at build time and the shared
         * imageLoader.
         */
        @Override
        public final Fragment getItem(int pos) {
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(
                        R.array.Photogallery_1600079722_1ebd6128aa_photo_files);
                String[] photoTitles = resources.getStringArray(
                        R.array.Photogallery_1600079722_1ebd6128aa_photo_titles);
                String[] photoCaptions = resources.getStringArray(
                        R.array.Photogallery_1600079722_1ebd6128aa_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1600079722_1ebd6128aa/gallery_12/"
                            + photoFiles[pos], photoTitles[pos], photoCaptions[pos],
                            captionsVisible, imageLoader);
                }
            }
            return null;
        }

        /**
         * Clears the old reference for this position before replacing it, so anything still
         * holding the previous reference gets null.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object createdFragment = super.instantiateItem(container, position);
            if (createdFragment != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) createdFragment;
                WeakReference<Fragment> weakReference = fragmentRefs.get(position);
                if (weakReference != null)
                    weakReference.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return createdFragment;
        }

        /**
         * Clears the reference but keeps the key, so the caption loop in onOptionsItemSelected
         * finds a null fragment and skips it.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            final WeakReference<Fragment> weakReference = fragmentRefs.get(position);
            if (weakReference != null)
                weakReference.clear();
        }
    }

    /**
     * Listens for the system wallpaper-changed broadcast and shows a toast only when this activity
     * has just set the wallpaper directly; changes made through the chooser or by other apps show
     * nothing.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
