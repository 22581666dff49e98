/*
 * Shows bundled photo assets as a grid or list and lets the user open a photo, share it, or set it
 * as wallpaper. onCreate sizes square thumbnails from the display and hands them to PhotoAdapter.
 * Its view holders report taps through IndexCallback.onResult, which starts the content activity,
 * and build a context menu whose group id picks the action and whose item id carries the position.
 * The wallpaper action checks the storage write permission first, keeping the position in
 * pendingPosition until onRequestPermissionsResult. It then either copies the asset to the public
 * Pictures folder and offers a "set as" chooser, or streams it to WallpaperManager, while
 * wallpaperPending lets WallpaperReceiver toast on the resulting change broadcast.
 */
package com.ixlerel.dev655014.app917889;

import android.Manifest;
import android.app.WallpaperManager;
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

public class Photogallery_1600079575_bcb7b726d1 extends AndromoActivity implements IndexCallback {
    /**
     * Evaluated once when the class loads and shared with the nested view holder, which uses it
     * with shareEnabled to decide whether a long press builds a context menu at all.
     */
    private static boolean wallpaperEnabled = ! DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared by the receiver after
     * its toast or by the IOException handler, so wallpaper changes made through the chooser or
     * elsewhere produce no toast.
     */
    private boolean wallpaperPending = false;
    final private BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both computed in onCreate from the display size; itemWidth becomes the thumbnail side and
     * spanCount the grid column count.
     */
    private int itemWidth = 0;
    private int spanCount = 0;

    /**
     * Any value other than 0 or 1 falls through to a single column list in onCreate.
     */
    private int layoutMode = 1; // 0=list, 1=grid

