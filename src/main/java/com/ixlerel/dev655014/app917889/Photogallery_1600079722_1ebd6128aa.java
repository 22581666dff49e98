/*
 * Shows a scrollable grid (or list) of photos bundled as app assets. Tapping a photo opens a
 * detail screen, and a long press offers to set it as wallpaper or share it. onCreate works out
 * the column size from the display and builds a PhotoAdapter, which loads thumbnails through
 * ImageCache. Each view holder reports taps to onResult through IndexCallback and builds a context
 * menu whose group id picks the action and whose item id carries the adapter position. The
 * wallpaper path first asks for write-storage permission, then either exports the asset and opens
 * an attach-data chooser or streams the asset straight to WallpaperManager. The shared
 * wallpaperSetPending flag lets WallpaperSetReceiver show a success toast after a direct set.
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
 * Implements IndexCallback so every PhotoViewHolder can hand a tapped position back to onResult.
 */
public class Photogallery_1600079722_1ebd6128aa extends AndromoActivity implements IndexCallback {
    /**
     * -1 means no theme has been resolved yet; onCreate resolves it only while it still holds -1.
     */
    int themeId = -1;
    /**
     * Set to 2 just before a permission request and reused by the rationale dialog's listener, so
     * the result arrives in case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * This is true only when DeviceCapabilities.isWallpaperUnsupported() returns false. Both the context menu
     * entry and the wallpaper actions are gated on it.
     */
    private static boolean canSetWallpaper  = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Not reassigned in this class, so the share menu entry and share action stay enabled.
     */
    private static boolean canShare = true;
    private static ActivityHelper activityHelper = new ActivityHelper();
    /**
     * Holds the long-pressed position while a permission request is in flight;
     * onRequestPermissionsResult passes it to applyWallpaper once the request is granted.
     */
    private int pendingPosition;
    private int lastIndex = -1;
    /**
     * Set to true only on the direct WallpaperManager.setStream paths and cleared on IOException
     * or by the receiver after its toast. A wallpaper set through the chooser therefore shows no
     * toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    private int columnWidth = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;


    @Override
    public void onStart() {
        super.onStart();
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
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        int layoutResId = R.layout.photo_index_main;
        setContentView(layoutResId);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for every wallpaper change; WallpaperSetReceiver decides whether the change came
        // from this screen by checking wallpaperSetPending.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        if (themeId == -1)
            themeId = ThemeResolver.resolve(this);

        setToolbarTitle(R.string.Photogallery_1600079722_1ebd6128aa_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Sizes columns from a third of the shorter display side. Portrait 1080x1920: min(360,
            // 640) = 360 wide, and 1080/360 = 3 columns.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up when the width is not an exact multiple. Landscape
            // 1920x1080: width 360, 1920/360 = 5, and 5 < 5.33 gives 6 columns.
            if ((columnCount < ((double) display.getWidth() / columnWidth)))
                columnCount++;

            // Recomputes the width from the final count so the columns fill the display. In the
            // landscape case 1920/6 = 320.
            columnWidth = (display.getWidth() / columnCount);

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
            }

            recyclerView.setLayoutManager(layoutManager);
            // The final column width becomes the thumbnail size, so each square thumbnail spans
            // one grid column.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing between cells is added only in grid mode; list mode gets no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Loads an ad into the content ad container; onDelayedAdLoad loads into the same container
        // again.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adLayout);
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079722_1ebd6128aa_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Loads the detail activity class by name and passes the tapped index as "index_position".
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward instead of stacking a new one.
     * If the class cannot be found, the exception is swallowed and the tap has no effect.
     */
    @Override
    public final void onResult(int index) {
        try {
            Class<?> c = Class.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079722_1ebd6128aa_Content");
            Intent i = new Intent(this, c);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", index);

            ActivityLauncher.start(this, i);
        } catch (ClassNotFoundException e) {
        }
    }

