/*
 * Shows a list of photos stored in the app's assets and lets each one be opened, shared or set as
 * wallpaper. onCreate sizes square thumbnails from the display width and sets up a RecyclerView
 * with a grid layout and a PhotoAdapter. Each view holder reports taps back through
 * IndexCallback.onResult, which opens the detail activity at that position. Long-press menus store
 * the adapter position as the item id and the action as the group id, and onContextItemSelected
 * reads both. Share sends a content-provider URI for the asset. Wallpaper first checks the
 * storage-write permission, then either streams the asset into WallpaperManager or exports it to
 * public storage, registers it with MediaStore and offers a "set as" chooser. A broadcast receiver
 * is registered in onCreate and unregistered in onDestroy; it shows a toast when a wallpaper
 * change this activity started completes.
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
 * Activity for the photo index; it is also the IndexCallback handed to the adapter, so item taps
 * come back to onResult here.
 */
public class Photogallery_1600079705_efd3e99e13 extends AndromoActivity implements IndexCallback
{
    /**
     * These flags are static because the static nested PhotoViewHolder reads them directly.
     * wallpaperEnabled is computed once, when the class loads, from DeviceCapabilities.
     * shareEnabled is set to true and never reassigned in this class.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    /**
     * One helper is shared by all instances; it is used only by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper parentHelper = new AndromoActivity.ActivityHelper();
    
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1600079705_efd3e99e13_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }
    
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }
  
    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }  

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }  
    
    @Override
    protected boolean isParentReachable()
    {
        // Asks the shared helper whether the parent screen can be reached under the "material"
        // style.
        return parentHelper.isParentReachable(this, "material");
    } 
    
    @Override
    public String[] getParentClassNamesArray()
    {
        // Class names of possible parent activities, read from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected boolean isDetailActivity()
    {
        return false;
    } 
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The receiver is registered before any wallpaper can be set, so the system's
        // wallpaper-changed broadcast can clear wallpaperChangePending. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        
        // -1 means no theme has been resolved yet, so ThemeResolver runs only the first time.
        if (themeId == -1)
        {
            themeId = ThemeResolver.resolve(this);
        }
        
        setToolbarTitle(R.string.Photogallery_1600079705_efd3e99e13_activity_title);
         
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) 
        {
            WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            
            // Determine minimum image size
            int minSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            // The starting thumbnail size is a third of the shorter screen side. On a 1080x1920
            // display that is min(360, 640) = 360.
            thumbnailSize = minSize;

            // Detect image size and column count on screen
            columnCount = d.getWidth() / thumbnailSize;
            // The column count is rounded up whenever the width is not an exact multiple of the
            // thumbnail size. For 1080x1920: 1080/360 = 3, and 3 is not below 3.0, so there are 3
            // columns. For 1920x1080: 1920/360 = 5, and 5 < 5.33, so there are 6 columns.
            if (columnCount < (double)d.getWidth() / thumbnailSize)
                columnCount++;
            // The thumbnail size is then recomputed so the columns span the width. In the
            // landscape example, 1920/6 = 320. Integer division drops any leftover pixels.
            thumbnailSize = d.getWidth() / columnCount;
            
            // All rows have the same size, so RecyclerView does not need to re-measure itself when
            // adapter content changes.
            recyclerView.setHasFixedSize(true);

            // Set layout type
            switch (layoutType) 
            {
                // Any unknown layoutType falls through to the linear layout. The field starts at
                // 1, so the grid is used.
                default:
                case 0:                    
                    // Linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:                    
                    // Grid layout manager
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Set custom adapter
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            
            // Spacing decoration is added only for the grid, matching the layout choice above.
            if (layoutType == 1)
            {
                RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }
            
            recyclerView.setAdapter(adapter);
        }

        // Loads an ad into the content ad container. onDelayedAdLoad repeats this call.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void onPause()
    {
        super.onPause();
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void onResume()
    {
        super.onResume();
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void onStop()
    {
        super.onStop();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Reloads the ad into the same container after the superclass handles the delayed-load
        // event.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * These fields are filled in onCreate only when the layout has a view with id recycler.
     */
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;    
    /**
     * -1 is the "not yet resolved" marker checked in onCreate.
     */
    int themeId = -1;
    
