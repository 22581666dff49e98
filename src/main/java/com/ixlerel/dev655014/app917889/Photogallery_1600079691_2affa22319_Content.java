/*
 * Shows a gallery's bundled image assets in a swipeable pager, one fragment per entry of the
 * filename, title and caption string arrays, and lets the user toggle captions, share a photo or
 * set it as wallpaper. Sharing copies the asset into private storage and exposes it through
 * FileProvider. Setting a wallpaper first passes through a storage permission check, then copies
 * the asset to the public Pictures folder, resolves a MediaStore Uri and offers an
 * ACTION_ATTACH_DATA chooser, falling back to writing the stream straight into WallpaperManager.
 * The caption flag is shared by the options menu, the page listener and the adapter, and it is
 * saved across recreation. The wallpaper flag is shared with the broadcast receiver.
 */
package com.ixlerel.dev655014.app917889;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
 * Acts as its own page change listener so caption state follows swipes. Because onCreate assigns
 * pager and adapter, no menu, permission or page callback may run before it.
 */
public class Photogallery_1600079691_2affa22319_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * A single static instance shared by every instance of this activity, used only to decide
     * whether the parent screen is reachable.
     */
    private static ActivityHelper helper = new ActivityHelper();
    int selectedIndex = -1;
    private boolean useIndexExtra = true;
    /**
     * Evaluated once per instance at construction. It hides the wallpaper menu entries and
     * short-circuits both wallpaper paths when false.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;
    /**
     * The same receiver instance is registered in onCreate and unregistered in onDestroy, which is
     * why it is created once and kept final.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * True only between starting a direct WallpaperManager write and either its failure or the
     * receiver's toast, so the success toast is tied to changes this activity made itself.
     */
    private boolean wallpaperJustSet = false;
    /**
     * Only a default; onCreate and onRestoreInstanceState overwrite it from saved state.
     */
    private boolean captionsVisible = captionsAllowed;
    private ImageCache imageCache = null;

    private int permissionRequestCode;
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;

    private Uri exportPhotoToStorage(int index, boolean forWallpaper) {
        String rawUri = getPhotoAssetPath(index);
        String uriStr = "";
        Uri fileUri = null;
        File file = null;

        if (rawUri != ""){
            fileUri = Uri.parse(rawUri);

            if (fileUri != null){
                String displayName = fileUri.getLastPathSegment();
                // The extension keeps its dot, so "beach.png" gives ".png".
                String fileExt = displayName.substring(displayName.lastIndexOf("."));
                // For wallpaper exports only the base name is replaced, so "beach.png" becomes
                // "wallpaper.png", and repeated exports become "wallpaper1.png", "wallpaper2.png"
                // and so on through uniqueFileUri.
                if (forWallpaper){
                    if (displayName != null && !"".equals(displayName)) {
                        int pos = displayName.lastIndexOf(".");
                        fileExt = displayName.substring(pos);
                        displayName = "wallpaper";
                    } else {
                        displayName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else if (displayName == null || "".equals(displayName)) {
                    displayName = "image";
                    fileExt = ".jpg";
                }

                File publicPicDirFile = null;
                // getExternalStoragePublicDirectory exists only from API 8. Older devices build
                // the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicPicDirFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
                } else {
                    publicPicDirFile = new File(
                        Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda"
                    );
                }
                // Creates the whole folder tree on the first export so that the file written below
                // has a parent directory.
                if (!publicPicDirFile.exists()){
                    publicPicDirFile.mkdirs();
                }
                uriStr = publicPicDirFile.getAbsolutePath();
                if (uriStr != null){
                    uriStr = uniqueFileUri(uriStr, displayName, fileExt);
                }

                fileUri = null;
                if (uriStr != null){
                    fileUri = Uri.parse(uriStr);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null){
                    try {
                        // openFd works only on assets stored uncompressed in the APK. On a
                        // compressed asset it throws an IOException, which lands in the catch
                        // below.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(rawUri);
                        copyAssetToFile(fd, file);

                        // The scan broadcast lets gallery apps, and the DATA lookup in
                        // findOrInsertMediaUri, see the newly written file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(fileUri);
                        sendBroadcast(mediaScanIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return fileUri;
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Uri mediasUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        String[] idColumn = {MediaStore.Images.Media._ID};
        String queryWhere = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = { filePath };
        // The resolver may return a null cursor, which is handled like an empty result.
        Cursor cursor = contentResolver.query(mediasUri, idColumn, queryWhere, selectionArgs, null);
        Uri mediaUri = null;

        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            mediaUri = Uri.withAppendedPath(mediasUri, String.valueOf(cursor.getInt(idColumnIndex)));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            mediaUri = contentResolver.insert(mediasUri, values);
        }
        // Closed after either branch, since the insert path also ran with the cursor still open.
        if (cursor != null) cursor.close();
        return mediaUri;
    }

    /**
     * Appends an increasing counter to the base name until no file with that name exists. For
     * example, with "image.jpg" and "image1.jpg" already present, the counter stops at 2 and the
     * result ends in "image2.jpg". The check and the later write are separate steps, so uniqueness
     * holds only at the moment of the check.
     */
    private static String uniqueFileUri(String targetDir, String fileName, String extensionName) {
        String fileNameExt = fileName + extensionName;
        File file = new File(targetDir, fileNameExt);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileNameExt = fileName + counter + extensionName;
            file = new File(targetDir, fileNameExt);
        }
        return "file://" + targetDir + File.separator + fileNameExt;
    }

    /**
     * Entry point for every wallpaper request from the menus. With the write permission already
     * granted it sets the wallpaper at once. Otherwise it shows a rationale or requests the
     * permission directly, and the answer returns through onRequestPermissionsResult under code 2.
     */
    private void requestStoragePermission() {
        // Code 2 must match both the literal in the direct request below and the case in
        // onRequestPermissionsResult, or a grant would never trigger the wallpaper step.
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission to write to external storage is missing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                    getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both dialog buttons share this listener, so only the positive button
                            // leads to a permission request and cancel simply closes the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(Photogallery_1600079691_2affa22319_Content.this,
                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                            }
                        }
                    });
            } else {
                // Permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        } else {
            // From API 9 the chooser path is used. Before that, the asset is written straight into
            // WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                setAsWallpaperViaIntent(pager.getCurrentItem());
            } else {
                setWallpaperFromAsset(pager.getCurrentItem());
            }
        }
    }

    /**
     * instantiateItem returns the fragment already attached for that position, or creates one
     * through getItem and records it in fragmentCache. The bounds check drops positions that do
     * not exist, such as position + 1 on the last page during a scroll.
     */
    private void applyCaptionStateToPage(int index, boolean captionsVisible, boolean animated) {
        if (index >= 0 && index < adapter.getCount()) {
            PhotoViewerFragment oldFragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
            if (oldFragment != null) {
                oldFragment.setCaptionVisible(captionsVisible, animated);
            }
        }
    }

    /**
     * Streams the asset through an 8 KB buffer into the target file. An IOException is printed and
     * rethrown to the caller. Both streams are closed in finally, input first and then output,
     * which also flushes the buffered output.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {

            final byte[] buffer = new byte[8192];

            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            int bytesCopied = 0;
            while ((bytesCopied = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesCopied);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Both buttons get the same listener, so the listener must check which button was pressed to
     * tell OK from cancel.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener)
                .create()
                .show();
    }
    /**
     * Copies the asset into the app's private files directory under a name made from the current
     * milliseconds plus the asset's extension, for example 123456 and ".png" give "123456.png". It
     * wraps that file in a FileProvider content Uri. The authority is the package name plus
     * ".provider" and must match a declared provider. Returns null when sharing is off, the path
     * is empty, or any step throws.
     */
    private Intent buildShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                String extension = assetPath.substring(assetPath.lastIndexOf("."));
                String shareFileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), shareFileName);
                try {
                    try (InputStream myInput = getAssets().open(assetPath)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        try (FileOutputStream myOutput = new FileOutputStream(file)) {
                            // read returns -1 at end of stream, and the loop also stops on 0, so
                            // the copy ends at the first empty read.
                            while ((length = myInput.read(buffer, 0, 1024)) > 0) {
                                myOutput.write(buffer, 0, length);
                            }
                        }
                    }
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Without this grant the receiving app could not open the FileProvider Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception e) {
                    // sharing is not possible without the copied file
                }
            }
        }
        return null;
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }
    /**
     * A null from buildShareIntent passes straight through, and both callers skip startActivity in
     * that case.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(index);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a pager index to the asset path "<gallery folder>/gallery_5/<filename>" using the
     * filename array. Returns an empty string for an index outside the array or a blank entry, and
     * every caller tests for that empty value before touching assets.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFilenames = getResources().getStringArray(R.array.Photogallery_1600079691_2affa22319_photo_files);
        String assetPath = "";

        if (index >= 0 && index < photoFilenames.length) {
            String filename = photoFilenames[index];
            if (!filename.equals("")) {
                assetPath = "Photogallery_1600079691_2affa22319/" + "gallery_" + 5 + "/" + filename;
            }
        }

        return assetPath;
    }
    /**
     * On API 9 and later, or when WallpaperFallback prefers the chooser, this delegates to
     * setAsWallpaperViaIntent. Otherwise it streams the asset directly into WallpaperManager and
     * shows a failure toast on IOException.
     */
    private void setWallpaperFromAsset(int index) {
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                setAsWallpaperViaIntent(index);
                return;
            }
            
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                try {
                    // Set before the write because the ACTION_WALLPAPER_CHANGED broadcast that the
                    // receiver waits for is triggered by setStream itself.
                    wallpaperJustSet = true;
                    Resources res = getResources();
                    try (InputStream is = res.getAssets().open(assetPath)) {
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(is);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperJustSet = false;
                    Toast.makeText(Photogallery_1600079691_2affa22319_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the photo to public storage, looks up or inserts its MediaStore row, and offers an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no activity handles
     * the chooser, it tries WallpaperFallback and then a direct WallpaperManager write of the
     * asset.
     */
    private void setAsWallpaperViaIntent(int index) {
        if (wallpaperSupported) {
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                // wallpaperSupported is true inside this branch, so the export always uses the
                // "wallpaper" base name.
                Uri fileUri = exportPhotoToStorage(index, wallpaperSupported);
                File file = new File(fileUri.getPath());
                Uri uri = findOrInsertMediaUri(this, file);
                
                if (uri != null) {
                    Intent in = new Intent(Intent.ACTION_ATTACH_DATA);
                    in.setDataAndType(uri, "image/*");
                    in.putExtra("mimeType", "image/*");
                    // The handler chosen by the user needs these grants to open the MediaStore
                    // Uri.
                    in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    
                    Intent chooser = Intent.createChooser(in, 
                        getString(R.string.set_as_chooser_title)
                    );
                    // NEW_TASK lets the chooser's target start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // try native wallpaper changer
                        if ( WallpaperFallback.isAvailable() ) {
                            WallpaperFallback.launch(this);
                            return;
                        }
                        
                        // try fallback to previous API
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperJustSet = true;
                                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioError) {
                                    wallpaperJustSet = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException err) {
                            // could not set wallpaper
                        }
                    }
                }
            }
        }
    }

    // Scroll state changes need no handling.
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Keeps captions of the visible pages in sync while scrolling.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a drag is in progress both the current page and the next one can be on screen, so
        // both are kept in line with the flag without animating.
        applyCaptionStateToPage(position, captionsVisible, false);
        applyCaptionStateToPage(position + 1, captionsVisible, false);
    }

    // Called when a new page becomes selected.
    @Override
    public void onPageSelected(int position) {
        pager.activeView = null;

        applyCaptionStateToPage(position, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079691_2affa22319_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Replaces each unpinned detail style with its pinned counterpart. For example,
     * UnpinnedNoImage becomes PinnedNoImage, and any other style is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int baseStyle = super.getDetailOverridesResId();

        if (baseStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) return R.style.DetailOverrides_PinnedWithBackgroundImage;
        if (baseStyle == R.style.DetailOverrides_UnpinnedNoImage) return R.style.DetailOverrides_PinnedNoImage;
        return baseStyle;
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
        return helper.isParentReachable(this, "material");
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
     * Group ids match those added in onCreateContextMenu: 1 means wallpaper and 3 means share.
     * Group 2 is consumed without any action, and other groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) requestStoragePermission();
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent chooser = createShareChooser(index);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;

                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Caption state is restored before the adapter exists so that getItem hands the right flag to
     * the first fragments it builds. The pager is set up before the index extra is read because
     * setCurrentItem needs an adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1600079691_2affa22319_activity_title);

        if (savedInstanceState != null) {
            // Defaults to showing captions when the saved bundle lacks the key.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsAllowed;
        }

        imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages, for example 32px on a display with
        // density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        if (useIndexExtra) {
            // This local hides the field of the same name, and only the extra's value is used
            // here.
            int selectedIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedIndex = extras.getInt("index_position", -1);
            }
            // -1 means the extra was absent, so the pager stays on page 0. Otherwise it jumps to
            // the requested page without animation.
            if (selectedIndex != -1) {
                pager.setCurrentItem(selectedIndex, false);
            }
        }
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * The group id added here, 1 for wallpaper and 3 for share, is what onContextItemSelected
     * switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflated items are pruned to match the feature flags. The share item is added in code with
     * id R.id.share, so it reaches the same share case in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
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

    /**
     * Pairs with the registration in onCreate, so the receiver stays registered for the activity's
     * whole lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Toggling captions animates the current page and updates every other cached fragment without
     * animation. Cleared weak references are skipped, and pages that are not yet built get the new
     * flag from getItem when they are created.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                applyCaptionStateToPage(index, captionsVisible, true);
                for (int i = 0, len = adapter.getCount(); i < len; i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> fragRef = adapter.fragmentCache.get(i);
                    if (fragRef != null) {
                        cached = fragRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != index && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                // No wallpaperSupported check is made here because onCreateOptionsMenu removes
                // this item when wallpapers are unsupported.
                requestStoragePermission();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * An empty grantResults array means the request was cancelled, so only an actual grant under
     * code 2 proceeds to set the current page as wallpaper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // if request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // set wallpaper
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        setAsWallpaperViaIntent(pager.getCurrentItem());
                    } else {
                        setWallpaperFromAsset(pager.getCurrentItem());
                    }

                }
            }
            break;

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Reads the flag before the superclass restores state, using the same key and default as
     * onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * "CaptionState" is the key read back in onCreate and onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

            if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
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

    /**
     * Supplies one fragment per photo and keeps weak references to the live fragments by position,
     * so the caption toggle can reach off-screen pages without keeping them from being collected.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Clears the weak reference but leaves the map entry, so a later lookup finds a reference
         * whose target is null.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragRef = fragmentCache.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }

        /**
         * Reads the filename array on every call, so the page count always equals the number of
         * filename entries.
         */
        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1600079691_2affa22319_photo_files).length;
        }

        /**
         * Uses the same position in the filename, title and caption arrays, so the title and
         * caption arrays need at least as many entries as the filename array. Unlike
         * getPhotoAssetPath, a blank filename is not filtered out here.
         */
        @Override
        public Fragment getItem(int position) {
            Resources resources = getResources();
            PhotoViewerFragment fragment = null;
            if (resources != null) {
                String[] filenames = resources.getStringArray(R.array.Photogallery_1600079691_2affa22319_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1600079691_2affa22319_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1600079691_2affa22319_photo_captions);
                if (filenames != null && titles != null && captions != null) {
                    fragment = PhotoViewerFragment.newInstance(
                        "Photogallery_1600079691_2affa22319/" + "gallery_" + 5 + "/" + filenames[position],

                        titles[position],
                        captions[position],
                        captionsVisible,
                        imageCache
                    );
                    return fragment;
                }
            }
            return fragment;
        }

        /**
         * Called both by the pager and by applyCaptionStateToPage. Each call replaces any earlier
         * weak reference for the position with one to the fragment now attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fragRef = fragmentCache.get(position);
                if (fragRef != null) {
                    fragRef.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }

    // Tells the user that the wallpaper was set once the system reports the change.
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Fires for any wallpaper change. The toast appears only when this activity set the flag,
         * and clearing it limits the toast to one per set, so changes made through the chooser,
         * which never sets the flag, show no toast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperJustSet) {

                Toast.makeText(
                    context,
                    R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG)
                   .show();

                wallpaperJustSet = false;
            }
        }

    }

}