    private Uri exportImage(int index, boolean isWallpaper) {
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File path;
                // Builds from API 8 on use getExternalStoragePublicDirectory; older builds
                // assemble the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    path = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
                else
                    path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");

                // Creates the folder on first export so the uniqueness check and the copy have a
                // directory to write into.
                if (!path.exists()) path.mkdirs();
                File file = null;
                String destination = path.getAbsolutePath();
                String fileUrl;
                if (destination != null) {
                    // Picks a name that no existing file in the folder uses.
                    fileUrl = buildUniqueFileUrl(destination, fileName, fileExtension);
                } else
                    fileUrl = null;

                Uri fileUri;
                if (fileUrl != null) {
                    fileUri = Uri.parse(fileUrl);
                    if (fileUri != null)
                        file = new File(fileUri.getPath());
                } else
                    fileUri = null;

                if (file != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed; a
                        // compressed asset raises an IOException, which the catch below handles.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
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
     * Turns a file path into a MediaStore content Uri. It first looks for an image row whose DATA
     * column equals the absolute path and builds the Uri from that row's _ID. Otherwise, if the
     * file exists, it inserts a row holding only the path. It returns null when no row is found
     * and the file is absent.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        Uri uri = null;
        int id = -1;
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Closes the cursor on both the found and not-found branches.
        if (cursor != null) cursor.close();
        return uri;
    }

    private static String buildUniqueFileUrl(String destination, String fileName, String fileExtension) {
        int idx = 0;
        File testFile = new File(destination, fileName + fileExtension);
        while (testFile.exists()) {
            idx++;
            testFile = new File(destination, fileName + idx + fileExtension);
        }
        return "file://" + destination + File.separator + testFile.getName();
    }

    /**
     * Streams the asset into the destination file through an 8 KB buffer. Any IOException is
     * printed and rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor source, File destination) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            inputStream = new BufferedInputStream(source.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destination));
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its final partial buffer; without the
            // close, the last bytes of the image would never reach the file.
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

    /**
     * Maps a position to an asset path using the photo_files array, which is a different resource
     * from the photo_index_files array the adapter shows. The two arrays must list photos in the
     * same order. An empty entry yields "", and an index past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int index) {
        String[] images = getResources().getStringArray(R.array.Photogallery_1600079722_1ebd6128aa_photo_files);
        if (!images[index].equals(""))
            return "Photogallery_1600079722_1ebd6128aa/gallery_12/" + images[index];
        else
            return "";
    }

    /**
     * Does nothing when canSetWallpaper is false. Otherwise it chooses between the chooser path
     * and the direct stream as described below.
     */
    private void applyWallpaper(int position) {
        if (canSetWallpaper) {
            // This is true only below API 9 when WallpaperFallback.isChooserPreferred() returns
            // false. In that case the asset stream is set directly; every other case goes through
            // the chooser.
            boolean fallbackNeeded = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred();

            if (!fallbackNeeded) {
                launchSetAsIntent(position);
            } else {
                String filePath = getPhotoAssetPath(position);
                if (filePath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // finds the flag true and shows the success toast.
                        wallpaperSetPending = true;
                        try (InputStream stream = getResources().getAssets().open(filePath)) {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(stream);
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo with isWallpaper equal to canSetWallpaper, which is true inside this
     * branch, so the copy is named wallpaper.*. It then looks up or registers a MediaStore Uri for
     * the copy and offers it through an ACTION_ATTACH_DATA chooser. Without a MediaStore Uri
     * nothing is launched.
     */
    private void launchSetAsIntent(int position) {
        if (canSetWallpaper) {
            String filePath = getPhotoAssetPath(position);
            if (filePath != "") {
                Uri fileUri = exportImage(position, canSetWallpaper);
                Uri mediaUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
                if (mediaUri != null) {
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.setDataAndType(mediaUri, "image/*");
                    setAs.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks open the content Uri.
                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String chooserTitle = getString(R.string.set_as_chooser_title);
                    Intent intent = Intent.createChooser(setAs, chooserTitle);
                    // NEW_TASK lets the chooser start as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (filePath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        try (InputStream stream = getResources().getAssets().open(filePath)) {
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(stream);
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException e1) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the ad load from onCreate into the same container when the ad load is delayed.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adLayout);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Case 2 matches permissionRequestCode. Only the first result is checked because one
        // permission is requested, and a denial leaves the wallpaper unchanged.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    applyWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Decodes the menu built in PhotoViewHolder.onCreateContextMenu: the item id carries the
     * adapter position and the group id picks the action (1 for wallpaper, 3 for share). Items
     * with NO_POSITION or an unknown group go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean actionHandled = false;

        int index = item.getItemId();
        if (index != RecyclerView.NO_POSITION) {
            int menuGroup = item.getGroupId();
            switch (menuGroup) {
                case 1: /* Set as wallpaper */
                    if (canSetWallpaper) {
                        permissionRequestCode = 2;
                        pendingPosition = index;
                        // Checks write-external-storage, which the export in launchSetAsIntent
                        // needs before it writes into the public Pictures folder.
                        int hasReadPermission = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionsListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1600079722_1ebd6128aa.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog permissionsDialog = new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, permissionsListener)
                                        .setNegativeButton(android.R.string.cancel, permissionsListener)
                                        .create();
                                permissionsDialog.show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        } else
                            applyWallpaper(index);
                    }
                    actionHandled = true;
                    break;
                // Group 2 is consumed as handled but triggers no action.
                case 2:
                    actionHandled = true;
                    break;
                case 3: /* Share */
                    if (canShare) {
                        Intent shareIntent;
                        if (canShare) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is fixed to image/jpeg whatever the asset's extension.
                            shareIntent.setType("image/jpeg");
                            String filePath = getPhotoAssetPath(index);

                            if (filePath != "") {
                                Uri fileUri;

                                // Shares a content Uri under the app's asset provider authority
                                // built from the asset path. Nothing is exported to storage, so
                                // sharing needs no storage permission.
                                fileUri = Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/"
                                        + filePath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        } else
                            shareIntent = null;

                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    actionHandled = true;
                    break;
                default:
                    actionHandled = super.onContextItemSelected(item);
            }
        } else {
            actionHandled = super.onContextItemSelected(item);
        }

        return actionHandled;
    }

    /**
     * An inner, non-static class, so it reads and clears the enclosing activity's
     * wallpaperSetPending. Wallpaper changes made while the flag is false are ignored.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperSetPending) {

                Toast.makeText(context,
                        R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Static nested adapter that shows the photo_index_files array. Positions must line up with
     * photo_files, which the activity uses for export and share.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        Resources resources;
        String[] photoFiles;
        int arrayResId = R.array.Photogallery_1600079722_1ebd6128aa_photo_index_files;
        private IndexCallback callback;

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private int thumbnailSize;

        /**
         * Reads the file list once at construction. thumbnailSize is the column width computed in
         * onCreate.
         */
        public PhotoAdapter(Context context, int thumbnailSize, IndexCallback callback) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            this.thumbnailSize = thumbnailSize;
            this.callback = callback;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, callback);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            if (holder != null) {
                if (holder.thumbnail != null) {
                    String filePath = "Photogallery_1600079722_1ebd6128aa/gallery_12/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, filePath);
                    holder.thumbnail.setTag(filePath);
                    BitmapDrawable bitmap = imageCache.loadDrawable(filePath, task);
                    if (bitmap != null) {
                        holder.thumbnail.setImageDrawable(bitmap);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the index array, so every position shown must also exist in
            // photo_files.
            return photoFiles.length;
        }


        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private IndexCallback callback;

            public PhotoViewHolder(View itemView, int thumbnailSize, IndexCallback callback) {
                super(itemView);
                this.callback = callback;

                itemView.setOnClickListener(this);
                // A context menu is attached only when at least one of its two actions is enabled.
                if (canSetWallpaper || canShare)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Fixes the thumbnail to a square one column wide.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // getAdapterPosition can be NO_POSITION while the item is being rebound, and
                    // that value is passed to onResult unchanged.
                    int itemIndex = this.getAdapterPosition();
                    callback.onResult(itemIndex);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // Each menu item stores the position as its item id, and onContextItemSelected
                // reads it back from there.
                int itemIndex = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                    menu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);
                if (canShare)
                    menu.add(3, itemIndex, 0, R.string.photo_context_menu_share);

            }
        }

    }

}
