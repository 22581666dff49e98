/*
 * Shows a grid of photo thumbnails read from bundled assets, and lets the user open a photo, set
 * it as wallpaper or share it. onCreate sizes the thumbnails from the display and attaches a
 * PhotoAdapter, whose ThumbnailViewHolder reports taps to onResult and builds a long-press menu.
 * onContextItemSelected dispatches that menu on group id (the action) and item id (the adapter
 * position). The wallpaper action first checks the storage-write permission, keeping the position
 * in pendingItemId so onRequestPermissionsResult can resume it. The action either streams the
 * asset into WallpaperManager or exports it to a public Pictures folder and offers a "set as"
 * chooser, and the wallpaperPending flag it sets is read by WallpaperSetReceiver to show a success
 * toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1600079671_97f9f68868 extends AndromoActivity implements IndexCallback {
    /**
     * Shared by all instances; in the code shown it is used only by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper utils = new AndromoActivity.ActivityHelper();
    /**
     * Computed once when the class loads. It is static so the static nested ThumbnailViewHolder
     * can read it when building the long-press menu.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Read by ThumbnailViewHolder to decide whether the share item appears, and by
     * onContextItemSelected before sharing.
     */
    private static boolean shareEnabled = true;
    /**
     * One receiver per activity, so onDestroy unregisters the same object that onCreate
     * registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    PhotoAdapter photoAdapter;
    /**
     * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int themeId = -1;
    /**
     * Request code the permission dialog's OK button passes to requestPermissions; it is set to 2
     * so the result reaches case 2 of onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the long-pressed photo, kept across the asynchronous permission request
     * so the wallpaper action can resume on that photo.
     */
    private int pendingItemId;
    private int savedIndex = -1;
    /**
     * True from the start of a direct WallpaperManager write until that write fails or a
     * wallpaper-changed broadcast is handled.
     */
    private boolean wallpaperPending = false;
    /**
     * Both are 0 until onCreate derives them from the display size.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
     */
    private int layoutMode = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Copies the asset at position into a public Pictures subfolder under a name that is not yet
     * taken, and asks the media scanner to index it. A wallpaper export keeps the extension but
     * uses the base name "wallpaper". Returns null when there is no asset path. Otherwise it
     * returns the file URI even if the copy failed, because the IOException is only logged.
     */
    private Uri exportPhotoToGallery(int position, boolean asWallpaper) {
        File file = null;
        String photoAssetPath = getPhotoAssetPath(position);
        // An empty result stands for a blank entry in the photo array, so nothing is exported.
        if (photoAssetPath != "") {
            Uri assetUri = Uri.parse(photoAssetPath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps its dot; for "sunset.png" this gives ".png".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                // For a wallpaper export, "sunset.png" becomes base "wallpaper" with ".png", so
                // the file is wallpaper.png, or wallpaper1.png if that name is taken.
                if (asWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                // From API 8 the public Pictures directory comes from the platform; older versions
                // build the same Pictures path by hand under the external storage root. Both end
                // in the same subfolder.
                File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
                if (!directory.exists()) {
                    // Creates the subfolder and any missing parents on the first export.
                    directory.mkdirs();
                }
                String absolutePath = directory.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = buildUniqueFileUri(absolutePath, lastPathSegment, extension);
                }
                Uri fileUri = absolutePath != null ? Uri.parse(absolutePath) : null;
                if (fileUri != null) {
                    file = new File(fileUri.getPath());
                }
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoAssetPath), file);
                        // The scan broadcast runs only after a full copy, because an IOException
                        // from the copy jumps past it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and
     * returns a content URI ending in that row's id. With no such row and an existing file, it
     * inserts a row holding only _data and returns the insert result. It returns null when there
     * is no row and no file. The cursor is closed on both the found and not-found paths.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) cursor.close();
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    // Copies the asset into the file; I/O failures are logged and rethrown.
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The loop copies in 8 KB chunks until read returns -1; for example, a 20,000-byte
            // asset is copied in three chunks of 8192, 8192 and 3616 bytes.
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
            // Closing the buffered output stream flushes its last partial buffer, so without this
            // the file could end short.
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

    // Returns a file:// URI in the directory whose name does not exist yet, numbering it if needed.
    private static String buildUniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // Numbering starts at 1 and is appended with no separator. With wallpaper.jpg and
        // wallpaper1.jpg present, the checks run wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg,
        // and the last of these is returned.
        int i = 0;
        while (true) {
            if (file.exists()) {
                i++;
                fileName = baseName + i + extension;
                file = new File(directory, fileName);
            } else {
                return "file://" + directory + File.separator + fileName;
            }
        }
    }

    /**
     * The position is an adapter position, so the full-size array and the thumbnail array read
     * in PhotoAdapter must list the same photos in the same order. An index outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position) {
        String[] stringArray = getResources().getStringArray(R.array.Photogallery_1600079671_97f9f68868_photo_files);
        // A blank entry maps to "", which every caller treats as no photo. Other entries get the
        // same asset folder prefix that PhotoAdapter uses for thumbnails.
        return !stringArray[position].equals("") ? "Photogallery_1600079671_97f9f68868/gallery_2/" + stringArray[position] : "";
    }

    /**
     * Does nothing unless wallpaperEnabled. Below Gingerbread, and unless
     * WallpaperFallback.isChooserPreferred() is true, it writes the asset straight into
     * WallpaperManager; otherwise it hands off to shareOrSetWallpaper.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
                String photoAssetPath = getPhotoAssetPath(position);
                if (photoAssetPath != "") {
                    try {
                        // The flag is raised before setStream so a wallpaper-changed broadcast
                        // caused by the write finds it true. It is cleared on IOException so a
                        // later unrelated change shows no success toast.
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream even when setStream throws.
                        try (InputStream stream = getResources().getAssets().open(photoAssetPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                shareOrSetWallpaper(position);
            }
        }
    }

    /**
     * Exports the asset, resolves a MediaStore content URI for the exported file and offers it to
     * "set as" handlers through a chooser. If no activity can take the chooser, it falls back to
     * WallpaperFallback.launch when available, and otherwise to a direct WallpaperManager write.
     */
    private void shareOrSetWallpaper(int position) {
        if (wallpaperEnabled) {
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                Uri mediaUri = findOrInsertMediaUri(this, new File(exportPhotoToGallery(position, wallpaperEnabled).getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The receiving app gets read and write permission on the URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When the fallback is available, it replaces the direct write and the
                        // method ends.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                            return;
                        }
                        // No "set as" handler: set the wallpaper directly.
                        try {
                            if (photoAssetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    // Same direct write as in setAsWallpaper, with the same
                                    // raising and clearing of wallpaperPending.
                                    try (InputStream stream = getResources().getAssets().open(photoAssetPath)) {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioException) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResult(int index) {
        Class contentClass;
        try {
            // The content screen is looked up by name at run time; if the class is absent, the tap
            // does nothing.
            contentClass = Class.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079671_97f9f68868_Content");
        } catch (ClassNotFoundException e) {
            contentClass = null;
        }
        if (contentClass != null) {
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP brings back an existing content screen instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079671_97f9f68868_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The decision is left to the shared helper, with "material" passed as the style name.
        return utils.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        // The layout supplies the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // getAdapterPosition returns NO_POSITION while the item has no position. Such a menu item is passed to the superclass.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The code and position are stored before any branch, so the dialog listener
                    // and onRequestPermissionsResult both see them.
                    this.pendingRequestCode = 2;
                    this.pendingItemId = itemId;
                    // When the permission is already granted, the action runs at once.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // With no rationale needed, the permission is requested at once; otherwise
                        // a dialog asks first. Both paths break here, and the action resumes in
                        // onRequestPermissionsResult.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            break;
                        }
                        DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Any other button leaves the request unasked.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1600079671_97f9f68868.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, permissionListener).setNegativeButton(android.R.string.cancel, permissionListener).create().show();
                        break;
                    }
                    setAsWallpaper(this.pendingItemId);
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent;
                    if (shareEnabled) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        // itemId is an adapter position, which indexes the photo array directly.
                        String photoAssetPath = getPhotoAssetPath(itemId);
                        if (photoAssetPath != "") {
                            // The asset is exposed through the app's own content provider.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + photoAssetPath));
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    } else {
                        shareIntent = null;
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        // Groups 1, 2 and 3 report the item as handled, even when the action is disabled or had
        // nothing to do.
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before any wallpaper action can run; onDestroy removes it.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1600079671_97f9f68868_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example at 1000x1920: thumbSize = min(333, 640) = 333, and spanCount =
            // 1000/333 = 3.
            this.thumbSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.spanCount = defaultDisplay.getWidth() / this.thumbSize;
            // Integer division drops the remainder, so a leftover fraction adds a column: 3 <
            // 1000/333.0 ≈ 3.003 gives 4 columns. At 1080 wide, 1080/360 is exact and stays at 3.
            if (this.spanCount < (double) defaultDisplay.getWidth() / this.thumbSize) {
                this.spanCount++;
            }
            // Resizes cells so spanCount columns fill the width: 1000/4 = 250 in the example, with
            // at most spanCount-1 pixels lost to rounding.
            this.thumbSize = defaultDisplay.getWidth() / this.spanCount;
            // Tells RecyclerView its own size does not depend on adapter content, which lets it
            // skip a relayout when items change.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity is both the context and the IndexCallback, so thumbnail taps reach
            // onResult.
            this.photoAdapter = new PhotoAdapter(this, this.thumbSize, this);
            if (this.layoutMode == 1) {
                // Spacing is added only for the grid; the list layout gets no decoration.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.photoAdapter);
        }
        // The ad is loaded whether or not the recycler view exists.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the ad load into the same container when the superclass signals a delayed load.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver lives as long as the activity.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults array means the request was interrupted, so that case
                // counts as a denial. On a grant, the saved position resumes the wallpaper action.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(this.pendingItemId);
                    break;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Item count is the length of the thumbnail index array. Positions are passed back unchanged
     * to getPhotoAssetPath, which reads a separate full-size array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbSize;
        private IndexCallback clickListener;
        private ImageCache imageLoader = null;
        int photoIndexArrayId = R.array.Photogallery_1600079671_97f9f68868_photo_index_files;
        String[] photoFiles;
        Resources resources;

        public PhotoAdapter(Context context, int thumbSize, IndexCallback callback) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoIndexArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = callback;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
                // Thumbnails are read from the same asset folder prefix as the full-size files.
                String assetPath = "Photogallery_1600079671_97f9f68868/gallery_2/" + this.photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(thumbnailViewHolder.thumbnail, assetPath);
                // The view is tagged with the asset path before the cache is asked. When
                // loadDrawable returns a drawable at once, it is shown and the tag is cleared;
                // when it returns null, nothing is set here and the view keeps the path as its
                // tag.
                thumbnailViewHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = this.imageLoader.loadDrawable(assetPath, imageLoadTask);
                if (drawable != null) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each holder gets the square cell size and the callback that routes taps to onResult.
            return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbSize, this.clickListener);
        }

        /**
         * Handles taps and long presses on one thumbnail. Both report getAdapterPosition, the
         * photo's current position in the adapter.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private IndexCallback clickListener;

            public ThumbnailViewHolder(View view, int size, IndexCallback indexCallback) {
                super(view);
                this.clickListener = indexCallback;
                view.setOnClickListener(this);
                // A long-press menu is registered only when at least one menu action is enabled.
                if (Photogallery_1600079671_97f9f68868.wallpaperEnabled || Photogallery_1600079671_97f9f68868.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes each thumbnail a square thumbSize by thumbSize cell, so the grid
                    // columns fill the screen width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    this.clickListener.onResult(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes each item's id, and the group ids 1 and 3 are the values
                // onContextItemSelected switches on.
                int adapterPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1600079671_97f9f68868.wallpaperEnabled) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1600079671_97f9f68868.shareEnabled) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Listens for the system wallpaper-changed broadcast. As an inner class, it reads and clears
     * the activity's wallpaperPending flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only changes started by this activity's direct writes raise a toast; clearing the
            // flag limits each write to one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
