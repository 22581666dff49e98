/*
 * Shows a scrolling grid (or list) of photo thumbnails read from the app's bundled assets, and
 * lets the user open a photo, set it as wallpaper or share it. A tap passes the adapter position
 * through IndexCallback.onResult to a companion content activity found by class name. A long press
 * builds a context menu whose group id picks the action and whose item id carries the position.
 * The wallpaper action first secures the external-storage write permission, then either copies the
 * asset to the public pictures folder and offers an "attach data" chooser, or streams the asset
 * straight into WallpaperManager. The permission flow and the wallpaper broadcast receiver share
 * pendingItemId, permissionRequestCode and wallpaperPending.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
 * Acts as its own IndexCallback, so the adapter's click events come back to onResult here.
 */
public class Photogallery_1600079591_ed08996753 extends AndromoActivity implements IndexCallback {

    /**
     * Registered in onCreate and unregistered in onDestroy; it reads and clears wallpaperPending
     * on this activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    PhotoAdapter adapter;

    /**
     * -1 means the theme has not been resolved yet; onCreate resolves it only while it still holds
     * -1.
     */
    int defaultTheme = -1;

    private int lastPosition = -1;

    /**
     * Set to true only just before a direct WallpaperManager.setStream call, and reset on
     * IOException or when the wallpaper-changed broadcast arrives, so only wallpapers set this way
     * get a success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * The edge length of a thumbnail in pixels.
     */
    private int thumbnailSize = 0;
    /**
     * Computed in onCreate from the display width and used as the span count of the grid layout
     * manager.
     */
    private int columnCount = 0;
    /**
     * Set to 2 before a permission request; the rationale dialog passes it and
     * onRequestPermissionsResult matches the same value.
     */
    int permissionRequestCode;

    // flag indicating the ability to set the wallpaper on the current device
    private static boolean wallpaperSupported = !DeviceCapabilities.isWallpaperUnsupported();

    // flag indicating if photo sharing should be available on the current device
    private static boolean shareEnabled = true;

    // layout type
    private int layoutType = 1; // 0 - list view, 1 - grid view

    // Parent
    private static ActivityHelper parentHelper = new ActivityHelper();

    @Override
    public String[] getParentClassNamesArray() {
        // Class names come from a string-array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079591_ed08996753_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing the fixed style key "material".
        return parentHelper.isParentReachable(this, "material");
    }

    /**
     * This method stores the photo at the specified index to external storage.
     * It returns the Uri of where it is stored.
     *
     * @param index the photo index.
     * @return the Uri of where it is stored.
     */
    private Uri savePhotoToStorage(int index, boolean forWallpaper) {
        String photoPath = getPhotoAssetPath(index);
        if (photoPath != "") {
            Uri photoFileUri = Uri.parse(photoPath);
            if (photoFileUri != null) {
                String fileName = photoFileUri.getLastPathSegment();
                String finalFileName = "";
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper copies always use the base name "wallpaper" plus the extension after
                // the last dot of the asset name, so "sunset.png" becomes "wallpaper.png", or
                // "wallpaper1.png" when that file already exists.
                if (forWallpaper) {
                    finalFileName = "wallpaper";
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        fileExtension = ".jpg";
                    }
                } else {
                    finalFileName = "image";
                    fileExtension = ".jpg";
                    if (fileName != null && !"".equals(fileName)) {
                        finalFileName = fileName;
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    }
                }
                File saveDir = null;
                // API 8 and above use the platform's public Pictures directory; older versions
                // build the same Pictures path by hand under the external storage root. In both
                // cases mkdirs creates the app subfolder when it is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda"); 
                } else {
                    saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");                   

                }
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                String dir = saveDir.getAbsolutePath();
                String fullPathAndFileName = null;
                if (dir != null) {
                    fullPathAndFileName = buildUniqueFileUri(dir, finalFileName, fileExtension);
                }
                Uri finalUri = null;
                File finalSaveFile = null;
                if (fullPathAndFileName != null) {
                    // The string is parsed back into a Uri so its path can be turned into the File
                    // the copy writes to.
                    finalUri = Uri.parse(fullPathAndFileName);
                    if (finalUri != null) {
                        finalSaveFile = new File(finalUri.getPath());
                    }
                }
                if (finalSaveFile != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the package;
                        // otherwise it throws an IOException, which lands in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), finalSaveFile);
                        // Scanning after the copy lets the media provider and gallery apps pick up
                        // the new file.
                        scanMedia(finalUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return finalUri;
            }
        }
        return null;
    }

