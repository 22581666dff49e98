/*
 * Shows a swipeable pager of photos that ship as app assets, with the file names, titles and
 * captions read from parallel string-array resources. PhotoPagerAdapter creates one
 * PhotoViewerFragment per page and keeps weak references to them by position, so that caption
 * toggles from the options menu and scroll callbacks can reach pages that are already built. The
 * options and context menus offer a caption toggle, setting the current photo as wallpaper, and
 * sharing. Setting wallpaper first goes through the storage permission check, then either writes
 * the asset straight to WallpaperManager or copies it to public storage and opens an "attach data"
 * chooser. Sharing copies the asset into private storage and exposes it through a FileProvider,
 * and caption visibility is saved and restored under the "CaptionState" key.
 */
package com.ixlerel.dev655014.app917889;

import android.Manifest;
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
import android.widget.Toast;

import com.ixlerel.dev655014.app917889.AdPlacement;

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

public class Photogallery_1600079715_61e36d3252_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance of this activity; it is used only to
     * answer isParentReachable.
     */
    private static AndromoActivity.ActivityHelper navigationHelper = new AndromoActivity.ActivityHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    private int permissionRequestCode;
    int pendingPosition = -1;
    /**
     * Never changed in this class, so onCreate always honours the "index_position" extra from the
     * launch intent.
     */
    private boolean restorePosition = true;
    /**
     * Computed once when the activity is constructed. When it is false, the wallpaper menu entries
     * are not shown, and setWallpaper and setAsImage do nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it
     * only listens while the activity exists.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager write, so the receiver shows its success
     * toast only for wallpaper changes this activity started. The receiver clears it again after
     * showing the toast.
     */
    private boolean wallpaperJustSet = false;
    /**
     * Starts equal to captionsAvailable. onCreate replaces it with the saved value when the
     * activity is recreated.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Stays null until onCreate sets it. onCreate does this before the adapter exists, because
     * getItem passes it to every new fragment.
     */
    private ImageCache photoLoader = null;

    private Uri exportPhotoToStorage(int position, boolean forWallpaper) {
        String photoPath = getPhotoPath(position);
        File file = null;
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String baseName = photoUri.getLastPathSegment();
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // For wallpaper exports the name is replaced by "wallpaper" and the original
                // extension is kept. Other exports keep the asset's own file name.
                if (forWallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    extension = ".jpg";
                }
                File externalStorageDirectory;
                // getExternalStoragePublicDirectory exists from API 8 (FROYO) on. Older devices
                // get the same Pictures subfolder built by hand under the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    externalStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
                } else {
                    externalStorageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
                }
                // Created on the first export, together with any missing parent directories.
                if (!externalStorageDirectory.exists()) {
                    externalStorageDirectory.mkdirs();
                }
                String absolutePath = externalStorageDirectory.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = buildUniqueFileUrl(absolutePath, baseName, extension);
                }
                Uri uri;
                if (absolutePath != null) {
                    uri = Uri.parse(absolutePath);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                        // The scan broadcast makes the new file visible to gallery apps. Because
                        // the scan runs asynchronously, getMediaUriForFile inserts a row itself
                        // when none is found yet.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    // Finds the MediaStore entry for the file, inserting one if the file exists but is not indexed yet.
    private static Uri getMediaUriForFile(Context context, File file) {
        // The query matches the "_data" column exactly against the absolute path. The first
        // matching row's _id is appended to EXTERNAL_CONTENT_URI; for example, id 42 gives
        // .../images/media/42. The cursor is closed on both the found and the not-found path.
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) cursor.close();
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Reached only when the file has no MediaStore row and does not exist on disk.
        return null;
    }

    // Returns a file:// URL in the directory, appending a counter to the name until it does not collide.
    private static String buildUniqueFileUrl(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int suffix = 0;
        for (; file.exists(); file = new File(directory, fileName)) {
            suffix++;
            fileName = baseName + suffix + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * An inner, non-static receiver, so it can read and reset the activity's wallpaperJustSet
     * flag. Wallpaper changes made by other apps arrive while the flag is false and produce no
     * toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperJustSet) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperJustSet = false;
            }
        }
    }

    /**
     * Request code 2 must match the case in onRequestPermissionsResult, which resumes setWallpaper
     * after a grant. When the permission is already held (checkSelfPermission returns
     * PERMISSION_GRANTED), the wallpaper is set at once.
     */
    private void ensureStoragePermission() {
        // Stored in a field so that the rationale dialog's listener, which runs later, requests
        // the permission with the same code.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True after the user has denied the permission once. The dialog's OK and Cancel
            // buttons share one listener, and only OK goes on to request the permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1600079715_61e36d3252_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
                // In both request branches the wallpaper is not set here.
                // onRequestPermissionsResult sets it once the user grants the permission.
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
        }
        setWallpaper(viewPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter.instantiateItem returns the fragment already held for that
     * position, or creates one through getItem. The override below also records it in
     * fragmentCache. The bounds check drops neighbours that do not exist; for example, with 10
     * photos, position + 1 = 10 on the last page is ignored.
     */
    private void updateFragmentAt(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(visible, animate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        // While the user drags, both the page leaving the screen and the one entering it get the
        // current caption state without animation, so an incoming page never shows the old state.
        updateFragmentAt(position, captionsVisible, false);
        updateFragmentAt(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activeView before caption state is reapplied to the newly selected
        // page.
        viewPager.activeView = null;
        updateFragmentAt(position, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079715_61e36d3252_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps each unpinned detail style to its pinned counterpart; any other style id is returned
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : detailOverridesResId;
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

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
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
     * Dispatches on the group id that onCreateContextMenu assigned: 1 sets the wallpaper and 3
     * shares. Group 2 and a disabled feature fall through to return true, which marks the item as
     * handled without doing anything.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                    return true;
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareChooser = createShareChooser(currentItem);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                    return true;
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1600079715_61e36d3252_activity_title);
        // A saved value wins, defaulting to true if the key is missing. On a fresh start, captions
        // follow captionsAvailable.
        captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : captionsAvailable;
        photoLoader = ImageCache.getInstance(this);
        registerReceiver(wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Puts a 16dp gap between pages, converted to pixels for the screen; at density 2.0 this
        // is 32px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        // The activity listens to its own pager so that scroll and selection events keep captions
        // in sync.
        viewPager.setOnPageChangeListener(this);
        if (restorePosition) {
            int position;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The "index_position" extra selects the starting page. The default of -1 leaves
                // the pager on page 0, and passing false to setCurrentItem jumps without a scroll
                // animation.
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }
        // Loads the content ad into contentAdLayout. onDelayedAdLoad repeats the same call later.
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // The group ids 1 and 3 must match the cases in onContextItemSelected.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Entries for disabled features are removed from the inflated menu. Share is added
            // here in code with the id R.id.share, so onOptionsItemSelected can route it.
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // Flips the flag. The current page changes with animation, and the other cached
                // pages change instantly. Pages created later pick up the new value through
                // getItem.
                captionsVisible ^= true;
                int currentItem = viewPager.getCurrentItem();
                updateFragmentAt(currentItem, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // An entry can be missing, or its referent already cleared by destroyItem or
                    // garbage collection; such pages are skipped.
                    WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission was requested, so only the first result is checked. A denial
                // or an empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Uses the same key and default as onCreate, so both restore paths agree.
            captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Read back under "CaptionState" by onCreate and onRestoreInstanceState.
            bundle.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Errors are logged and rethrown to the caller,
     * and the finally block closes both streams whether or not the copy succeeded.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        // One listener is used for both buttons, so the listener itself must check which button
        // was pressed.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Copies the asset into the app's private files directory, named with the current time in
     * milliseconds plus the original extension (for example <millis>.png). It then wraps the file
     * in a content Uri from the FileProvider with authority package name + ".provider" and grants
     * read access to the receiving app. Any exception returns null, and callers then start
     * nothing.
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                File file = new File(getFilesDir(), System.currentTimeMillis() + extension);
                try {
                    try (InputStream inputStream = getAssets().open(photoPath)) {
                        byte[] buffer = new byte[1024];
                        try (OutputStream fileOutputStream = new FileOutputStream(file)) {
                            while (true) {
                                int read = inputStream.read(buffer, 0, 1024);
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                    }
                    // The authority string must match a provider declared in the manifest, or
                    // getUriForFile throws and the method returns null.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when sharing is disabled or the copy failed. Both callers check for null before
     * calling startActivity.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Builds an asset-relative path from the resource array. An out-of-range position or an empty
     * entry yields "", which callers check; for example, position 5 in a 3-entry array returns "".
     */
    private String getPhotoPath(int position) {
        String[] stringArray = getResources().getStringArray(R.array.Photogallery_1600079715_61e36d3252_photo_files);
        return (position < 0 || position >= stringArray.length || stringArray[position].equals("")) ? "" : ("Photogallery_1600079715_61e36d3252/gallery_10/" + stringArray[position]);
    }

    /**
     * Below API 9 (GINGERBREAD), unless WallpaperFallback prefers a chooser, the asset stream is
     * written straight to WallpaperManager. In every other case setAsImage hands the image to a
     * "set as" chooser. The flag is raised before setStream so the resulting broadcast shows the
     * success toast; on IOException it is lowered again and a failure toast appears instead.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        wallpaperJustSet = true;
                        WallpaperManager.getInstance(this).setStream(getResources().getAssets().open(photoPath));
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException e) {
                        wallpaperJustSet = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                setAsImage(position);
            }
        }
    }

    /**
     * Exports the photo to public storage, resolves its MediaStore Uri, and offers it through an
     * ACTION_ATTACH_DATA chooser. If no activity can handle that, it uses WallpaperFallback when
     * available, and otherwise writes the asset directly to WallpaperManager as setWallpaper does.
     */
    private void setAsImage(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                Uri exportedUri = exportPhotoToStorage(position, wallpaperEnabled);
                Uri mediaUri = getMediaUriForFile(this, new File(exportedUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    // The "mimeType" extra repeats the type for receivers that read it from extras
                    // rather than from the intent type.
                    intent.putExtra("mimeType", "image/*");
                    // Read and write permission on the URI, and the chooser starts in a new task.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                            return;
                        }
                        try {
                            if (photoPath != "") {
                                try {
                                    wallpaperJustSet = true;
                                    WallpaperManager.getInstance(this).setStream(getResources().getAssets().open(photoPath));
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperJustSet = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call to instantiateItem replaces the position's entry in fragmentCache, and destroyItem
     * clears it. References are weak, so the map never keeps a destroyed fragment alive; it only
     * lets caption toggles reach fragments that still exist.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            Object instantiateItem = super.instantiateItem(viewGroup, position);
            if (instantiateItem != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) instantiateItem;
                WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                // A fresh reference is stored even when the same fragment is returned again; the
                // old reference was cleared just above.
                this.fragmentCache.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            super.destroyItem(viewGroup, position, obj);
            WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count is read from the resource array on every call, so it always matches the
            // list that getPhotoPath indexes.
            return Photogallery_1600079715_61e36d3252_Content.this.getResources().getStringArray(R.array.Photogallery_1600079715_61e36d3252_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1600079715_61e36d3252_Content.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1600079715_61e36d3252_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1600079715_61e36d3252_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1600079715_61e36d3252_photo_captions);
                if (!(files == null || titles == null || captions == null)) {
                    // The three arrays are indexed in parallel, so the titles and captions arrays
                    // need at least as many entries as the files array. The current
                    // captionsVisible is passed in so that new pages start in the same state.
                    return PhotoViewerFragment.newInstance("Photogallery_1600079715_61e36d3252/gallery_10/" + files[position], titles[position], captions[position], captionsVisible, photoLoader);
                }
            }
            return null;
        }
    }
}
