/*
 * Shows a scrolling grid (or list) of photo thumbnails read from asset files, and lets the user
 * open a photo, share it or set it as wallpaper. onCreate sizes square thumbnails from the display
 * and hands them to PhotoAdapter, whose ThumbnailHolder sends taps back through onResult and
 * builds a long-press menu. The menu's item id carries the row position into
 * onContextItemSelected. For wallpaper, the write-storage permission is checked first and the
 * position is kept in pendingItemPosition so onRequestPermissionsResult can resume. setWallpaper
 * then either copies the asset to public storage and offers a "set as" chooser, or streams it
 * straight to WallpaperManager, with WallpaperReceiver showing a toast once the system reports the
 * change.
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
 * Acts as its own IndexCallback, so thumbnail taps from the adapter come back to onResult here.
 */
public class Photogallery_1600079679_23dc6a03cb extends AndromoActivity implements IndexCallback {

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Registered here and unregistered in onDestroy; the pair must stay balanced or the
        // receiver leaks or unregistering throws.
        IntentFilter wallpaperFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
        registerReceiver( wallpaperReceiver, wallpaperFilter );

        // -1 marks "not yet resolved", so the theme lookup runs at most once per instance.
        if ( styleId == -1 ) {
            styleId = com.ixlerel.dev655014.app917889.ThemeResolver.resolve( this );
        }

        setToolbarTitle( R.string.Photogallery_1600079679_23dc6a03cb_activity_title );

        // The layout may lack a recycler, in which case no grid or adapter is set up at all.
        recyclerView = findViewById( R.id.recycler );

        if ( recyclerView != null ) {
            Display display = ( (WindowManager) getSystemService( WINDOW_SERVICE) ).getDefaultDisplay();

            // Aims for at least three thumbnails across the shorter side. For example, on a
            // 1000x1920 display this gives min(333, 640) = 333 pixels.
            columnWidth = Math.min( display.getWidth() / 3, display.getHeight() / 3 );
            spanCount = display.getWidth() / columnWidth;

            // Integer division rounds down, so a leftover fraction adds one more column: 1000/333
            // is 3, but 3 < 3.003, so spanCount becomes 4.
            if ( spanCount < display.getWidth() / (double) columnWidth ) {
                ++spanCount;
            }

            // Spreads the width evenly over the final column count, so 1000/4 gives 250-pixel
            // thumbnails with no gap left over.
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize( true );

            // layoutMode is fixed at 1 in its field, so the grid branch is the one taken; any
            // value other than 1 falls back to a single-column list.
            switch ( layoutMode ) {
                case 0:
                    layoutManager = new LinearLayoutManager( this );
                    break;
                case 1:
                    layoutManager = new GridLayoutManager( this, spanCount );
                    break;
                default:
                    layoutManager = new LinearLayoutManager( this );
                    break;
            }

            recyclerView.setLayoutManager( layoutManager );

            // The recomputed column width becomes the thumbnail's side length, and this activity
            // receives the clicks.
            adapter = new PhotoAdapter( this, columnWidth, this );

            // Spacing decoration is only added for the grid, matching the branch chosen above.
            if ( layoutMode == 1 ) {
                recyclerView.addItemDecoration( new GridSpacingDecoration( this, 4 ) );
            }

            recyclerView.setAdapter( adapter );
        }


        // Loaded again from onDelayedAdLoad into the same container.
        AdLoader.load( this, findViewById( R.id.contentAdLayout ) );
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing the style name "material".
        return themeChecker.isParentReachable( this, "material" );
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected String getActivityTitleForAnalytics() {
        return getString( R.string.Photogallery_1600079679_23dc6a03cb_activity_title );
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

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
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver( wallpaperReceiver );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.load( this, findViewById( R.id.contentAdLayout ) );

    }

    ////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    //                                  ADAPTOR
    ////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Binds one square thumbnail per entry of the index file array, loading images through the
     * shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Holds one thumbnail view and forwards both taps and long-press menu creation for its
         * row.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private IndexCallback clickListener;