    /**
     * Retrieves the ContentProvider Uri of the corresponding File Uri.
     * If not available, inserts it into the provider and returns it.
     */
    private static Uri findOrInsertMediaUri(Context context, File saveFile) {
        // Index photo
        String fullPathName = saveFile.getAbsolutePath();
        // Looks the file up in the external images table by its absolute path in the DATA column,
        // fetching only the _ID column.
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[] {fullPathName};
        String[] projection = new String[] {MediaStore.Images.Media._ID};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, null);

        // When a row exists, its id is appended to the images content Uri; for example id 42 gives
        // the images content Uri followed by "/42".
        if (cursor != null && cursor.moveToFirst()) {
            // Image exists in the media provider, figure out the record ID & return the Uri
            int mediaRecordId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaRecordId));
        }
        // Closes the cursor when the query returned no row, since the early return above only
        // closes it when a row was found.
        if (cursor != null) cursor.close();

        // Image isn't indexed yet, insert it into the MediaProvider
        if (saveFile.exists()) {
            // Inserts a row holding only the file path, and only when the file is on disk;
            // otherwise the method returns null.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, fullPathName);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    /**
     * Tries the plain name first and then appends a counter before the extension until no file
     * matches: "image.jpg", then "image1.jpg", "image2.jpg" and so on. The check and the later
     * write are separate steps.
     */
    private static String buildUniqueFileUri(String directory, String baseFileName, String fileExtension) {
        String fullFileName = baseFileName + fileExtension;
        File f = new File(directory, fullFileName);
        int count = 0;
        while (f.exists()) {
            count++;
            fullFileName = baseFileName + count + fileExtension;
            f = new File(directory, fullFileName);
        }

        // Build the full path and filename and return
        return "file://" + directory + File.separator + fullFileName;
    }

    /**
     * Copies the asset into dst in 8 KB chunks through buffered streams. IOExceptions are printed
     * and rethrown, and the finally block closes both streams whether or not the copy succeeded.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int len;
            // read returns -1 only at end of stream; writing just len bytes keeps a short final
            // chunk from adding stale bytes from the buffer.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // couldn't create the file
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
                // couldn't close streams
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void scanMedia(final Uri fileUri) {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
    }

    /**
     * index must lie within the photo_files array, which is indexed by the same positions as the
     * adapter's thumbnail array. A non-empty entry becomes a path relative to the assets root, in
     * the form gallery folder/gallery_1/name; an empty entry yields "".
     */
    private String getPhotoAssetPath(final int index) {
        String[] photoFilesArray = getResources().getStringArray(R.array.Photogallery_1600079591_ed08996753_photo_files);
        if (!photoFilesArray[index].equals("")) {
            return "Photogallery_1600079591_ed08996753" + "/" + "gallery_1" + "/" + photoFilesArray[index];
        }
        return "";
    }

    /**
     * This method sets the image at the given path as the wallpaper.
     *
     * @param index the photo's index to set as wallpaper
     */
    private void setAsWallpaper(final int index) {
        // Does nothing on devices where wallpaper is unsupported. On API 9 and above, or when the
        // fallback prefers a chooser, the photo goes through attachPhotoAs; only older devices
        // stream the asset directly into WallpaperManager.
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                attachPhotoAs(index);
            } else {
                String photoPath = getPhotoAssetPath(index);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // that follows can show the success toast.
                        wallpaperPending = true;
                        try (InputStream stream = getResources().getAssets().open(photoPath)) {
                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(stream);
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
     * Copies the photo to public storage, resolves its media-store content Uri and offers a
     * chooser for apps that accept ACTION_ATTACH_DATA. The direct setStream path is used only when
     * no such app exists and the fallback is unavailable.
     */
    private void attachPhotoAs(final int index) {
        if (wallpaperSupported) {

            String photoPath = getPhotoAssetPath(index);
            if (photoPath != "") {

                // wallpaperSupported is true inside this branch, so the copy is saved under the
                // "wallpaper" base name.
                Uri photoUri = savePhotoToStorage(index, wallpaperSupported);
                File file = new File(photoUri.getPath());

                // Get the Media Store Uri of the image to which the file maps
                Uri imageUri = findOrInsertMediaUri(Photogallery_1600079591_ed08996753.this, file);
                // When the file can be neither found in nor added to the media store, no chooser
                // is shown and nothing else happens.
                if (imageUri != null) {

                    // Create the Intent
                    String mimeType = "image/*";
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(imageUri, mimeType);
                    setAsIntent.putExtra("mimeType", mimeType);
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {

                        // Check if enabled the fallback mode
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(stream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException exception) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException exception) {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a confirmation when a pending wallpaper change is broadcast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made elsewhere also trigger this broadcast, but they show no toast
            // because the flag is false; clearing it means one toast per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onResult(final int position) {
        try {
            // The content activity class is looked up by its full name at run time. When it is not
            // found, the tap is ignored without any message.
            Class<?> contentClass = Class.forName("com.ixlerel.dev655014.app917889" + "." + "Photogallery_1600079591_ed08996753" + "_" + "Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing content activity instance on the back stack instead of
            // stacking another; index_position tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ignored) {}
    }

    /**
     * Feeds thumbnails from the photo_index_files array, whose positions match the full-size
     * photo_files array used by getPhotoAssetPath. It passes the click callback and square
     * thumbnail size to each holder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        private IndexCallback clickListener;

        String[] photoFiles;
        int photoListResId = R.array.Photogallery_1600079591_ed08996753_photo_index_files;
        private int thumbnailSize;
        Resources resources;

        public PhotoAdapter(Context context, int thumbSize, IndexCallback callback) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoListResId);
            thumbnailSize = thumbSize;
            clickListener = callback;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // The view is tagged with the asset path before the cache lookup; when the cache
                // returns a drawable at once it is shown directly and the tag is cleared.
                String fileName = "Photogallery_1600079591_ed08996753" + "/" + "gallery_1" + "/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, fileName);
                viewHolder.thumbnail.setTag(fileName);
                final BitmapDrawable drawable = imageLoader.loadDrawable(fileName, task);
                if (drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Every view type inflates the same grid entry layout; the holder then resizes its
            // thumbnail.
            View linearLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(linearLayoutView, thumbnailSize, clickListener);
        }

        @Override
        public final int getItemCount() {
            // Returns 0 for an empty array, so nothing is bound then.
            return photoFiles.length;
        }

        /**
         * Each cell forwards taps to the IndexCallback and builds the long-press menu. Both use
         * the holder's current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private IndexCallback listener;
            public PhotoViewHolder(View itemView, int thumbSize, IndexCallback callback) {
                super(itemView);
                listener = callback;
                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one of its two actions
                // would appear.
                if (wallpaperSupported || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both thumbSize, so each cell is square and the cells
                    // fill a row exactly.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                    // updating; it is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onResult(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    // The group id selects the action (1 wallpaper, 3 share) and the item id
                    // carries the adapter position; onContextItemSelected decodes both.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ACTION_WALLPAPER_CHANGED is what lets WallpaperReceiver confirm a direct setStream call.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (defaultTheme == -1) {
            defaultTheme = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1600079591_ed08996753_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1080x1920 display gives min(360, 640) = 360, then 1080/360 = 3 columns
            // with no rounding up, so thumbnails are 360 px. A 1000x1920 display gives 333, then
            // 1000/333 = 3, which is below 3.003 and so rounds up to 4 columns of 1000/4 = 250 px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / (double)thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // setHasFixedSize is possible because the item count comes from a fixed resource
            // array.
            recyclerView.setHasFixedSize(true);
            // layoutType is 1 unless changed, so the grid manager with columnCount spans is used;
            // any value other than 0 or 1 falls back to a list.
            switch (layoutType) {
                case 0: layoutManager = new LinearLayoutManager(this); break;
                case 1: layoutManager = new GridLayoutManager(this, columnCount); break;
                default: layoutManager = new LinearLayoutManager(this); break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // The 4.0f spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

        // Ads
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Ads are loaded into the content ad container once the layout exists; onDelayedAdLoad
        // repeats this later.
        AdLoader.load(this, adLayout);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position written by the holder's onCreateContextMenu.
        final int position = item.getItemId();
        // NO_POSITION is what a holder reports when it is not bound to an item, and such entries
        // fall through to the default handling.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    // The position is stored because the permission result arrives later in
                    // onRequestPermissionsResult, which has no other way to know which photo was
                    // chosen.
                    permissionRequestCode = 2;
                    pendingItemId = position;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // When the system asks for a rationale, a dialog explains it first; only
                        // the OK button leads to the request, and Cancel closes it without asking.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String alertMessage = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener actionListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1600079591_ed08996753.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setMessage(alertMessage)
                                    .setPositiveButton(android.R.string.ok, actionListener)
                                    .setNegativeButton(android.R.string.cancel, actionListener).create();
                            dialog.show();
                        } else {
                            // The literal 2 matches the request code handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // With the permission already granted, the wallpaper is set at once.
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;
            // Group 2 has no action but is still reported as handled.
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoAssetPath(position);
                        if (photoPath != "") {
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + photoPath));
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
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
        return true;
    }

    private int pendingItemId;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the position saved before the request, since this callback does not
                    // receive it.
                    setAsWallpaper(pendingItemId);

                }
                // A denial or a cancelled request, which has an empty grantResults array, ends
                // here without any action.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the ad load from onCreate once delayed loading is triggered.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate so the receiver is not left registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

}