    private static AndromoActivity.ActivityHelper navigationHelper =
            new AndromoActivity.ActivityHelper();
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means no theme resolved yet, which onCreate checks before asking ThemeResolver.
     */
    int themeId = -1;
    private int lastIndex = -1;

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onResult(int result) {
        try {
            // If the content class can't be found the tap does nothing. CLEAR_TOP closes any
            // activities above an existing instance of it instead of stacking another, and the
            // tapped adapter position travels as "index_position".
            Class<?> activity = Class.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079575_bcb7b726d1_Content");
            Intent intent   = new Intent(Photogallery_1600079575_bcb7b726d1.this, activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", result);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException cnfe) {

        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
     * while this activity exists.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToGallery(int position, boolean isWallpaper) {
        Uri photoUri = null;
        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            photoUri = Uri.parse(photoPath);
        }

        if (photoUri != null) {
            String filename = photoUri.getLastPathSegment();
            String extension = filename.substring(filename.lastIndexOf("."));

            String targetFilename, ext;
            if (isWallpaper) {
                targetFilename = "wallpaper";
                if (filename == null || "".equals(filename)) {
                    ext = ".jpg";
                } else {
                    ext = filename.substring(filename.lastIndexOf("."));
                }
            } else {
                if (filename == null || "".equals(filename)) {
                    targetFilename = "image";
                    ext = ".jpg";
                } else {
                    targetFilename = filename;
                    ext = extension;
                }
            }

            File picturesFolder;
            // API 8 added getExternalStoragePublicDirectory; older releases build the same
            // Pictures subfolder path by hand from the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesFolder = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");

            } else {
                picturesFolder = new File(Environment
                        .getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
            }

            // Creates the folder and any missing parents before uniqueFilePath probes it for a
            // free name.
            if (! picturesFolder.exists()) {
                picturesFolder.mkdirs();
            }

            String filePath = picturesFolder.getAbsolutePath();
            if (filePath != null) {
                filePath = uniqueFilePath(filePath, targetFilename, ext);
            }

            Uri wallpaperUri = null;
            File targetFile = null;

            if (filePath != null) {
                wallpaperUri = Uri.parse(filePath);
                if (wallpaperUri != null) {
                    targetFile = new File(wallpaperUri.getPath());
                }
            }

            if (targetFile != null) {
                try {
                    // If opening or copying fails, the exception is only logged and wallpaperUri
                    // is still returned to the caller.
                    copyAssetToFile(getResources()
                            .getAssets().openFd(photoPath), targetFile);

                    // The scan broadcast lets the media store pick up the new file so it shows in
                    // gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return wallpaperUri;
        } else {
            return null;
        }
    }

    /**
     * Looks for a MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri, e.g. id 42 gives EXTERNAL_CONTENT_URI with "/42" appended. With no
     * row, an existing file gets a new row holding only its path; a missing file yields null. The
     * cursor is closed on every branch.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        final String path = imageFile.getAbsolutePath();
        final ContentResolver contentResolver = context.getContentResolver();
        final Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.ImageColumns._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{ path }, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int idIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            final int id = cursor.getInt(idIdx);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else  if (imageFile.exists()) {
            if (cursor != null) cursor.close();
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    private static String uniqueFilePath(String parentDir, String fileName, String ext) {
        String filename = fileName + ext;
        int id = 0;
        File file = new File(parentDir, filename);

        while (file.exists()) {
            id ++;
            filename = fileName + id + ext;
            file = new File(parentDir, filename);
        }

        return "file://" + parentDir + File.separator + filename;
    }

    /**
     * Streams the asset through an 8 KB buffer until read returns -1. Both streams are closed in
     * finally, input first; closing the buffered output flushes its last bytes to the file. Errors
     * are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor source, final File target) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(source.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(target));
            int read;
            while (((read = is.read(buffer)) != -1)) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset path via the photo_files array: entry "a.jpg" gives
     * "Photogallery_1600079575_bcb7b726d1/gallery_0/a.jpg", an empty entry gives "". The adapter
     * draws thumbnails from a different array, photo_index_files, so both arrays must list photos
     * in the same order.
     */
    private String getPhotoPath(final int index) {
        String path = "";
        final String[] photo_files_array = getResources()
                .getStringArray(R.array.Photogallery_1600079575_bcb7b726d1_photo_files);
        if (!photo_files_array[index].equals("")) {
            path = "Photogallery_1600079575_bcb7b726d1/gallery_0/" + photo_files_array[index];
        }
        return path;
    }

    /**
     * Does nothing when wallpapers are disabled or the position has no photo entry.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            // From Gingerbread on, or when WallpaperFallback.isChooserPreferred() allows it, the photo is
            // handed to another app through a "set as" chooser. Otherwise the asset is streamed
            // straight into WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                openSetAsChooser(index);
            } else {
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so the change broadcast that setStream causes finds
                        // it true and the receiver shows its toast.
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(path)) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to the Pictures folder, resolves its MediaStore content Uri and offers an
     * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can take the chooser,
     * WallpaperFallback.launch runs when available, otherwise the asset is streamed to
     * WallpaperManager as in setAsWallpaper.
     */
    private void openSetAsChooser(int index) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(index);
            if (path != "") {
                // wallpaperEnabled is true on this path, so the copy is saved under the
                // "wallpaper" name.
                Uri photoUri = copyAssetToGallery(index, wallpaperEnabled);
                // A content Uri from the media store is passed instead of the file Uri, so the
                // receiving app reads the image through the resolver under the granted
                // permissions.
                final Uri mediaUri = findOrInsertMediaUri(this, new File(photoUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (android.content.ActivityNotFoundException ex) {

                        // fallback to the built-in one
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);

                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream inputStream = getResources().getAssets().open(path)) {
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(inputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException nex) {}
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        final int index = item.getItemId();
        // Items are added with the adapter position as their id, and getAdapterPosition() returns
        // NO_POSITION when the holder is no longer bound. Such a click has no photo to act on, so it goes
        // to the default handling.
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group ids come from onCreateContextMenu: 1 is wallpaper, 3 is share; group 2 has no
        // action but is still reported as handled.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Position and request code are kept so onRequestPermissionsResult can resume
                    // the wallpaper action once the user grants the permission; 2 is the code it
                    // checks for.
                    requestCode = 2;
                    pendingPosition = index;
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // permission has not been granted
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // explain why the permission is needed before asking again
                            final String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener =
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // Both buttons share this listener; only OK sends the
                                            // permission request, while Cancel leaves
                                            // pendingPosition set with nothing waiting on it.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                ActivityCompat.requestPermissions(
                                                        Photogallery_1600079575_bcb7b726d1.this,
                                                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                        requestCode);
                                            }
                                        }
                                    };

                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create().show();

                        } else {
                            ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    2);
                        }
                    } else {
                        // Permission already held, so the wallpaper is set at once.
                        setAsWallpaper(index);
                    }
                }
                break;

            case 2:

                break;

            // Sends the asset as a content Uri with a fixed image/jpeg type, wrapped in a chooser;
            // an empty photo entry sends nothing.
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        final String path = getPhotoPath(index);
                        if (path != "") {
                            // The asset path is appended to the provider authority, so the
                            // provider receives the same relative path that getPhotoPath builds.
                            Uri imageUri = Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + path);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }
        // True tells the framework the selection was consumed.
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregisterReceiver in onDestroy; the two must stay in these callbacks so the
        // receiver is removed exactly once.
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // The theme is resolved only while themeId still holds the -1 sentinel.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1600079575_bcb7b726d1_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Picks a column count that fills the width. On 1080x1920: min(360, 640)=360, span
            // 1080/360=3, no round-up, width 360. On 1000x1920: width 333, span 3, but 3 < 3.003
            // so span becomes 4 and width 250. Landscape 1920x1080 gives 6 columns of 320.
            final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;
            if (spanCount < (double) display.getWidth() / itemWidth) spanCount++;
            itemWidth = display.getWidth() / spanCount;

            // Adapter changes never resize the RecyclerView itself, which lets it skip relayout of
            // its own bounds.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    // single column list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // grid with spanCount columns
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, itemWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode; the list layout has no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }

        // The same ad container is loaded again in onDelayedAdLoad.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the "material" style key.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        // False marks this as an index screen rather than a detail screen.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079575_bcb7b726d1_activity_title);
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate; skipping it would leak the receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Written in onContextItemSelected before the permission request and read once the user grants
     * it.
     */
    private int pendingPosition;
    int requestCode;

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // 2 is the code used for the storage write request. An empty grantResults array, as when
        // the request is interrupted, is treated as a denial and nothing runs.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Static, so it reaches the activity only through the context and IndexCallback passed to its
     * constructor. It binds one item per photo_index_files entry and fetches thumbnails through
     * the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        Resources resources;
        String[] photoFiles;

        /**
         * Thumbnail list source; actions use photo_files, and the two are matched by position.
         */
        int fileArrayId = R.array.Photogallery_1600079575_bcb7b726d1_photo_index_files;

        private IndexCallback listener;

        private ImageCache imageLoader = null;

        private int thumbnailSize;

        private final LayoutInflater inflater;

        public PhotoAdapter(Context context, int size, IndexCallback listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileArrayId);
            thumbnailSize = size;
            this.listener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            final View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(root, thumbnailSize, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            if (photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null) {
                    // The view is tagged with its path before loadDrawable runs. When the cache
                    // returns a drawable at once it is shown and the tag cleared; otherwise the
                    // view keeps the tag and the task passed in holds the view and path.
                    final String filePath = "Photogallery_1600079575_bcb7b726d1/gallery_0/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, filePath);
                    photoViewHolder.thumbnail.setTag(filePath);

                    BitmapDrawable d = imageLoader.loadDrawable(filePath, task);
                    if (d != null) {
                        photoViewHolder.thumbnail.setImageDrawable(d);
                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The item count follows the index array, not photo_files.
            return photoFiles.length;
        }

        /**
         * Forwards taps to the IndexCallback, builds the long-press menu and forces each thumbnail
         * to a square of the size computed in onCreate.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private IndexCallback clickListener;

            public PhotoViewHolder(View v, int size, IndexCallback listener) {
                super(v);

                clickListener = listener;
                v.setOnClickListener(this);
                // The long-press menu is only registered when at least one of its actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Square params fix the thumbnail to the computed side, e.g. 360×360 on a
                    // 1080-wide screen.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick (View view) {
                if (clickListener != null) {
                    // getAdapterPosition may return NO_POSITION (-1) for an unbound holder; it is
                    // passed to onResult unchanged.
                    final int position = getAdapterPosition();
                    clickListener.onResult(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The item id carries the adapter position and the group id names the action;
                    // onContextItemSelected decodes both.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
