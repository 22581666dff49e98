/*
 * Shows a grid of square thumbnails for photos bundled as app assets and listed in string array
 * resources, opens a detail screen on tap, and offers wallpaper and share actions from a
 * long-press context menu. onCreate sizes the thumbnails from the display and wires a RecyclerView
 * to PhotoGridAdapter, whose view holders report taps through IndexCallback.onResult and add menu
 * items whose item id is the adapter position. The wallpaper action checks the storage write
 * permission first, keeping the photo index in pendingPhotoIndex across the asynchronous request.
 * It then copies the asset into a public pictures folder, registers it with the media store and
 * offers a "set as" chooser, or streams the asset into WallpaperManager. The wallpaperSetPending
 * flag is shared with a receiver registered in onCreate and unregistered in onDestroy, which shows
 * a success toast once after the system reports a wallpaper change.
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

public class Photogallery_1600079701_d3a1ca3ec3 extends AndromoActivity implements IndexCallback {
    /**
     * Evaluated once when the class loads. The nested view holder reads both flags to decide
     * whether to attach a context menu at all and which items to add.
     */
    private static boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareAllowed = true;
    private static ActivityHelper activityHelper = new ActivityHelper();

    /**
     * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int themeId = -1;

    private int selectedIndex = -1;

    /**
     * Set true just before a wallpaper stream is written and reset on IOException; the receiver
     * toasts only while it is true and then clears it, so wallpaper changes made elsewhere show no
     * toast.
     */
    private boolean wallpaperSetPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoGridAdapter adapter;

    /**
     * Stays 0 until onCreate derives it from the display; it is then passed to the adapter and to
     * each view holder.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value selects a
     * LinearLayoutManager with no decoration.
     */
    private int layoutMode = 1;

    /**
     * Holds the chosen photo across the asynchronous permission request, so
     * onRequestPermissionsResult can continue with the same photo.
     */
    private int pendingPhotoIndex;
    /**
     * Always set to 2 before a request; onRequestPermissionsResult compares against the literal 2,
     * so the two must stay in step.
     */
    int permissionRequestCode;

    /**
     * Copies the photo asset to the public pictures folder and returns the file URI of the copy.
     *
     * @param index The zero based index
     * @param isWallpaper True = name the copy "wallpaper". False = keep the file name of the asset.
     */
    private Uri prepareImageUri(int index, boolean isWallpaper) {
        // An empty string from getPhotoPath means the array entry was blank, and no file is
        // written.
        String assetPath = getPhotoPath(index);
        if (assetPath == "") return null;
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) return null;
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot, e.g. "sunset.png" gives ".png". In wallpaper mode only the
        // base name is replaced, so the copy becomes "wallpaper.png", or a numbered variant if
        // that file already exists.
        String extension = fileName.substring(fileName.lastIndexOf("."));
        if (isWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                extension = ".jpg";
            } else {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }
        }
        File dir;
        // API level 8 and above use the public pictures directory API; older builds compose the
        // same Pictures path under the external storage root. Both place the copy in one fixed
        // subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String parentDir = dir.getAbsolutePath();
        String fileUri = null;
        if (parentDir != null) {
            fileUri = buildUniqueFileUri(parentDir, fileName, extension);
        }
        Uri returnUri = null;
        File file = null;
        if (fileUri != null) {
            returnUri = Uri.parse(fileUri);
            if (returnUri != null) {
                file = new File(returnUri.getPath());
            }
        }
        if (file != null) {
            try {
                // After the copy, the media scanner broadcast makes the new file visible to
                // gallery apps. An IOException is only logged, and the computed URI is returned
                // either way.
                AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                copyAssetFile(assetFd, file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri));
            } catch (IOException _e) {
                _e.printStackTrace();
            }
        }
        return returnUri;
    }

    /**
     * Looks the index up in the photo_files array, while the grid positions come from the
     * adapter's photo_index_files array, so both arrays are read by the same position. For
     * example, the entry "a.jpg" becomes "Photogallery_1600079701_d3a1ca3ec3/gallery_7/a.jpg"; a
     * blank entry gives "". The index must be within the array bounds.
     */
    private String getPhotoPath(int index) {
        String[] assetFilesArray = getResources().getStringArray(R.array.Photogallery_1600079701_d3a1ca3ec3_photo_files);
        String assetPath = "";
        if (!assetFilesArray[index].equals("")) {
            assetPath = "Photogallery_1600079701_d3a1ca3ec3/gallery_7/" + assetFilesArray[index];
        }
        return assetPath;
    }

    private void setWallpaper(int index) {
        if (!wallpaperAllowed) {
            return;
        }
        // On API 9 and above, or when WallpaperFallback.isChooserPreferred returns true, the
        // chooser path in setAsWallpaper is used. Otherwise the asset is streamed straight into
        // the system wallpaper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
            setAsWallpaper(index);
        } else {
            String assetPath = getPhotoPath(index);
            if (assetPath == "") return;
            try {
                // Raised before setStream so the wallpaper-changed broadcast that follows finds it
                // set; try-with-resources closes the asset stream even when setStream fails.
                wallpaperSetPending = true;
                try (InputStream is = getResources().getAssets().open(assetPath)) {
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(is);
                }
                getActivityTitleForAnalytics();
            } catch (IOException _e) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setAsWallpaper(int index) {
        if (!wallpaperAllowed) {
            return;
        }
        String assetPath = getPhotoPath(index);
        if (assetPath == "") return;
        // wallpaperAllowed is necessarily true at this point, so the copy is always named
        // "wallpaper" plus its extension.
        Uri fileUri = prepareImageUri(index, wallpaperAllowed);
        // ACTION_ATTACH_DATA is given a media store content URI rather than the file URI, together
        // with read and write grants for the receiving app. A null media URI skips the whole
        // action silently.
        Uri mediaUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
        if (mediaUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // The chooser is started as a new task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();

            // If no app handles the chooser, WallpaperFallback.launch is used when it is
            // available. Otherwise the asset is written directly through WallpaperManager, with
            // the same flag and toast handling as setWallpaper.
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException _e) {
                // there could be no matching application for this intent
                if (WallpaperFallback.isAvailable()) {
                    WallpaperFallback.launch(this);
                    return;
                }
                try {
                    if (assetPath == "") return;
                    try {
                        wallpaperSetPending = true;
                        try (InputStream is = getResources().getAssets().open(assetPath)) {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException _e2) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException _e3) {
                    return;
                }
            }
        }
    }

    /**
     * Resolves the detail activity by name at run time, so a missing class makes a tap do nothing.
     * The position goes in the "index_position" extra, and CLEAR_TOP closes any activities above
     * an existing instance of that screen in the task.
     */
    @Override
    public void onResult(int position) {
        try {
            Class<?> cls = Class.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079701_d3a1ca3ec3_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Inner, non-static class, so it reads and clears the enclosing activity's wallpaperSetPending
     * flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /** Returns the Media URI of the file, adding the file to the media store if it is not there yet.
     * @param file The image file.
     * @return Media URI or null.
     */
    private static Uri findOrInsertMediaUri(Context ctx, File file) {
    	// Looks for a row whose DATA column equals the absolute path. On a match, its _ID is
    	// appended to EXTERNAL_CONTENT_URI, e.g. id 42 gives ".../images/media/42". Without a
    	// match, an existing file is inserted with only its DATA path, and the inserted URI is
    	// returned. Null is returned when neither applies.
    	Uri foundInMediaStore = null;
        String path = file.getAbsolutePath();
        Cursor c = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            foundInMediaStore = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)); 
         } else {
             if (file.exists()) {
                 // add the image to the media store
                 ContentValues values = new ContentValues();
                 values.put(MediaStore.Images.Media.DATA, path);
                 foundInMediaStore = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
             }
         }
        // The cursor is closed after both branches, including the insert branch.
        if (c != null) c.close();
        return foundInMediaStore;
    }

    private static String buildUniqueFileUri(String parentDir, String base, String extension) {
        String fileName = base + extension;
        int index = 0;
        File file = new File(parentDir, fileName);
        while (file.exists()) {
            index++;
            String newName = base + index;
            fileName = newName + extension;
            file = new File(parentDir, fileName);
        }
        return "file://" + parentDir + File.separator + fileName;
    }

    /**
     * Copies the content of the asset to the given file.
     *
     * @param assetFd The asset descriptor.
     * @param targetFile To use when creating the copy.
     * @throws IOException
     */
    private static void copyAssetFile(AssetFileDescriptor assetFd, File targetFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            // Copies in 8 KB chunks until read returns -1. Only the first count bytes of each
            // chunk are written, so a short final read adds no stale data.
            byte[] data = new byte[8192];
            int count = -1;
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }
        } catch (IOException _e) {
            _e.printStackTrace();
            throw _e;
        } finally {
        	// Closing the buffered output stream flushes its remaining bytes, so the target file
        	// is complete only after this block. An exception while closing is logged and rethrown
        	// to the caller.
        	try {
	            if (in != null) {
	        		in.close();
	            }
	            if (out != null) {
	        		out.close();
	            }
        	} catch (IOException _e) {
        		_e.printStackTrace();
        		throw _e;
        	}
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079701_d3a1ca3ec3_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label returned to the analytics hooks of AndromoActivity.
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
        // Delegates to the shared static ActivityHelper with the "material" style key.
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
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu;
        // NO_POSITION goes to the superclass.
        int index = item.getItemId();
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids match those added in PhotoViewHolder.onCreateContextMenu: 1 for wallpaper and
        // 3 for share. The holder shown adds no group 2 item.
        switch (item.getGroupId()) {
            case 1: // wallpaper
                if (!wallpaperAllowed) {
                    break;
                }
                // The request code and photo index are stored before any request is made, so the
                // result callback and the dialog listener below both see them.
                permissionRequestCode = 2;
                pendingPhotoIndex = index;
                // check whether we have permission to write to external storage
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        String message = getString(R.string.file_save_permission_request);
                        // One listener serves both buttons. Only the positive button requests the
                        // permission; cancel just closes the dialog, leaving the wallpaper
                        // unchanged.
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1600079701_d3a1ca3ec3.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener)
                                .create().show();

                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                } else {
                    // Permission is already granted, so the action runs immediately instead of
                    // waiting for onRequestPermissionsResult.
                    setWallpaper(pendingPhotoIndex);
                }
                // The menu event counts as consumed even while the permission request is still
                // pending.
                return true;
            case 2: // info
                // no functionality
                return true;
            case 3: // share
                if (!shareAllowed) {
                    break;
                }
                // Sharing does not copy the asset to storage. EXTRA_STREAM is a content URI built
                // from the app's FileAssetProvider authority followed by the asset path, and the
                // MIME type is fixed to image/jpeg.
                Intent shareIntent = null;
                if (shareAllowed) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    String assetPath = getPhotoPath(index);
                    if (assetPath != "") {
                        sendIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/"
                                        + assetPath));
                        shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
        // Reached through the break when wallpaper or share is disabled, and still reports the
        // item as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register broadcast receiver for wallpaper change
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration here is paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);
        if (themeId == -1) themeId = ThemeResolver.resolve(this);
        // set activity title
        setToolbarTitle(R.string.Photogallery_1600079701_d3a1ca3ec3_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // a thumb takes at most a third of the screen width and height
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }
            // calculate the exact width of a thumb, so we fill out the width of the screen
            thumbnailSize = display.getWidth() / columnCount;
            // The item size never depends on the adapter content, so the RecyclerView can skip
            // relayout of itself when items change.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity is the IndexCallback, so thumbnail taps come back to onResult with the
            // adapter position.
            adapter = new PhotoGridAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // apply the item spacing only to grid layouts
                final GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(spacingDecoration);
            }
            recyclerView.setAdapter(adapter);
        }
        // find banner ad placeholder layout
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // load ads
        AdLoader.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // Reloads ads into the same placeholder that onCreate used.
        super.onDelayedAdLoad();
        // find banner ad placeholder layout
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // load ads
        AdLoader.load(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; the activity is no longer registered
        // after this.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, used by the wallpaper action, is handled here; other codes go to the
        // superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array, which occurs when the request is interrupted, or a denial leaves
        // the wallpaper unchanged with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(pendingPhotoIndex);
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
        // onCreate looks up recycler and contentAdLayout in the view set here; its null check on
        // recyclerView skips the grid setup if that view is absent.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Adapter for the gallery grid view.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        // create an image cache
        private ImageCache imageCache = null;

        /**
         * The grid reads thumbnail names from this array, while getPhotoPath reads the photo_files
         * array for the same position.
         */
        int arrayRes = R.array.Photogallery_1600079701_d3a1ca3ec3_photo_index_files;

        private final LayoutInflater inflater;

        /** Resources of given application context. */
        Resources resources;

        /** Files that will be available in this photo gallery. */
        String[] photoFiles;

        /** The size of one thumb. */
        private int thumbnailSize;

        private IndexCallback callback;

        /**
         * Reads the file name array once, so getItemCount stays fixed for the adapter's lifetime;
         * the image cache comes from ImageCache.getInstance.
         */
        public PhotoGridAdapter(Context ctx, int thumbnailSize, IndexCallback callback) {
            this.inflater = LayoutInflater.from(ctx);
            this.imageCache = ImageCache.getInstance(ctx);
            this.resources = ctx.getResources();
            this.photoFiles = resources.getStringArray(arrayRes);
            this.thumbnailSize = thumbnailSize;
            this.callback = callback;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent,
                    false);
            // Each holder receives the computed thumbnail size and the tap callback.
            return new PhotoViewHolder(rowView, thumbnailSize, callback);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // The asset path is stored as the thumbnail's tag and used as the cache key.
                String assetPath = "Photogallery_1600079701_d3a1ca3ec3/gallery_7/" + photoFiles[position];
                // create a new ImageLoadTask and bind it to the thumbnail view
                ImageLoadTask task = new ImageLoadTask(holder.thumbnail, assetPath);
                // store the asset path as view tag
                holder.thumbnail.setTag(assetPath);
                // show the thumbnail from cache or via task
                final BitmapDrawable cachedImage = imageCache.loadDrawable(assetPath, task);

                // A non-null drawable is a cache hit: it is shown at once and the tag is cleared.
                // On a miss, the tag keeps the asset path and the image is left to the task passed
                // to loadDrawable.
                if (cachedImage != null) {
                    // set the returned cached bitmap directly
                    holder.thumbnail.setImageDrawable(cachedImage);
                    // reset tag data
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private IndexCallback callback;

            public PhotoViewHolder(View itemView, int thumbnailSize, IndexCallback callback) {
                super(itemView);
                this.callback = callback;
                itemView.setOnClickListener(this);
                // If both flags are false, no context menu is attached and a long press has no
                // effect.
                if (wallpaperAllowed || shareAllowed) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the thumbnail to a square of the size computed in onCreate, so the
                    // grid columns fill the screen width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the view is being
                    // rebound; the value goes to the callback unchanged.
                    int position = getAdapterPosition();
                    callback.onResult(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the item id of each added item.
                // onContextItemSelected reads it back as the photo index and sends NO_POSITION to
                // the superclass.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1600079701_d3a1ca3ec3.wallpaperAllowed) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1600079701_d3a1ca3ec3.shareAllowed) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