            public ThumbnailHolder( View itemView, int thumbnailSize, IndexCallback clickListener ) {
                super( itemView );

                this.clickListener = clickListener;

                itemView.setOnClickListener( this );

                // The static flags are read when a holder is built, so rows get a context menu
                // only if at least one action, wallpaper or share, is enabled.
                if ( wallpaperEnabled || shareEnabled )
                    itemView.setOnCreateContextMenuListener( this );

                thumbnail = itemView.findViewById( R.id.thumbnail );

                if ( thumbnail != null ) {
                    // Forces a square of the given side, so every cell has the same height
                    // whatever the image's aspect ratio.
                    thumbnail.setLayoutParams( new LinearLayout.LayoutParams( thumbnailSize, thumbnailSize ) );
                }
            }

            @Override
            public void onClick( View v ) {
                if ( this.clickListener != null ) {
                    // The position is passed on as is; onResult sends it to the detail screen as
                    // "index_position".
                    int position = getAdapterPosition();
                    this.clickListener.onResult( position );
                }
            }

            @Override
            public void onCreateContextMenu( ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo ) {
                // The row position becomes the menu item id and the action becomes the group id,
                // which onContextItemSelected decodes.
                int position = getAdapterPosition();

                menu.setHeaderTitle( R.string.photo_context_menu_title );

                if ( wallpaperEnabled ) {
                    menu.add( 1, position, 0, R.string.photo_context_menu_wallpaper );
                }

                if ( shareEnabled ) {
                    menu.add( 3, position, 0, R.string.photo_context_menu_share );
                }
            }

        }

        public PhotoAdapter( Context context, int thumbnailSize, IndexCallback clickListener ) {
            this.inflater = LayoutInflater.from( context );
            // The fresh adapter's cache field is always null here, so this always fetches the
            // instance from ImageCache.getInstance.
            if ( imageLoader == null ) imageLoader = ImageCache.getInstance( context );

            this.resources = context.getResources();
            // Field initializers, including fileListResId, run before this body, so the resource
            // id is already set when the array is read.
            if ( photoFiles == null ) photoFiles = resources.getStringArray( fileListResId );
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }


        private ImageCache imageLoader = null;

        String[] photoFiles;
        Resources resources;

        @Override
        public final int getItemCount() {
            // One row per file name in the index array.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {

            ThumbnailHolder gridHolder = (ThumbnailHolder) holder;

            if ( gridHolder != null ) {

                if ( gridHolder.thumbnail != null ) {
                    // The asset path is the gallery folder plus the name at this position.
                    String assetPath = "Photogallery_1600079679_23dc6a03cb/gallery_4/" + photoFiles[ position ];

                    ImageLoadTask task = new ImageLoadTask( gridHolder.thumbnail, assetPath );
                    // The path is stored on the view before loading, and the task is built with
                    // the same view and path.
                    gridHolder.thumbnail.setTag( assetPath );

                    BitmapDrawable bitmap = imageLoader.loadDrawable( assetPath, task );

                    // A non-null result is used at once and the tag is cleared. On a null result
                    // the tag stays set and the view keeps whatever image it had.
                    if ( bitmap != null ) {
                            gridHolder.thumbnail.setImageDrawable( bitmap );
                            gridHolder.thumbnail.setTag( null );
                        }
                    }
                }
            }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            // Each cell comes from index_grid_entry, sized square by the holder.
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder( view, thumbnailSize, clickListener );
        }

        //<editor-fold desc="Member fields">
        private final LayoutInflater inflater;
        private int thumbnailSize;
        /**
         * Names the string array of thumbnail file names read in the constructor.
         */
        int fileListResId = R.array.Photogallery_1600079679_23dc6a03cb_photo_index_files;
        private IndexCallback clickListener;
        //</editor-fold>
    }

    private Uri saveWallpaperFile( int position, boolean forWallpaper ) {
        Uri assetUri = null;
        File outputFile = null;

        String assetPath = getAssetPath( position );
        if ( assetPath != "" ) {
            assetUri = Uri.parse( assetPath );
            String fileName = assetUri.getLastPathSegment();

            String extension = fileName.substring( fileName.lastIndexOf( "." ) );
            String name;

            // A wallpaper copy is always named "wallpaper" plus the asset's extension; otherwise
            // the asset's own file name is reused as the base name.
            if ( forWallpaper ) {
                if ( fileName != null && !"".equals( fileName ) ) {
                    extension = fileName.substring( fileName.lastIndexOf( "." ) );
                    name = "wallpaper";
                } else {
                    extension = ".jpg";
                    name = "wallpaper";
                }
            } else {
                if ( fileName != null && !"".equals( fileName ) ) {
                    extension = fileName.substring( fileName.lastIndexOf( "." ) );
                    name = fileName;
                } else {
                    extension = ".jpg";
                    name = "image";
                }
            }

            File destinationDir;

            // From Froyo on, the public Pictures directory comes from Environment; older versions
            // build the same path from the storage root by hand.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {
                destinationDir = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), File.separator + "Status Adda" );
            } else {
                destinationDir = new File( Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Status Adda" );
            }

            // mkdirs creates any missing parent folders as well.
            if ( !destinationDir.exists() ) {
                destinationDir.mkdirs();
            }

            String folderPath = destinationDir.getAbsolutePath();
            String uniquePath = null;

            // uniqueFilePath adds a numeric suffix until the name is free, so an earlier copy is
            // never overwritten.
            if ( folderPath != null ) { // pick an unused file name
                uniquePath = uniqueFilePath( folderPath, name, extension );
            }

            if ( uniquePath != null ) {
                assetUri = Uri.parse( uniquePath );
                if ( assetUri != null ) {
                    outputFile = new File( assetUri.getPath() );
                }
            } else {
                assetUri = null;
            }

            if ( outputFile != null ) {
                try {
                    // openFd on the asset is followed by a byte copy. The media scanner broadcast
                    // then asks the system to index the new file so it shows up in galleries.
                    AssetFileDescriptor fd = getResources().getAssets().openFd( assetPath );
                    copyAssetToFile( fd, outputFile );
                    sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, assetUri ) );
                }
                catch ( IOException e1 ) {
                    e1.printStackTrace();
                }
            }
        }

        return assetUri;
    }

    /**
     * Maps a row position to an asset path using the full photo file array, not the thumbnail
     * index array, so the two arrays must line up by position. An entry that is an empty string
     * yields "". A position outside the array throws.
     */
    private String getAssetPath( int position ) {
        String path = "";

        String files[] = getResources().getStringArray( R.array.Photogallery_1600079679_23dc6a03cb_photo_files );

        if ( !files[ position ].equals("") ) {
            path = "Photogallery_1600079679_23dc6a03cb/gallery_4/" + files[ position ];
        }

        return path;
    }

    /**
     * Shows a success toast only when this activity set the wallpaper itself; changes made
     * elsewhere, or through the chooser, leave wallpaperPending false and show nothing.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        public void onReceive( Context context, Intent intent ) {
            if ( wallpaperPending ) {
                Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Remembers which row asked for wallpaper while the permission dialog is open, so
     * onRequestPermissionsResult can resume with it.
     */
    private int pendingItemPosition;

    /**
     * Sets the photo at a position as wallpaper, through the "set as" chooser where possible and
     * otherwise directly.
     */
    private void setWallpaper( int position ) {

        if ( wallpaperEnabled ) {
            // On Gingerbread and later, or when the fallback prefers it, the chooser path is
            // taken.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred() ) {
                openSetAsChooser( position );
            } else {

                String assetPath = getAssetPath( position );
                if ( assetPath != "" ) {
                    try {

                        // Set before writing so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows triggers the toast in WallpaperReceiver.
                        wallpaperPending = true;

                        // try-with-resources closes the asset stream after WallpaperManager reads
                        // it.
                        try (InputStream in = getResources().getAssets().open( assetPath )) {
                            WallpaperManager.getInstance( this ).setStream( in );
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch ( IOException e ) {
                        // Cleared again on failure so a later, unrelated wallpaper change does not
                        // show a success toast.
                        wallpaperPending = false;
                        Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                    }
                }
            }
        }
    }

    /**
     * Request code sent with the storage permission request; it is set to 2, which is the case
     * handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Static and computed once per process from DeviceCapabilities; read both by this activity and
     * by ThumbnailHolder.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareEnabled = true;

    /**
     * True only between a direct setStream call and the wallpaper-changed broadcast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Copies the photo to public storage, resolves a MediaStore content URI for the copy and
     * offers it to apps that accept ACTION_ATTACH_DATA.
     */
    private void openSetAsChooser( int position ) {
        if ( wallpaperEnabled ) {
            String assetPath = getAssetPath( position );
            if ( assetPath != "" ) {

                // wallpaperEnabled is true inside this branch, so the copy is always named as a
                // wallpaper.
                Uri uri = saveWallpaperFile( position, wallpaperEnabled );
                File file = new File( uri.getPath() );

                // The file URI is swapped for a MediaStore content URI, which other apps receive
                // here together with read and write grants.
                uri = findOrInsertMediaUri( this, file );

                if ( uri != null ) {
                    Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
                    intent.setDataAndType( uri, "image/*" );
                    intent.putExtra( "mimeType", "image/*" );
                    // Lets the chosen app read and write the image through the content URI.
                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );

                    Intent chooserIntent = Intent.createChooser( intent, getString( R.string.set_as_chooser_title ) );
                    // Required because the chooser is started with its own task flag.
                    chooserIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

                    getActivityTitleForAnalytics();

                    // If no app can handle the intent, the code tries WallpaperFallback and then
                    // sets the wallpaper directly.
                    try {
                        startActivity( chooserIntent );
                    }
                    catch ( ActivityNotFoundException e ) {
                        if ( WallpaperFallback.isAvailable() ) {
                            WallpaperFallback.launch( this );
                        } else {
                            try {
                                if ( assetPath != "" ) {
                                    try {

                                        // Same direct path as in setWallpaper: flag first, then
                                        // stream, and the flag is cleared if reading fails.
                                        wallpaperPending = true;

                                        try (InputStream in = getResources().getAssets().open( assetPath )) {
                                            WallpaperManager.getInstance( this ).setStream( in );
                                        }

                                        getActivityTitleForAnalytics();
                                    }
                                    catch ( IOException e1 ) {
                                        wallpaperPending = false;
                                        Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                                    }
                                }
                            } catch ( NullPointerException e1 ) {
                                // TODO handle gracefully.
                            }
                        }
                    }
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    //                                   Context Menu
    ////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onContextItemSelected( MenuItem menuItem ) {
        // The item id carries the adapter position and the group id carries the action (1 is
        // wallpaper, 3 is share), as set in ThumbnailHolder.onCreateContextMenu. NO_POSITION
        // means no row, so the item goes to the superclass.
        int itemPosition = menuItem.getItemId();

        if ( itemPosition == RecyclerView.NO_POSITION ) {
            return super.onContextItemSelected( menuItem );
        }

        switch ( menuItem.getGroupId() ) {
            case 1:
                // open wallpaper chooser
                if ( wallpaperEnabled ) {
                    // Stored so the rationale dialog's listener asks with the same code that
                    // onRequestPermissionsResult checks.
                    permissionRequestCode = 2;

                    // Kept for replay after the permission answer arrives asynchronously.
                    pendingItemPosition = itemPosition;

                    // The asset is copied to public storage before the chooser opens, so write
                    // access is needed first.
                    if ( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                        // When the permission has not been granted yet
                        if ( ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                            // Display a dialog with rationale.
                            String message = getString( R.string.file_save_permission_request );

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialog, int which ) {
                                    // Only the OK button starts the request; Cancel just closes
                                    // the dialog and the wallpaper is not set.
                                    if ( which == AlertDialog.BUTTON_POSITIVE ) {
                                        ActivityCompat.requestPermissions( Photogallery_1600079679_23dc6a03cb.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                permissionRequestCode );
                                    }
                                }
                            };

                            new AlertDialog.Builder( this )
                                    .setMessage( message )
                                    .setPositiveButton(android.R.string.ok,  listener )
                                    .setNegativeButton(android.R.string.cancel,  listener )
                                    .create()
                                    .show();
                        } else {
                            // Without a rationale to show, the system request is made directly
                            // with code 2.
                            ActivityCompat.requestPermissions( this, new String[ ]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2 );
                        }

                        // The menu item is consumed now; the wallpaper is set later, once the
                        // permission is granted.
                        return true;
                    }

                    // Reached only when the permission is already held.
                    setWallpaper( itemPosition );
                }

                return true;
            // No menu item in this file uses group 2, so such an item is just consumed.
            case 2:
                return true;
            case 3:
                // send photo to another app
                if ( shareEnabled ) {
                    Intent shareIntent = null;

                    if ( shareEnabled ) {
                        shareIntent = new Intent( Intent.ACTION_SEND );
                        // The type is declared as JPEG whatever the asset's actual format.
                        shareIntent.setType( "image/jpeg" );
                        String assetPath = getAssetPath( itemPosition );
                        if ( assetPath != "" ) {
                            // The asset is shared through the app's FileAssetProvider authority
                            // with the asset path appended, so no copy to storage is needed.
                            shareIntent.putExtra( Intent.EXTRA_STREAM, Uri.parse( "content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + assetPath ) );
                            shareIntent = Intent.createChooser( shareIntent, getString( R.string.share_using ) );
                        } else {
                            shareIntent = null;
                        }
                    }

                    // Nothing is started when the position has no asset path.
                    if ( shareIntent != null ) startActivity( shareIntent );
                }

                return true;
        }

        return super.onContextItemSelected( menuItem );
    }


    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        switch ( requestCode ) {
            case 2: {
                // An empty result array means the request was interrupted, and it is treated like
                // a denial: nothing happens.
                if ( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED ) {
                    // Resumes the wallpaper action for the row saved before the permission
                    // request.
                    setWallpaper( pendingItemPosition );
                }
            }
            break;
            default:
                super.onRequestPermissionsResult( requestCode, permissions, grantResults );
                break;
        }
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    private static Uri findOrInsertMediaUri( Context context, File file ) {
        String filePath = file.getAbsolutePath();

        // Looks up an existing MediaStore image row whose DATA column equals the file's absolute
        // path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if ( cursor != null && cursor.moveToFirst() ) {

            // A matching row yields a content URI built from the images collection URI plus that
            // row's id.
            int id = cursor.getInt( cursor.getColumnIndex( MediaStore.MediaColumns._ID ) );
            cursor.close();
            Uri uri = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf( id ) );

            return uri;

        } else {

            // The cursor is closed on both branches before returning.
            if ( cursor != null ) cursor.close();

            // An unindexed but existing file gets a new MediaStore row holding only its path; a
            // missing file gives null.
            if ( file.exists() ) {

                ContentValues values = new ContentValues();
                values.put( MediaStore.Images.Media.DATA, filePath );

                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );

            } else {

                return null;

            }
        }
    }

    /**
     * Streams the asset bytes into the destination file, replacing its contents. Errors are
     * printed and rethrown to the caller.
     */
    private static void copyAssetToFile( AssetFileDescriptor fd, File destinationFile ) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            // Copies in 8 KB chunks rather than loading the whole asset into memory.
            final int BUFFER_LENGTH = 8192;
            byte[] buffer = new byte[ BUFFER_LENGTH ];

            in = new BufferedInputStream( fd.createInputStream() );
            out = new BufferedOutputStream( new FileOutputStream( destinationFile ) );

            int read;
            // Only the bytes actually read are written, so a short final chunk is not padded.
            while ( ( read = in.read( buffer ) ) != -1 ) {
                out.write( buffer, 0, read );
            }
        }
        catch ( IOException e ) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Both streams are closed whether the copy succeeded or threw.
            try {
                if ( in != null ) in.close();
                if ( out != null ) out.close();
            }
            catch ( IOException e ) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFilePath( String parentPath, String name, String extension ) {
        String fileName = name + extension;
        File file = new File( parentPath, fileName );
        // The counter starts at 1 and is placed between the name and the extension.
        for ( int i = 1; file.exists(); i++ ) {
            fileName = name + i + extension;
            file = new File( parentPath, fileName );
        }
        return "file://" + parentPath + File.separator + fileName;
    }

    protected RecyclerView recyclerView;
    PhotoAdapter adapter;

    // column width of a photo thumbnail
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid with spacing, and 0 selects a single-column list.
     */
    private int layoutMode = 1;
    /**
     * -1 means not yet resolved; onCreate fills it in once.
     */
    int styleId = -1;

    private int pendingIndex = -1;

    /**
     * Shared by every instance; used by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper themeChecker = new AndromoActivity.ActivityHelper();

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onResult( int result ) {
        try {
            // The detail activity is loaded by name through reflection; if the class is not found,
            // the tap does nothing.
            final String activityName = "com.ixlerel.dev655014.app917889.Photogallery_1600079679_23dc6a03cb_Content";
            Class<?> threadClass = Class.forName( activityName );
            Intent intent = new Intent( this, threadClass );
            // CLEAR_TOP reuses an existing detail screen in the task instead of stacking a second
            // one, and the tapped position goes along as "index_position".
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            intent.putExtra( "index_position", result );
            ActivityLauncher.start( this, intent );
        }
        catch ( ClassNotFoundException ignored ) {}
    }
}
