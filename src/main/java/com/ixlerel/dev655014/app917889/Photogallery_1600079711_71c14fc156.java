/*
 * Shows a grid of bundled photo thumbnails, opens a detail screen when one is tapped, and offers
 * long-press actions to set a photo as wallpaper or to share it. PhotoAdapter reads thumbnail file
 * names from a string array and loads them through ImageCache. Each PhotoViewHolder reports taps
 * to the activity through IndexCallback and builds context menu items whose item id is the adapter
 * position. A wallpaper request first checks storage write permission and keeps the position in
 * pendingItemId until it can proceed. The photo is then either copied to the public Pictures
 * folder and handed to a "set as" chooser, or streamed straight into WallpaperManager. A receiver,
 * registered in onCreate and removed in onDestroy, shows a success toast when the wallpaper
 * changes while wallpaperPending is set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

/**
 * Implements IndexCallback so each grid holder can hand a tapped position back through onResult.
 */
public class Photogallery_1600079711_71c14fc156 extends AndromoActivity implements IndexCallback {
    private static AndromoActivity.ActivityHelper activityHelper;

    static {
        // Static initializers run in textual order, so this block runs before the declarations
        // below. Those declarations have no initializers, so the values set here are kept.
        wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
        shareEnabled = true;
        activityHelper = new AndromoActivity.ActivityHelper();
    }

    /**
     * Static so that the static nested holder class can read it. It decides whether long-press
     * menus are attached and which items they offer.
     */
    private static boolean wallpaperEnabled;
    private static boolean shareEnabled;

    /**
     * 1 selects a grid and 0 selects a single-column list; any other value also gets the list. The
     * constructor sets 1, and nothing shown changes it.
     */
    private int layoutMode;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    /**
     * Adapter position of the photo waiting on the asynchronous permission request, read again in
     * onRequestPermissionsResult.
     */
    private int pendingItemId;

    /**
     * Set to 2 before the storage permission is requested; onRequestPermissionsResult only acts on
     * code 2.
     */
    int permissionRequestCode;

    /**
     * -1 means no theme has been resolved yet; onCreate resolves it only in that case.
     */
    int theme;
    private int savedIndex;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by the
     * receiver. Wallpaper changes made while it is false produce no toast.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Square thumbnail edge in pixels, computed in onCreate together with columnCount and passed
     * to the adapter.
     */
    private int columnWidth;
    private int columnCount;

    PhotoAdapter adapter;

    public Photogallery_1600079711_71c14fc156() {
        super();
        this.theme = -1;
        this.savedIndex = -1;
        this.wallpaperPending = false;
        this.wallpaperReceiver = new WallpaperChangeReceiver();
        this.columnWidth = 0;
        this.columnCount = 0;
        this.layoutMode = 1;
    }

