/*
 * Shows the photos bundled in the app's assets as a grid of thumbnails and lets the user open one,
 * set it as wallpaper or share it. A tap on a cell goes from the holder's click listener to
 * onResult, which starts the content activity for that position. A long press builds a context
 * menu whose item id is the adapter position and whose group id picks the action;
 * onContextItemSelected handles the choice. A wallpaper request first checks the storage write
 * permission, keeping the position in pendingPosition until onRequestPermissionsResult resumes it.
 * awaitingWallpaperResult is shared with WallpaperReceiver, so only a direct WallpaperManager set
 * is followed by the success toast.
 */
package com.ixlerel.dev655014.app917889;

import android.Manifest.permission;
import android.annotation.TargetApi;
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

/**
 * Index activity showing the photos of the gallery as a grid. Photos can be opened, set as
 * wallpaper or shared from the context menu.
 */

public class Photogallery_1600079691_2affa22319 extends AndromoActivity
        implements IndexCallback {

	/**
	 * Static so that the static nested view holder can read them too; the holder decides from
	 * these flags whether to attach a context menu listener and which entries to add.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private static boolean shareEnabled = true;
	/**
	 * Shared by every instance and used only by isParentReachable.
	 */
	private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

	/**
	 * Created in onCreate only when the layout has a recycler view, otherwise it stays null.
	 */
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before the rationale dialog is shown, so the dialog's positive button requests with
	 * the same code that onRequestPermissionsResult matches.
	 */
	int permissionRequestCode;

	/**
	 * -1 marks the theme as not yet resolved; onCreate resolves it once.
	 */
	int themeResId = -1;
	/**
	 * Adapter position of the photo whose wallpaper request waits on the permission answer;
	 * written before any request is made and read back in onRequestPermissionsResult.
	 */
	private int pendingPosition;
	private int pendingIndex = -1;

	/**
	 * True only while a direct WallpaperManager set is in progress; cleared on failure or by the
	 * receiver once it has shown the toast.
	 */
	private boolean awaitingWallpaperResult = false;
    /**
     * Final so that the same instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Both values are computed in onCreate from the display size and then passed to the layout
	 * manager and the adapter.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
     * list.
     */
    private int layoutMode = 1;

    /**
     * Exports a photo bundled with the application to the phones external storage. It expects the
     * photo to be stored in the assets folder.
     *
     * @param position
     *            the index of the image in the resource array
     */
    @TargetApi(android.os.Build.VERSION_CODES.FROYO)
    private Uri exportPhotoToStorage(int position, boolean wallpaper) {
        // Returns an empty string when the photo_files entry at this position is empty, otherwise
        // the relative asset path.
        String path = getPhotoAssetPath(position);
        Uri imageUri = null;
        // The asset path becomes a Uri only so that its last segment can serve as the source file
        // name.
        if (path != "") {
            imageUri = Uri.parse(path);
        }
        if (imageUri != null) {
            Uri exportUri = null;
            // Read input stream from the enclosed bundle and write output
            // stream to the file system
            String srcFilename = imageUri.getLastPathSegment();
            String srcExt = srcFilename.substring(srcFilename.lastIndexOf("."));
            String destFolder = "Status Adda";
            String destFilename;
            String destExt;
            // A wallpaper export always uses the base name "wallpaper" with the source extension,
            // so repeated exports become wallpaper.jpg, wallpaper1.jpg and so on. Other exports
            // take the source file name as the base.
            if (wallpaper) {
                if (srcFilename != null && !"".equals(srcFilename)) {
                    destExt = srcFilename.substring(srcFilename.lastIndexOf("."));
                } else {
                    destExt = ".jpg";
                }
                destFilename = "wallpaper";
            } else {
                if (srcFilename != null && !"".equals(srcFilename)) {
                    destExt = srcFilename.substring(srcFilename.lastIndexOf("."));
                    destFilename = srcFilename;
                } else {
                    destExt = ".jpg";
                    destFilename = "image";
                }
            }

            // From FROYO on, the public Pictures directory is asked for; older releases build a
            // Pictures folder under the external storage root by hand. Both end in the same named
            // subfolder.
            File destRootDir;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                destRootDir = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + destFolder);
            } else {
                destRootDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures" + File.separator + destFolder);
            }
            // The subfolder is created on the first export, together with any missing parents.
            if (!destRootDir.exists()) {
                destRootDir.mkdirs();
            }
            String destDir = destRootDir.getAbsolutePath();
            String destUniqueFileUri = null;
            if (destDir != null) {
                // Picks a name that does not yet exist in the folder, so earlier exports are kept.
                destUniqueFileUri = uniqueFileUri(destDir, destFilename, destExt);
            }

            File destFile = null;
            if (destUniqueFileUri != null) {
                // The file URI is parsed back for the File path, is sent with the media scan
                // broadcast, and is also what this method returns.
                exportUri = Uri.parse(destUniqueFileUri);
                if (exportUri != null) {
                    destFile = new File(exportUri.getPath());
                }
            }
            if (destFile != null) {
                try {
                    // The asset is copied and then announced through a media scan broadcast so
                    // that gallery apps list the new file. An IOException is only printed, and the
                    // URI is still returned afterwards.
                    AssetFileDescriptor src = getResources().getAssets().openFd(path);
                    copyAssetToFile(src, destFile);
                    Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return exportUri;
        }
        // Reached only when the asset path is empty.
        return null;
    }

    /**
     * Looks up a MediaStore image row whose _data column equals the file's absolute path and
     * builds a content URI from its _id; id 42 gives EXTERNAL_CONTENT_URI/42. If there is no such
     * row but the file exists, a row holding only that path is inserted and the resolver's new URI
     * is returned. If neither holds, the method returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file)
    {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id" }, "_data=? ", new String[] {path }, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // The cursor is closed on both the found and the not-found path.
        if (cursor != null) cursor.close();
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileUri(String folder, String filename, String extName) {
        String unique = filename + extName;
        File file = new File(folder, unique);
        int n = 0;
        while (file.exists()) {
            n++;
            unique = filename + n + extName;
            file = new File(folder, unique);
        }
        return "file://" + folder + File.separator + unique;
    }

    /**
     * Streams the asset into the file through an 8 KB buffer, creating or truncating the file;
     * read returns -1 at the end of the asset. Failures are printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed whether or not the copy worked. An exception thrown while
            // closing replaces any exception from the copy, as Java does for a finally block.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Reads the photo_files array on each call. The position must lie inside that array, or the
     * array index throws. This is a different array from the one the adapter shows, matched by
     * index.
     */
    private String getPhotoAssetPath(int position) {
        String photoPath = "";
        String[] files = getResources().getStringArray(R.array.Photogallery_1600079691_2affa22319_photo_files);
        if(!files[position].equals("")) {
            photoPath = "Photogallery_1600079691_2affa22319" + '/' + "gallery_5" + '/' + files[position];
        }
        return photoPath;
    }

    private void setWallpaperFromAsset(int position) {
        if (wallpaperEnabled) {
            // Uses the chooser route from GINGERBREAD on, or when the fallback helper reports that
            // it is preferred. Otherwise the asset stream goes straight to WallpaperManager.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                setAsWallpaperViaIntent(position);
            } else {
                // write explicit code to set wallpaper
                String path = getPhotoAssetPath(position);
                if (path != "") {
                    try {
                        // The flag is raised before setStream, so the wallpaper changed broadcast
                        // finds it set. try-with-resources closes the asset stream after the set.
                        awaitingWallpaperResult = true;
                        try (InputStream imgStream = getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(imgStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Clearing the flag on failure keeps a later, unrelated wallpaper change
                        // from showing the success toast.
                        awaitingWallpaperResult = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Exports a copy, registers it in the media store and offers it to ACTION_ATTACH_DATA handlers
     * through a chooser. wallpaperEnabled is passed as the export's wallpaper flag; it is true
     * here, so the copy is named after "wallpaper".
     */
    private void setAsWallpaperViaIntent(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoAssetPath(position);
            if (path != "") {
                Uri exportUri = exportPhotoToStorage(position, wallpaperEnabled);
                // The exported copy is registered in the media store so that it can be
                // handed to the "set as" chooser.
                Uri mediaUri = findOrInsertMediaUri(this, new File(exportUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent itself.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    // A successful start ends the method. If no app handles ATTACH_DATA, the
                    // fallback helper is launched when it is available. Otherwise control falls
                    // through to the direct WallpaperManager set below.
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // no application handles the ATTACH_DATA intent
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                            return;
                        }
                    }
                    // write explicit code to set wallpaper
                    try {
                        if (path != "") {
                            try {
                                awaitingWallpaperResult = true;
                                try (InputStream imgStream = getResources().getAssets().open(path)) {
                                    WallpaperManager.getInstance(this).setStream(imgStream);
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException e) {
                                awaitingWallpaperResult = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException _e) {
                        return;
                    }
                }
            }
        }
    }

	@Override
	public final void onResult(int position) {
		Intent intent;
		try {
			Class<?> cls = Class
					.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079691_2affa22319_Content");
			intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079691_2affa22319_activity_title);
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
		// The "material" argument is passed unchanged to the shared helper.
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

	@TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position given to menu.add in onCreateContextMenu, and
        // the group id picks the action (1 wallpaper, 3 share). NO_POSITION
        // means the holder was not bound.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
            // Group 1 is added only when wallpaperEnabled is true, but it is checked again here
            // before the permission flow starts.
            case 1:
                // set wallpaper
                if (wallpaperEnabled) {
                    permissionRequestCode = 2; // request code used by the
                                               // permission dialog
                    pendingPosition = position; // indicate what to do with
                                                // result

                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                            permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                permission.WRITE_EXTERNAL_STORAGE)) {

                            // Shown when the system says an explanation is due. Only the positive
                            // button requests the permission; cancel leaves pendingPosition set
                            // but unused.
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                                Photogallery_1600079691_2affa22319.this,
                                                new String[] {
                                                    permission.WRITE_EXTERNAL_STORAGE
                                                }, permissionRequestCode);
                                    }
                                }
                            };
                            (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create()
                                    .show();
                        } else {
                            // The literal 2 equals permissionRequestCode, so the answer is handled
                            // by case 2 of onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[] {
                                permission.WRITE_EXTERNAL_STORAGE
                            }, 2);
                        }
                    } else {
                        // permission granted
                        setWallpaperFromAsset(pendingPosition);
                    }
                }
                // The event is consumed whether the wallpaper was set now, is waiting on a
                // permission answer, or is disabled.
                return true;
            case 2:
                // onCreateContextMenu never adds group 2, so this case only consumes the event.
                return true;
            // The share passes a content URI made of the asset provider authority followed by the
            // asset path, so no copy is exported and no storage permission is asked for.
            case 3:
                // share photo
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");

                        String styledPath = getPhotoAssetPath(position);
                        if (styledPath != "") {
                            Uri photoUri = Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + styledPath);
                            share.putExtra(Intent.EXTRA_STREAM, photoUri);
                            intent = Intent.createChooser(share,
                                    getString(R.string.share_using));
                        }
                    }
                    // intent stays null for an empty photo_files entry, and then nothing is
                    // started.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                break;
            }
        }
        // Other groups and NO_POSITION items go to the superclass.
        return super.onContextItemSelected(item);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered on every create; the matching unregisterReceiver call is in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeResId == -1) {
            themeResId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1600079691_2affa22319_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // let the grid adjust to orientation
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Each column is about a third of the shorter side, and the count is the width divided
            // by that size, rounded up. Portrait 1080x1920 gives 360, then 3 columns, then 360.
            // Landscape 1920x1080 gives 360, then 5.33 rounded up to 6, then a final width of 320,
            // so the columns fill the screen.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount += 1;
            }
            columnWidth = display.getWidth() / columnCount; // the actual column
                                                            // width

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

            // This activity is the IndexCallback, so taps in any holder arrive in onResult.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Loads into contentAdLayout after the grid is set up; onDelayedAdLoad repeats the same
        // call.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
		// Pairs with the registration in onCreate.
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

    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // A wallpaper is set only when the first result is a grant. A denial, or the empty
                // result of an interrupted request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pendingPosition);
                }
                break;
            }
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

	@Override
	protected void setContentView() {
		// onCreate looks up R.id.recycler and R.id.contentAdLayout in this layout. Without a
		// recycler view, the list is not set up.
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * One cell for each entry of the photo_index_files array, with thumbnails drawn through the
	 * shared ImageCache. Being static, it reaches the activity only through the callback.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
	
	    private ImageCache imageCache = null;
	    private final LayoutInflater inflater;
	    String[] photoFiles;
	    Resources resources;
	    int arrayId = R.array.Photogallery_1600079691_2affa22319_photo_index_files;
	    private int columnWidth;
	    private IndexCallback callback;
	
	    public PhotoAdapter(Context context, int columnWidth, IndexCallback callback) {
	        inflater = LayoutInflater.from(context);
	        imageCache = ImageCache.getInstance(context);
	        resources = context.getResources();
	        // The array is read once, so the item count is fixed for the adapter's lifetime.
	        photoFiles = resources.getStringArray(arrayId);
	        this.columnWidth = columnWidth;
	        this.callback = callback;
	    }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the column width so that its thumbnail is square.
            return new PhotoViewHolder(view, columnWidth, callback);
        }
	
	    @Override
	    public final void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
	        if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
	            // The asset path is set as the thumbnail's tag before the cache lookup. It is
	            // cleared when the cache returns a drawable at once and stays while the drawable
	            // is not yet available.
	            String imageUri = "Photogallery_1600079691_2affa22319" + '/' + "gallery_5" + '/' + photoFiles[position];
	            ImageLoadTask imageLoadTask = new ImageLoadTask(photoViewHolder.thumbnail, imageUri);
	            photoViewHolder.thumbnail.setTag(imageUri);
	            BitmapDrawable bitmap = imageCache.loadDrawable(imageUri, imageLoadTask);
	            if (bitmap != null) {
	                photoViewHolder.thumbnail.setImageDrawable(bitmap);
	                photoViewHolder.thumbnail.setTag(null);
	            }
	        }
	    }
	
	    @Override
	    public final int getItemCount() {
	        // Positions here are also used to index photo_files for wallpaper and share, so that
	        // array needs entries at the same indexes.
	        return photoFiles.length;
	    }

	    public static final class PhotoViewHolder extends RecyclerView.ViewHolder 
	        implements View.OnClickListener, View.OnCreateContextMenuListener
	    {
	        ImageView thumbnail = null;
	        private IndexCallback callback;
	
	        public PhotoViewHolder(View itemView, int columnWidth, IndexCallback callback) {
	            super(itemView);
	            this.callback = callback;
	            itemView.setOnClickListener(this);

	            // The context menu listener is attached only if at least one action is enabled
	            // when the holder is built.
	            if (wallpaperEnabled || shareEnabled) {
	                itemView.setOnCreateContextMenuListener(this);
	            }
	
	            thumbnail = itemView.findViewById(R.id.thumbnail);
	            if (thumbnail != null) {
	                // Square params of columnWidth by columnWidth, for example 360x360 in the
	                // portrait case worked out in onCreate.
	                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth,
	                        columnWidth);
	                thumbnail.setLayoutParams(params);
	            }
	        }

	        @Override
	        public final void onClick(View view) {
	            if (callback != null) {
	                // The position is read at click time rather than stored at bind time.
	                int position = getAdapterPosition();
	                callback.onResult(position);
	            }
	        }

	        @Override
	        public final void onCreateContextMenu(ContextMenu menu, View view,
	                ContextMenu.ContextMenuInfo menuInfo) {
	            // The position goes into each menu item's id, and the groups 1 and 3 are the ones
	            // onContextItemSelected switches on.
	            int position = getAdapterPosition();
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
     * A non-static inner class, so it reads and clears the activity's flag. It shows the success
     * toast once for each direct set; a change made through the chooser or by another app shows
     * nothing.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                awaitingWallpaperResult = false;
            }
        }
    }
}
