/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open, share or set one
 * as wallpaper. onCreate sizes square cells from the display and gives them to ThumbnailAdapter.
 * Its view holders report taps through IndexCallback.onResult, which opens the detail activity.
 * They also build a context menu whose group id picks the action in onContextItemSelected.
 * Wallpaper requests first check the storage write permission and keep the position in
 * pendingPosition so onRequestPermissionsResult can resume. They then either stream the asset into
 * WallpaperManager or copy it into the public Pictures folder and offer a chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast when wallpaperPending
 * is set and a wallpaper change is reported.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

/**
 * The activity is its own IndexCallback, so a tap in the adapter comes back here through onResult.
 */
public class Photogallery_1600079695_be29f8cbdf extends AndromoActivity implements IndexCallback
{
    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It toasts only while wallpaperPending is set, then
     * clears the flag so a later change made elsewhere stays silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Photogallery_1600079695_be29f8cbdf.this.wallpaperPending) {
                Photogallery_1600079695_be29f8cbdf.this.wallpaperPending = false;
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Evaluated once when the class loads. When false, the wallpaper menu item is not added and
     * setWallpaper and setAsWallpaper return without doing anything.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Never reassigned in the shown code, so the share item is always offered and the context menu
     * listener is always attached.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
    /**
     * -1 means the theme is not resolved yet; onCreate fills it in on first creation.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Set just before a direct WallpaperManager.setStream call and reset if the asset cannot be
     * opened. The receiver reads and clears it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both are computed in onCreate from the display size. The adapter receives thumbnailSize, and
     * the grid layout manager receives columnCount.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout and its spacing decoration. 0 or any other value selects a
     * vertical list.
     */
    private int layoutMode = 1;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    ThumbnailAdapter adapter;

    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        Uri assetUri = null;
        String assetPath = this.getPhotoPath(position);
        if(assetPath != "") {
            assetUri = Uri.parse(assetPath);
            if(assetUri != null) {
                String newFileName = assetUri.getLastPathSegment();
                // The extension keeps its dot: for "a.jpg" lastIndexOf gives 1 and substring
                // yields ".jpg".
                String fileExtension = newFileName.substring(newFileName.lastIndexOf("."));
                if(isWallpaper) {
                    if(newFileName == null || ("".equals(newFileName))) {
                        newFileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = newFileName.substring(newFileName.lastIndexOf("."));
                        newFileName = "wallpaper";
                    }
                } else {
                    if(newFileName == null || ("".equals(newFileName))) {
                        newFileName = "image";
                        fileExtension = ".jpg";
                    }
                }
                File targetDirectory;
                // FROYO is API 8, where the public Pictures directory getter is available. Older
                // builds assemble the same location from the external storage root.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
                } else {
                    targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
                }

                // Creates the folder and any missing parents so the name check and the copy below
                // have a directory to work in.
                if(!targetDirectory.exists()) {
                    targetDirectory.mkdirs();
                }
                String fileUri = null;
                String targetPath = targetDirectory.getAbsolutePath();
                if(targetPath != null) {
                    fileUri = buildUniqueFileUri(targetPath, newFileName, fileExtension);
                }

                Uri photoUri = null;
                File outputFile = null;
                if(fileUri != null) {
                    photoUri = Uri.parse(fileUri);
                    if(photoUri != null) {
                        outputFile = new File(photoUri.getPath());
                    }
                }
                if(outputFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(assetPath), outputFile);
                        // Asks the media scanner to index the new file so gallery apps and the
                        // MediaStore lookup in getMediaStoreUri can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return photoUri;
            }
        }
        return assetUri;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content Uri; id 42 gives EXTERNAL_CONTENT_URI/42. If no row matches but the file exists,
     * it inserts a row holding just the path and returns the inserted Uri. It returns null when
     * neither succeeds.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.Media._ID
        }, MediaStore.Images.Media.DATA + "=? ", new String[] {
                path
        }, null);
        if(c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
            c.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // Closes the cursor when the query returned no rows, since the early return above closes
        // it only on a match.
        if(c != null) c.close();
        if(file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String buildUniqueFileUri(String directoryPath, String fileName, String extension) {
        String uniqueName = fileName + extension;
        int i = 0;
        File f = new File(directoryPath, uniqueName);

        // Appends a counter to the name until no file with that name exists
        while(f.exists()) {
            ++i;
            uniqueName = fileName + i + extension;
            f = new File(directoryPath, uniqueName);
        }
        return "file://" + directoryPath + File.separator + uniqueName;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Both streams are closed in finally,
     * and closing the buffered output stream writes out any bytes still buffered. Any IOException
     * is printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor inputFd, File outputFile)  throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(inputFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            while(true) {
                int read = inputStream.read(buffer);
                if(read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        }  catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
                if(outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a list position to an asset path under the gallery folder using the photo_files array.
     * A blank entry yields "", which every caller tests before using the path. A position outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String targetFileName = "";
        String[] fileNames = this.getResources().getStringArray(R.array.Photogallery_1600079695_be29f8cbdf_photo_files);
        if(!fileNames[position].equals("")) {
            targetFileName = ("Photogallery_1600079695_be29f8cbdf" + "/gallery_6/" + fileNames[position]);
        }
        return targetFileName;
    }

    /**
     * Below API 9, when WallpaperFallback.isChooserPreferred() is false, the asset stream goes straight to
     * WallpaperManager. Otherwise the system "set as" chooser is used. wallpaperPending is set
     * before setStream so the change broadcast can show the success toast, and it is reset if the
     * asset cannot be opened.
     */
    private void setWallpaper(int position) {
        if(wallpaperEnabled) {
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
                String filePath = this.getPhotoPath(position);
                if(filePath != "") {
                    try {
                        this.wallpaperPending = true;
                        // try-with-resources closes the asset stream whether setStream returns or
                        // throws.
                        try (InputStream fIn = this.getResources().getAssets().open(filePath)) {
                            WallpaperManager.getInstance(this).setStream(fIn);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsWallpaper(position);
            }
        }
    }

    /**
     * Copies the asset into Pictures, resolves its MediaStore Uri and sends ACTION_ATTACH_DATA
     * through a chooser so the user picks the app that applies it. When no activity can take the
     * intent, it uses WallpaperFallback if available and otherwise streams the asset directly into
     * WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if(wallpaperEnabled) {
            String filePath = this.getPhotoPath(position);
            if(filePath != "") {
                Uri photoUri = copyAssetToPictures(position, wallpaperEnabled);
                Uri mediaStoreUri = getMediaStoreUri(this, new File(photoUri.getPath()));
                if(mediaStoreUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let the chosen app open the MediaStore content Uri
                    // without holding its own storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start in its own task rather than stacking on this
                    // activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if(WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if(filePath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        try (InputStream fIn = this.getResources().getAssets().open(filePath)) {
                                            WallpaperManager.getInstance(this).setStream(fIn);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e1) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by a thumbnail tap with its adapter position. The detail activity is looked up by
     * name, so if that class cannot be loaded the tap does nothing. CLEAR_TOP brings back an
     * existing instance instead of stacking a new one, and the position travels as
     * "index_position".
     */
    @Override
    public final void onResult(int position) {
        try {
            Class<?> contentActivityClass = Class.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079695_be29f8cbdf_Content");
            Intent intent = new Intent(this, contentActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1600079695_be29f8cbdf_activity_title);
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
        // Passes "material" to the shared helper to decide whether up-navigation to a parent
        // screen is possible.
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
     * The menu group selects the action: 1 sets the wallpaper, 3 shares, and 2 does nothing. The
     * item id is the adapter position set in onCreateContextMenu. An id of
     * RecyclerView.NO_POSITION from the holder goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = true;
        if(id != RecyclerView.NO_POSITION) {
            switch(item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Request code 2 matches the case in onRequestPermissionsResult.
                        // pendingPosition keeps the chosen photo across the permission dialog,
                        // which returns later.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = id;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The explanation dialog appears only when the system reports that a
                            // rationale should be shown. Otherwise the permission is requested
                            // straight away.
                            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(this.getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            android.support.v4.app.ActivityCompat.requestPermissions(Photogallery_1600079695_be29f8cbdf.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            android.support.v4.app.ActivityCompat.requestPermissions(Photogallery_1600079695_be29f8cbdf.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                }).create().show();
                            } else {
                                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is set without a
                            // round trip through onRequestPermissionsResult.
                            setWallpaper(this.pendingPosition);
                        }
                    }
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent chooserIntent = null;
                        if (shareEnabled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is fixed to image/jpeg whatever the asset's extension.
                            intent.setType("image/jpeg");
                            String filePath = this.getPhotoPath(id);
                            if (filePath != "") {
                                // Shares through a content Uri that names the asset path under the
                                // app's provider authority, so unlike the wallpaper path nothing
                                // is copied to storage first.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + filePath));
                                chooserIntent = Intent.createChooser(intent, this.getString(R.string.share_using));
                            }

                        }
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }
                default: {
                    result = super.onContextItemSelected(item);
                }
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            // The wallpaper receiver is registered for the whole life of the activity and is
            // paired with the unregister call in onDestroy.
            super.onCreate(savedInstanceState);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
            this.registerReceiver(this.wallpaperReceiver, intentFilter);
            if(this.themeId == -1) {
                this.themeId = ThemeResolver.resolve(this);
            }

            this.setToolbarTitle(R.string.Photogallery_1600079695_be29f8cbdf_activity_title);

        this.recyclerView = this.findViewById(R.id.recycler);
        if(this.recyclerView != null) {
            WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // Cells start at a third of the shorter side; the column count is rounded up and the
            // cell size is recomputed to fill the width. For 1080x1920: min(360, 640) = 360, and
            // 1080 / 360 = 3 exactly, so 3 columns of 360. For 1920x1080: the size is 360, 1920 /
            // 360 = 5 but 5.33 exceeds it, so there are 6 columns and the size becomes 1920 / 6 =
            // 320.
            this.thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.columnCount = defaultDisplay.getWidth() / this.thumbnailSize;
            if(this.columnCount < (double)defaultDisplay.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }

            this.thumbnailSize = defaultDisplay.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            // layoutMode starts at 1 and is not changed in the shown code, so the grid branch is
            // taken.
            switch(this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new ThumbnailAdapter(this, this.thumbnailSize, this);
            if(this.layoutMode == 1) {
                // Adds the 4.0 spacing decoration only to the grid, matching the layout manager
                // chosen above.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            this.recyclerView.setAdapter(this.adapter);
                    }

            // Loads an ad into contentAdLayout on creation. onDelayedAdLoad repeats the same call
            // later.
            AdLoader.load(this, this.findViewById(R.id.contentAdLayout));
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    int permissionRequestCode;
    private int pendingPosition;

    /**
     * Resumes a wallpaper request after the permission dialog. It proceeds only if a result came
     * back and it is a grant. An empty result array, which happens when the request is
     * interrupted, does nothing. Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * Supplies one square thumbnail per entry of the photo_index_files array. Binding builds the
     * asset path and asks the shared ImageCache for a drawable.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        Resources resources;
        String[] fileNames;
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;

        private IndexCallback callback;
        private int thumbnailSize;

        /**
         * The thumbnails come from photo_index_files, while getPhotoPath uses photo_files. The
         * same position must refer to the same photo in both arrays for share and wallpaper to act
         * on the tapped item.
         */
        int fileArrayId = R.array.Photogallery_1600079695_be29f8cbdf_photo_index_files;

        /**
         * Constructor
         * @param context The context
         * @param thumbSize
         * @param callback
         */
        public ThumbnailAdapter(Context context, int thumbSize, IndexCallback callback) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);
            this.thumbnailSize = thumbSize;
            this.callback = callback;
        }

        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String fileName;
            ThumbnailAdapter.ThumbnailViewHolder pHolder = (ThumbnailAdapter.ThumbnailViewHolder)holder;
            if(pHolder != null && pHolder.thumbnail != null) {
                fileName = "Photogallery_1600079695_be29f8cbdf" + "/gallery_6/" + this.fileNames[position];
                ImageLoadTask loadTask = new ImageLoadTask(pHolder.thumbnail, fileName);
                // The tag records the path this recycled view currently expects. It is set before
                // the cache call and cleared only when a drawable comes back immediately.
                pHolder.thumbnail.setTag(fileName);
                BitmapDrawable drawable = this.imageCache.loadDrawable(fileName, loadTask);
                if(drawable != null) {
                    pHolder.thumbnail.setImageDrawable(drawable);
                    pHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the grid entry layout without attaching it, since RecyclerView attaches the
            // item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, this.thumbnailSize, this.callback);
        }

        /**
         * Custom recycler view item view holder
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private IndexCallback callback;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View view, int thumbSize, IndexCallback callback) {
                super(view);
                this.callback = callback;
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action exists,
                // so a long press shows nothing otherwise.
                if(wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if(this.thumbnail != null) {
                    // Forces the thumbnail into a thumbSize by thumbSize square, matching the cell
                    // width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if(this.callback != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION for an item being
                    // removed. It is passed on unchanged.
                    int id = this.getAdapterPosition();
                    this.callback.onResult(id);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position and the group id (1 wallpaper, 3 share)
                // carries the action, both read back in onContextItemSelected.
                int id = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }

                if(shareEnabled) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