    private Uri savePhotoToPictures(final int fileId, final boolean isWallpaper) {
        final String assetPath = this.getPhotoAssetPath(fileId);
        if (!"".equals(assetPath)) {
            final Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                String filename = lastPathSegment;
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (isWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
                File pictures;
                // On FROYO and later the platform supplies the public Pictures directory. Older
                // builds build the same path from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
                } else {
                    pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
                }
                // The folder is created on first use; the result of mkdirs is not checked.
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }
                String pathString = pictures.getAbsolutePath();
                if (pathString != null) {
                    pathString = uniqueFileName(pathString, filename, extension);
                }
                File picfile;
                Uri uri;
                if (pathString != null) {
                    uri = Uri.parse(pathString);
                    if (uri != null) {
                        picfile = new File(uri.getPath());
                    } else {
                        picfile = null;
                    }
                } else {
                    uri = null;
                    picfile = null;
                }
                if (picfile != null) {
                    Resources resources = this.getResources();
                    try {
                        // openFd only works for assets stored uncompressed in the package.
                        // Otherwise it throws an IOException, which lands in the catch below.
                        copyAssetToFile(resources.getAssets().openFd(assetPath), picfile);
                        // The scan broadcast puts the copy into the media store, where
                        // findOrInsertMediaUri then looks for its row.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException exc) {
                        exc.printStackTrace();
                    }
                }
                // The URI is returned even if the copy above threw, so the return value alone does
                // not show whether the file was written.
                return uri;
            }
        }
        return null;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and returns
     * that row's content URI; row id 42 gives the images URI with "/42" appended. If there is no
     * row but the file exists, it inserts a row holding only the path and returns the new URI.
     * Otherwise it returns null. The cursor is closed on both paths.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File imageFile) {
        String imageName = imageFile.getAbsolutePath();
        int imageId;
        ContentResolver contentResolver = context.getContentResolver();
        String[] fields = { BaseColumns._ID };
        String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
        String[] selectionArgs = { imageName };
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            return uri;
        }
        if (cursor != null) cursor.close();
        if (imageFile.exists()){
            ContentValues values = new ContentValues();
            values.put("_data", imageName);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileName(final String path, final String filename, final String extension) {
        String tempFileName = filename + extension;
        File tempFile = new File(path, tempFileName);
        for (int counter = 0; tempFile.exists(); tempFile = new File(path, tempFileName)) {
            tempFileName = filename + (++counter) + extension;
        }
        return "file://" + path + File.separator + tempFileName;
    }

    /**
     * Copies the asset through buffered streams in 8 KB chunks. Errors are printed and rethrown to
     * the caller. The input stream is closed before the output stream, and closing the output
     * flushes its buffer, so a write failure at that point also surfaces as an IOException.
     */
    private static void copyAssetToFile(final AssetFileDescriptor in, final File out) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        int n;
        try {
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(in.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(out));
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException exc) {
                exc.printStackTrace();
                throw exc;
            }
        }
    }

    /**
     * Maps a position to its asset path under the gallery folder, or to "" when the array entry is
     * empty. The position must be a valid index into this array. The adapter indexes a different
     * array, so the two arrays must list the photos in the same order.
     */
    private String getPhotoAssetPath(final int fileId) {
        final Resources resources = this.getResources();
        final String[] files = resources.getStringArray(R.array.Photogallery_1600079711_71c14fc156_photo_files);
        if (!files[fileId].equals("")) {
            return "Photogallery_1600079711_71c14fc156/gallery_9/" + files[fileId];
        }
        return "";
    }

    /**
     * Uses the chooser path on GINGERBREAD and later, or whenever
     * WallpaperFallback.isChooserPreferred() returns true. Only on other devices does it stream
     * the asset straight into WallpaperManager.
     */
    private void setWallpaperFromAsset(final int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                this.setWallpaperViaChooser(position);
                return;
            }
            // Older devices: set the wallpaper directly from the asset stream
            final String path = this.getPhotoAssetPath(position);
            if (path != "") {
                try {
                    // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast that
                    // follows shows the success toast. It is reset if the asset cannot be read.
                    this.wallpaperPending = true;
                    try (InputStream is = this.getResources().getAssets().open(path)) {
                        WallpaperManager.getInstance(this).setStream(is);
                    }
                    this.getActivityTitleForAnalytics();
                }
                catch (IOException exc) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo to Pictures, gets a media store content URI for the copy and starts an
     * ACTION_ATTACH_DATA chooser so another app can apply it. If no activity can handle that
     * chooser, it uses WallpaperFallback.launch when WallpaperFallback.isAvailable() is true.
     * Failing that, it streams the asset into WallpaperManager directly.
     */
    private void setWallpaperViaChooser(final int position) {
        if (wallpaperEnabled) {
            final String path = this.getPhotoAssetPath(position);
            if (path != "") {
                final Uri uri = this.savePhotoToPictures(position, wallpaperEnabled);
                // The chooser receives the media store content URI rather than the file URI; the
                // grant flags let the chosen app open it.
                final Uri internalUri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (internalUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(internalUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(intent);
                    }
                    catch (ActivityNotFoundException exc) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        }
                        else {
                            try {
                                if (path != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        try (InputStream is = this.getResources().getAssets().open(path)) {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        }
                                        this.getActivityTitleForAnalytics();
                                    }
                                    catch (IOException exc2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void onResult(final int position) {
        try {
            Class contentClass = Class.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079711_71c14fc156_Content");
            final Intent launch = new Intent(this, contentClass);
            launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launch.putExtra("index_position", position);
            ActivityLauncher.start(this, launch);
        } catch (ClassNotFoundException ex) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1600079711_71c14fc156_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Whether the up navigation target can be reached is decided by the shared helper, using
        // the "material" style key.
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

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id carries the adapter position, set in onCreateContextMenu. NO_POSITION is
        // what getAdapterPosition gives for a holder no longer bound, so such items go to the
        // superclass.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group ids match those set in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
        // does nothing and is still reported as handled.
        switch (item.getGroupId()) {
            case 1: {
                if (!wallpaperEnabled) {
                    break;
                }

                // Both values are stored before any request, because a permission result arrives
                // later through onRequestPermissionsResult.
                permissionRequestCode = 2;
                pendingItemId = position;

                // Write access to external storage is needed because the wallpaper path copies the
                // photo into the public Pictures folder.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When an explanation is due, the request is only made if the user presses OK.
                    // Cancel closes the dialog, and no wallpaper is set.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        String message = this.getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE){
                                    ActivityCompat.requestPermissions(Photogallery_1600079711_71c14fc156.this,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.ok, dialogClickListener)
                                .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                .create().show();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                } else {
                    // Permission is already granted, so the wallpaper is set at once.
                    this.setWallpaperFromAsset(this.pendingItemId);
                }
                break;
            }

            case 2: {
                break;
            }

            case 3: {
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's extension.
                        shareIntent.setType("image/jpeg");
                        final String path = this.getPhotoAssetPath(position);
                        if (path != "") {
                            // The stream is a content URI under the app's FileAssetProvider
                            // authority with the asset path appended, so no copy on storage is
                            // needed for sharing.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + path));
                            shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                        }
                        else {
                            shareIntent = null;
                        }
                    }
                    else {
                        shareIntent = null;
                    }
                    if (shareIntent != null) {
                        this.startActivity(shareIntent);
                    }
                }
                break;
            }

            default: {
                return super.onContextItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        if (this.theme == -1) {
            this.theme = ThemeResolver.resolve(this);
        }
        this.setToolbarTitle(R.string.Photogallery_1600079711_71c14fc156_activity_title);
        if ((this.recyclerView = findViewById(R.id.recycler)) != null) {
            final WindowManager w = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            final Display d = w.getDefaultDisplay();
            // Example: a 1000x1920 display gives a starting width of min(333, 640) = 333 and
            // 1000/333 = 3 columns. Since 1000/333.0 is about 3.003, a fourth column is added and
            // the final width is 1000/4 = 250. For 1080x1920 the result is an exact 3 columns of
            // 360.
            this.columnWidth = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            this.columnCount = d.getWidth() / this.columnWidth;
            // Add a column when the width is not an exact multiple, then fit the cells to the screen
            if (this.columnCount < (double) d.getWidth() / this.columnWidth) {
                this.columnCount++;
            }
            this.columnWidth = d.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            // layoutMode picks the grid with columnCount spans; every other value gets a vertical
            // list.
            switch (this.layoutMode) {
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                }
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                // Spacing between cells is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Loads ads into the content ad area; onDelayedAdLoad repeats this for ads that load
        // later.
        AdLoader.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaperFromAsset(this.pendingItemId);
                    break;
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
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

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one grid cell per entry of the thumbnail file array. Each cell's image comes from
     * ImageCache, and the cell size comes from the column width the activity computed.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbSize;
        private ImageCache imageCache;
        Resources resources;
        String[] files;
        private IndexCallback callback;
        int fileArrayId;

        public PhotoAdapter(final Context context, final int columnWidth, final IndexCallback callback) {
            super();
            this.imageCache = null;
            // This is the thumbnail list. The activity resolves full photos from a separate array
            // at the same position.
            this.fileArrayId = R.array.Photogallery_1600079711_71c14fc156_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.files = this.resources.getStringArray(this.fileArrayId);
            this.thumbSize = columnWidth;
            this.callback = callback;
        }

        @Override
        public final int getItemCount() {
            return this.files.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final PhotoViewHolder h = (PhotoViewHolder) viewHolder;
            if (h != null && h.thumbnail != null) {
                final String path = "Photogallery_1600079711_71c14fc156/gallery_9/" + this.files[position];
                final ImageLoadTask task = new ImageLoadTask(h.thumbnail, path);
                h.thumbnail.setTag(path);
                final BitmapDrawable drawable = this.imageCache.loadDrawable(path, task);
                if (drawable != null) {
                    h.thumbnail.setImageDrawable(drawable);
                    h.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int index) {
            final Context context = viewGroup.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates the cell from the parent's context without attaching it; RecyclerView adds
            // it itself.
            final View view = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, this.thumbSize, this.callback);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;
            private IndexCallback callback;

            /**
             * A click listener is always attached. The context menu listener is attached only when
             * wallpaper or sharing is enabled, so with both off a long press shows no menu. The
             * thumbnail is sized as a square with the column width as its edge.
             */
            public PhotoViewHolder(final View itemView, final int thumbSize, final IndexCallback callback) {
                super(itemView);
                this.thumbnail = null;
                this.callback = callback;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                if ((this.thumbnail = itemView.findViewById(R.id.thumbnail)) != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(final View v) {
                if (this.callback != null) {
                    // getAdapterPosition can be NO_POSITION while the holder is unbound, and that
                    // value is passed on as is.
                    final int position = this.getAdapterPosition();
                    this.callback.onResult(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // The position goes in each item's id and the action in its group id, which is how
                // onContextItemSelected decodes the choice.
                final int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Shows the success toast only for a change made while wallpaperPending is set, then clears
     * the flag so later changes stay silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Photogallery_1600079711_71c14fc156.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1600079711_71c14fc156.this.wallpaperPending = false;
            }
        }
    }
}