    /**
     * thumbnailSize and columnCount are computed in onCreate from the display size. They stay 0 if
     * there is no RecyclerView.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout and its spacing decoration; 0 or any other value selects a
     * vertical list.
     */
    private int layoutType = 1;    
    
    
    /**
     * Called by a view holder with the tapped adapter position. It looks up the detail activity by
     * its class name and passes the position as the "index_position" extra. CLEAR_TOP reuses an
     * instance already on the back stack. If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onResult(int position) 
    { 
        // Start the next activity here ....
        final String ACTIVITY_CLASSNAME = "com.ixlerel.dev655014.app917889.Photogallery_1600079705_efd3e99e13_Content";
        
        try 
        {
            Class<?> classDef = Class.forName(ACTIVITY_CLASSNAME);
            Intent i = new Intent(this, classDef);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position);

            ActivityLauncher.start(this, i);
        } 
        catch (ClassNotFoundException e)
        {  
        }        
    }
    
    /**
     * Binds one square thumbnail per entry of a string-array resource. The item count is that
     * array's length, and images come from the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> 
    {
        private ImageCache imageLoader = null;
        private final LayoutInflater inflater;
        private IndexCallback clickListener;
        Resources resources;
        String[] photoFiles;
        /**
         * Thumbnail names come from the index-files array. The activity's getPhotoPath reads a
         * separate photo-files array, but uses the same asset folder and position.
         */
        int photoFilesArrayId = R.array.Photogallery_1600079705_efd3e99e13_photo_index_files;
        private int imageSize;

        public PhotoAdapter(Context context, int size, IndexCallback listener) 
        {
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            
            resources = context.getResources();
            // The file list is read once in the constructor, so the item count is fixed while the
            // adapter exists.
            photoFiles = resources.getStringArray(photoFilesArrayId);
            
            imageSize = size;
            clickListener = listener;
        }

        @Override
        public int getItemCount()
        {
            return photoFiles.length;                     
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) 
        {
            PhotoViewHolder viewHolder = (PhotoViewHolder) photoViewHolder;
            if ((viewHolder == null) || (viewHolder.thumbnail == null))
                return;
            
            // Builds the asset path under the gallery folder.
            String assetPath = "Photogallery_1600079705_efd3e99e13/gallery_8/"+photoFiles[position];
            ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, assetPath);
            // The tag records which asset this recycled view now expects. It is cleared when the
            // drawable is already available in the cache.
            viewHolder.thumbnail.setTag(assetPath);
            // A non-null result is applied straight away. On null, nothing is set here and the
            // view keeps its tag, leaving the image to the ImageLoadTask given to the cache.
            BitmapDrawable thumbnail = imageLoader.loadDrawable(assetPath, task);
            if (thumbnail != null)
            {
                viewHolder.thumbnail.setImageDrawable(thumbnail);
                viewHolder.thumbnail.setTag(null);
            }
        } 

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) 
        {
            LayoutInflater viewInflater = LayoutInflater.from(viewGroup.getContext());            
            // Inflates without attaching to the parent, because RecyclerView attaches the item
            // view itself.
            View v =  viewInflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            
            return new PhotoViewHolder(v, imageSize, clickListener);
        }

        /**
         * Holds one thumbnail view. It sends taps to the IndexCallback and builds the long-press
         * menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener 
        {
            ImageView thumbnail = null;
            private IndexCallback itemClickListener;

            public PhotoViewHolder(final View view, final int imageSize, final IndexCallback callback) 
            {
                super(view);
                
                itemClickListener = callback;
                view.setOnClickListener(this);
                
                // A context menu is attached only if at least one of its two actions is enabled,
                // so long-press does nothing otherwise.
                if (wallpaperEnabled || shareEnabled)
                {
                    view.setOnCreateContextMenuListener(this);
                }
                
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Makes each thumbnail a square of the size computed in onCreate. The params
                    // are LinearLayout params, so they fit a LinearLayout parent in the entry
                    // layout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onClick(View view) 
            {
                if (itemClickListener != null) {
                    // Uses the holder's current adapter position, so taps still map to the correct
                    // entry after the view has been recycled.
                    final int position = getAdapterPosition();
                    itemClickListener.onResult(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes each menu item's id and the action becomes its group id:
                // group 1 is wallpaper and group 3 is share. onContextItemSelected decodes both.
                final int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);

                if (shareEnabled)
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
            }            
        }
    }
    
    /**
     * Keeps the chosen position while the permission request is pending, because
     * onRequestPermissionsResult is called later without it.
     */
    private int selectedItemId;
    
    @Override
    public boolean onContextItemSelected(final MenuItem item) 
    {
        final int id = item.getItemId();
        // NO_POSITION is given when the holder had no adapter position.
        // Such items go to the superclass.
        if (id != RecyclerView.NO_POSITION)
        {
            // Group ids match those set in onCreateContextMenu. Group 2 is consumed without any
            // action. Unknown groups go to the superclass, and the position of the default label
            // in the switch has no effect.
            switch (item.getGroupId()) 
            {
                case 1:
                    if (wallpaperEnabled)
                    {
                        // Requesting permission
                        final int REQUEST_CODE = permissionRequestCode = 2;
                        // Request code 2 is stored in the field and captured for the dialog. It is
                        // the same code that onRequestPermissionsResult matches.
                        selectedItemId = id;
                        
                        // Writing to external storage is needed because the chooser path exports
                        // the photo to the public Pictures directory.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) 
                        {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                // Show an explanation to the user *asynchronously* -- 
                                // don't block this thread waiting for the user's response! 
                                // After the user sees the explanation, try again to request the permission.
                                String fileSavePermissionRequest = getString(R.string.file_save_permission_request);
                                // Only the positive button requests the permission. The negative
                                // button just closes the dialog, and the wallpaper is not set.
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() 
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        switch (whichButton)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Photogallery_1600079705_efd3e99e13.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE);
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(fileSavePermissionRequest)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create()
                                    .show();
                            } 
                            else 
                            {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE);
                            }
                        } 
                        else 
                        {
                            // Permission has already been granted
                            setAsWallpaper(selectedItemId);
                        }
                    }
                    // Returning true marks the menu event as handled even if wallpaper is disabled
                    // or a permission prompt is still open.
                    return true;
                case 2:
                    return true;
                default:
                    return super.onContextItemSelected(item);
                case 3:
                    if (shareEnabled)
                    {
                        Intent shareIntent = null;
                        if (shareEnabled)
                        {
                            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // The menu item id is the adapter position, so it indexes the same
                            // photo-files array that getPhotoPath reads.
                            String assetFileName = getPhotoPath(id);
                            // getPhotoPath returns the "" literal for a blank entry. In that case
                            // the intent is dropped and nothing is shared.
                            if (assetFileName != "")
                            {
                                // The stream is a content URI for the app's FileAssetProvider with
                                // the asset path appended. This lets the receiving app read the
                                // file from the assets without a copy in storage.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/"+assetFileName));
                                // Wrapping the intent in a chooser lets the user pick the target
                                // app each time.
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                            else
                            {
                                shareIntent = null;
                            }
                        }
                    
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }
        else
        {
            return super.onContextItemSelected(item);
        }
    }   
    
    private int selectedIndex = -1;    
    /**
     * Set to true just before a wallpaper stream is written, and reset on failure or when the
     * broadcast arrives. As a result, the toast appears only for changes this activity started.
     */
    private boolean wallpaperChangePending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * A non-static inner class, so it can read and clear the activity's pending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperChangePending)
            {
                // Shows a success toast, then clears the flag so later wallpaper broadcasts from
                // other sources stay silent.
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }    
    

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }


    private Uri exportPhotoToStorage(final int position, final boolean isWallpaper)
    {
        Uri contentUri = null;
        
        String assetFileName = getPhotoPath(position);
        // Parsing the asset path gives access to its last segment, which is used as the file name.
        if ((assetFileName != "") && ((contentUri = Uri.parse(assetFileName)) != null))
        {
            // The file name
            String imageFileName = contentUri.getLastPathSegment();
            // The file extension
            String imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));
            // Wallpaper exports are renamed to "wallpaper" but keep their original extension. For
            // example, gallery_8/sunset.png becomes wallpaper.png, or wallpaper1.png if that name
            // is taken.
            if (isWallpaper)
            {
                if ((imageFileName != null) && (!"".equals(imageFileName)))
                {
                    imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));
                    imageFileName = "wallpaper";
                }
                else
                {
                    imageFileName = "wallpaper";
                    imageFileExt = ".jpg";
                }
            }
            else if ((imageFileName == null) || ("".equals(imageFileName)))
            {
                imageFileName = "image";
                imageFileExt = ".jpg";
            }
            
            File pictureFolder = null;
            // The public-directory API exists from API 8. Older versions build the same Pictures
            // path by hand from the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            {
                pictureFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Status Adda");
            }
            else
            {
                pictureFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
            }
            
            // Creates the folder and its parents the first time an export runs.
            if (!pictureFolder.exists())
                pictureFolder.mkdirs();
            
            String path = pictureFolder.getAbsolutePath();
            if (path != null)
                path = uniqueFileName(path, imageFileName, imageFileExt);
            
            File fileOnDevice = null;
            if (path != null)
            {
                contentUri = Uri.parse(path);
                if (contentUri != null)
                {
                    fileOnDevice = new File(contentUri.getPath());
                }
            }
            else
            {
                contentUri = null;
            }
            
            if (fileOnDevice != null)
            {
                try 
                {
                    AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(assetFileName);
                    // Copies the asset bytes to the target file, then sends a media-scanner
                    // broadcast so the image shows up in gallery apps without waiting for a
                    // rescan. An IOException is printed and the URI is still returned.
                    copyStream(fileDescriptor, fileOnDevice);
                    // Tell media scanner about the new file so that it is
                    // immediately available to the user.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                } 
                catch (IOException e) 
                {
                    e.printStackTrace();
                }
            }
        }
        return contentUri;
    }

    
    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns that
     * row's content URI. If there is no match and the file exists, it inserts a new row. It
     * returns null when there is no match and no file.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) 
    {
        final String filePath = file.getAbsolutePath();
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) 
        {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            // Builds the URI by appending the row id to the images content URI. For example, id 42
            // becomes .../images/media/42.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // Closes the cursor on the no-match path too, since the early return above closes it only
        // on a match.
        if (cursor != null) cursor.close();
        
        // Didn't find an existing media item, insert a new one
        if (file.exists()) 
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // The file doesn't exist so don't try to add it to the media library
        return null;
    }

    private static String uniqueFileName(final String dir, final String name, final String ext) 
    {
        String uniqueName = name + ext;
        File file = new File(dir, uniqueName);
        int number = 0;
        while (file.exists()) 
        {
        	uniqueName = name + (++number) + ext;
        	file = new File(dir, uniqueName);
        }
        return "file://" + dir + File.separator + uniqueName;
    }

    /**
     * Streams the asset through an 8 KB buffer into the file until read returns -1. Both streams
     * are closed in finally, and IOExceptions are printed and rethrown so callers can handle them.
     */
    private static void copyStream(AssetFileDescriptor fileDescriptor, File file) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try 
        {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(fileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
        
            int read = 0;
            while ((read = in.read(buffer)) != -1) 
            {
                // Writes only the bytes actually read, since the last chunk is usually shorter
                // than the buffer.
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally 
        {
            try 
            {
                if (in != null) 
                {
                    in.close();
                }
                if (out != null) 
                {
                    out.close();
                }
            } 
            catch (IOException ex) 
            {
                ex.printStackTrace();
                throw ex;
            }
        }
    }    
        
    /**
     * Set to 2 when a wallpaper permission request starts.
     */
    int permissionRequestCode;
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) 
    {
        switch (requestCode) 
        {
            // Code 2 is the wallpaper request, so the wallpaper is set only after the permission
            // is granted. A denial or an empty result does nothing.
            case 2:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(selectedItemId);
                } 
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }      
        
    
    /**
     * Builds the full-size asset path from the photo-files array at the given position. It returns
     * "" when that entry is blank, and callers compare against "" to skip the action.
     */
    private String getPhotoPath(final int position)
    {
        String photoPath = "";
        
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1600079705_efd3e99e13_photo_files);
        if (!photoFiles[position].equals(""))
        {
            photoPath = "Photogallery_1600079705_efd3e99e13/gallery_8/"+photoFiles[position];
        }
        
        return photoPath;
    }
    
    /**
     * Sets the photo at a position as wallpaper. The direct WallpaperManager stream is used only
     * below API 9 when the chooser is not preferred. From API 9 onward, setWallpaperViaChooser
     * always handles it.
     */
    private void setAsWallpaper(int position)
    {
        if (!wallpaperEnabled)
            return;
        
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperFallback.isChooserPreferred()))
        {
            // Get current photo context
            String assetFileName = getPhotoPath(position);

            if (assetFileName != "")
            {
                try
                {
                    // The flag is set before setStream so the wallpaper-changed broadcast that
                    // follows finds it set. It is cleared again if opening or writing the stream
                    // fails.
                    wallpaperChangePending = true;
                    
                    // try-with-resources closes the asset stream whether or not setStream
                    // succeeds.
                    try (InputStream istr = getResources().getAssets().open(assetFileName)) {
                        WallpaperManager.getInstance(this).setStream(istr);
                    }
                    
                    getActivityTitleForAnalytics();
                } 
                catch (IOException e)
                {
                    wallpaperChangePending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        else
        {
            setWallpaperViaChooser(position);
        }
    }

    /**
     * Exports the photo, gets its MediaStore URI, and offers an ACTION_ATTACH_DATA chooser so the
     * user can pick a wallpaper or "set as" app. If no activity can handle it, it falls back to
     * WallpaperFallback or to a direct WallpaperManager stream.
     */
    private void setWallpaperViaChooser(final int position)
    {
        if (!wallpaperEnabled)
            return;
        
        // Get current photo context
        boolean isWallpaper = wallpaperEnabled;
        String assetFileName = getPhotoPath(position);
        
        if (assetFileName != "")
        {
            // Export to SD card
            Uri uri = exportPhotoToStorage(position, isWallpaper);
            Uri imageUri = findOrInsertMediaUri(this, new File(uri.getPath()));
            
            if (imageUri != null)
            {
                // Start set as intent
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // The MediaStore URI is sent with a generic image type. The extra "mimeType"
                // repeats that type for apps that read it.
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Grants let the chosen app read and write the MediaStore entry without holding
                // its own storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK is added to the chooser intent itself, after wrapping, so it applies to
                // the activity actually started.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    
                getActivityTitleForAnalytics();
    
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // Used when no app handles ACTION_ATTACH_DATA. WallpaperFallback is tried
                    // first, and the direct stream only when it is not available.
                    if (WallpaperFallback.isAvailable())
                    {
                        WallpaperFallback.launch(this);
                    }
                    else
                    {
                        try
                        {
                            if (assetFileName != "")
                            {
                                try
                                {
                                    // Uses the same direct-stream steps as setAsWallpaper,
                                    // including setting the pending flag first and clearing it on
                                    // failure.
                                    wallpaperChangePending = true;
                                    
                                    try (InputStream istr = getResources().getAssets().open(assetFileName)) {
                                        WallpaperManager.getInstance(this).setStream(istr);
                                    }
                                    
                                    getActivityTitleForAnalytics();
                                } 
                                catch (IOException e2)
                                {
                                    wallpaperChangePending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException work)
                        {
                        }
                    }
                }
            }
        }        
    }    
}
