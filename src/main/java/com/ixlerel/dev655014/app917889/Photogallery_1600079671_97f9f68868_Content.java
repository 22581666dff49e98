/*
 * Shows the photos listed in a string-array resource as asset images in a swipeable pager, one
 * page fragment per entry, with captions the user can toggle and that survive recreation. The
 * context menu and the options menu both offer sharing the current photo and setting it as
 * wallpaper, and both actions start by copying the asset out to a real file. Sharing copies into
 * app-private storage and sends a FileProvider URI through a chooser. Wallpaper first checks the
 * external-storage write permission, exports to the public pictures folder, resolves a media store
 * URI and offers an attach-data chooser, falling back to writing through WallpaperManager. A
 * receiver registered in onCreate and unregistered in onDestroy uses a shared pending flag to
 * confirm wallpaper changes this activity started.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev655014.app917889.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1600079671_97f9f68868_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    int lastIndex = -1;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;

    /**
     * Computed once per instance from the device capability check; it decides whether wallpaper
     * menu entries appear and whether the wallpaper paths do anything.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Besides seeding captionsVisible, this decides whether the captions toggle stays in the
     * options menu.
     */
    private boolean captionsDefault = true;

    /**
     * Set to 2 before a permission request so the rationale dialog asks with the same code that
     * onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or on confirmation,
     * so wallpaper changes made elsewhere produce no toast.
     */
    private boolean wallpaperChangePending = false;

    /**
     * Current caption state: getItem reads it when building pages, and it is saved and restored
     * under "CaptionState".
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Shared cache passed into every page fragment; it is obtained in onCreate before any page is
     * built.
     */
    private ImageCache imageCache = null;

    /**
     * Static, so one helper serves every instance; it is used only for the parent-reachability
     * check.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // get a reference to the current photo
        int index = pager.getCurrentItem();
        // Without a current page, the item is left to the base class.
        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        // Group ids match those given in onCreateContextMenu: 1 is wallpaper and 3 is share. Both
        // items use item id 0, so the item id can't tell them apart.
        switch (item.getGroupId()) {

        case 1: // wallpaper
            if (wallpaperEnabled) {
                setWallpaperWithPermission();
            }
            return true;

        // Group 2 is consumed without doing anything; no menu item in this activity is added with
        // that group.
        case 2:
            return true;

        case 3: // share

            if (shareEnabled) {
                // get share intent
                Intent intent = createShareChooser(index);
                // The chooser is null when sharing is off, the index has no photo, or copying the
                // asset failed, so nothing is started.
                if (intent != null) {
                    startActivity(intent);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setToolbarTitle(R.string.Photogallery_1600079671_97f9f68868_activity_title);

        // show one full photo with the ability for the user to swipe left and
        // right through the rest of the photos

        captionsVisible = (savedInstanceState != null) ? savedInstanceState
                .getBoolean("CaptionState", true) : captionsDefault;
        // Must happen before the adapter is attached, since getItem hands this cache to each
        // fragment it builds.
        imageCache = ImageCache.getInstance(this);

        // establish a BroadcastReceiver to listen for Wallpaper Change messages
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as this
        // activity instance.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        
        // instantiate a PhotoPagerAdapter
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // locate the ViewPager
        pager = findViewById(R.id.pager);

        // set a default margin of 16 dips between paged items
        pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                        .getDisplayMetrics()));

        // hook up the adapter to the pager
        pager.setAdapter(pagerAdapter);

        // set this Activity as the listener for PageChanged events
        pager.setOnPageChangeListener(this);

        // goto photo identified in an Intent, if requested
        if (useIntentIndex) {
            // -1 stands for "no extra"; any other value is passed straight to the pager.
            int intentPosition = -1;

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The second argument is the default returned when the key is absent.
                intentPosition = extras.getInt("index_position", -1);
            }

            if (intentPosition != -1) {
                // note: the boolean argument controls whether to do a
                // 'smooth scroll' of the individual photos when moving
                // over multiple items
                pager.setCurrentItem(intentPosition, false);
            }

        }

        // The ad is loaded once here; onDelayedAdLoad repeats the same load into the same layout.
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, layout, AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Added only when wallpaper is supported; selection is routed by group id 1.
            menu.add(
                /* group id */1, 
                /* item id */0, 
                /* order */0,
                R.string.photo_context_menu_wallpaper
            );
        }
        if (shareEnabled) {
            menu.add(
                /* group id */3, 
                /* item id */0, 
                /* order */0,
                R.string.photo_context_menu_share
            );
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The inflated menu holds the captions and wallpaper items; whichever is disabled is
        // removed afterwards.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        
        // The share item is added in code with R.id.share as its item id, so onOptionsItemSelected
        // routes it like an inflated item.
        if (shareEnabled) {
            // Add the share MenuItem
            MenuItem shareItem = menu.add(
                /* group id */0,
                /* item id */R.id.share,
                /* order */0,
                /* text */R.string.options_menu_share
            );
            
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, layout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in onCreate; super.onDestroy runs first, but the receiver stays
        // registered until this line.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.set_as_wallpaper:
            setWallpaperWithPermission();
            return true;
        // The current page animates the change. Other live pages only get the new flag, without
        // an animation. Pages whose fragments are
        // already collected pick the flag up from captionsVisible when getItem rebuilds them.
        case R.id.captions:
            // The flag is flipped before any page is touched, so pages built later by getItem also
            // get the new state.
            captionsVisible = !captionsVisible;
            int currentPosition = pager.getCurrentItem();
            // Only the page on screen animates its caption change.
            refreshPageFragment(currentPosition, captionsVisible, true);
            // Positions never instantiated have no map entry and get returns null; the loop skips
            // them along with collected fragments and the current page.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // only update fragments that are still alive
                Fragment fragment = null;
                WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                if (i != currentPosition && photoFragment != null) {
                    photoFragment.setCaptionVisible(captionsVisible, false);
                }
            }
            return true;
        case R.id.share:
            // Shares whatever page is on screen when the item is tapped; a null chooser means
            // nothing to share.
            Intent shareChooser = createShareChooser(pager.getCurrentItem());
            if (shareChooser != null) {
                startActivity(shareChooser);
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2 is the request code both request paths in setWallpaperWithPermission use.
        switch (requestCode) {
            case 2:
                // Android passes empty result arrays when the request is interrupted, so the
                // length is checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page current when the result arrives, which may differ from the
                    // page shown when the request began.
                    setWallpaperFromAsset(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key onCreate already read, with true as the fallback, then lets the
            // base class restore view state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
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
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page on the left and position + 1 the page coming in, so
        // both show the current caption state; dragging from page 3 toward 4 refreshes 3 and 4. At
        // the last page, position + 1 falls outside the range and refreshPageFragment ignores it.
        refreshPageFragment(position, captionsVisible, false);
        refreshPageFragment(position + 1, captionsVisible, false);
    }

    /**
     * Clears pager.activeView, then refreshes the page whose index equals the argument.
     */
    @Override
    public void onPageSelected(final int state) {
        pager.activeView = null;
        refreshPageFragment(state, captionsVisible, false);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**********
     * Private Methods
     **********/

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag limits the toast to changes this activity asked for; clearing it stops
            // later unrelated changes from toasting.
            if (wallpaperChangePending) {
                // wallpaper successfully changed
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }

    /**
     * Exports the asset at the given index to the public pictures directory.
     * Copies the asset with a unique name in case the file already exists.
     * 
     * @param index
     * @param isWallpaper Determines the photo's name
     */
    private Uri exportPhotoToPictures(int index, boolean isWallpaper) {

        // An empty result means the index is out of range or its array entry is blank.
        String photoPath = getPhotoAssetPath(index);

        if (photoPath == "") {
            return null;
        }

        Uri photoUri = Uri.parse(photoPath);
        if (photoUri == null) {
            return null;
        }


        String suffix;
        String filePrefix;
        // For an asset path ending in "gallery_2/sunset.png" this is "sunset.png", and the suffix
        // below becomes ".png", dot included.
        String fileName = photoUri.getLastPathSegment();
        suffix = fileName.substring(fileName.lastIndexOf("."));

        // Wallpaper exports always use the prefix "wallpaper" with the asset's extension, so the
        // first one is named "wallpaper.png".
        if (!isWallpaper) {
            if (fileName != null && !"".equals(fileName) /* not empty */) {
                suffix = fileName.substring(fileName.lastIndexOf("."));
                filePrefix = fileName;
            } else /* empty */ {
                suffix = ".jpg";
                filePrefix = "image";
            }
        } else /* is wallpaper */ {
            if (fileName != null && !"".equals(fileName) /* not empty */) {
                suffix = fileName.substring(fileName.lastIndexOf("."));
                filePrefix = "wallpaper";
            } else /* empty */ {
                suffix = ".jpg";
                filePrefix = "wallpaper";
            }
        }

        // Get a destination directory
        File directory;

        // From API 8 the public pictures directory is asked for directly; older builds build the
        // same place by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            directory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
        } else {
            directory = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator + "Status Adda");
        }

        // Check if the Picture directory exists; create it if necessary
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders.
            directory.mkdirs();
        }

        // Construct a result URI for the destination photo
        Uri resultUri = null;

        String path = directory.getAbsolutePath();
        if (path != null) {
            // If wallpaper.png and wallpaper1.png already exist, this yields a file URL ending in
            // wallpaper2.png.
            String filePath  = uniqueFileUrl(path, filePrefix, suffix);
            resultUri = (filePath != null) ? Uri.parse(filePath) : null;
        }

        // Construct the source and destination file objects
        AssetFileDescriptor assetDescriptor = null;
        // The path of the file URL is a plain filesystem path, so it maps straight back to a File.
        File destinationFile = (resultUri != null) ? new File(resultUri.getPath()) : null;
        
        // Attempt the copy
        if (destinationFile != null /* destination ok */) {
            try {
                // openFd throws for assets stored compressed in the package; that IOException
                // lands in the catch below.
                assetDescriptor = getResources().getAssets().openFd(photoPath);
                copyAssetToFile(assetDescriptor, destinationFile);

                // Request a Media Scan
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                // The media scan broadcast asks the system to index the new file so gallery apps
                // and the media store can find it.
                sendBroadcast(scanIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null only when there is no asset path or no destination could be built.
        return resultUri;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID; if there is no such row and the file exists, it inserts a row and
     * returns the URI from the insert; otherwise it returns null.
     */
    private static Uri getMediaStoreUri(Context context, File newFile) {
        String filePath = newFile.getAbsolutePath();
        Uri uri = null;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor
                    .getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else /* cursor is null or cursor does not have any items */ {
            if (newFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closed in both branches once the lookup is finished.
        if (cursor != null) cursor.close();
        return uri;
    }

    /**
     * Probes names until one is free: prefix plus suffix first, then prefix with counter 1, 2, and
     * so on placed before the suffix; the result is a file URL, not a plain path.
     */
    private static String uniqueFileUrl(String path, String filePrefix, String suffix) {
        String fileName = filePrefix + suffix;
        File file = new File(path, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = filePrefix + counter + suffix;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    private void setWallpaperWithPermission() {
        this.permissionRequestCode = 2;

        // WRITE_EXTERNAL_STORAGE is checked because the wallpaper path writes a copy to public
        // storage.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
                    // The same listener is attached to both dialog buttons, so this check makes
                    // only OK go on to request the permission.
                    public void onClick(DialogInterface dialog, int which) {
                        // User clicked OK button, go get the permission
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            ActivityCompat.requestPermissions(Photogallery_1600079671_97f9f68868_Content.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };

                int messageRefId = R.string.file_save_permission_request;
                String message = getString(messageRefId);
                showPermissionRationale(message, positiveButtonClickListener);
            } else /* shouldShowRequestPermissionRationale is false */{
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } /* permission check is ok */ else {
            // Already granted: the wallpaper flow starts at once with the current page.
            setWallpaperFromAsset(pager.getCurrentItem());
        }
    }

    private void refreshPageFragment(int position, boolean visible,
            boolean animate) {
        // Positions outside the adapter's range, such as -1 or the one after the last page, are
        // ignored.
        if (position < 0 || position >= pagerAdapter.getCount()) {
            // nothing to do
            return;
        }
        // refresh the specified position, if instantiated already
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
                .instantiateItem(pager, position);
        if (fragment != null) {
            fragment.setCaptionVisible(visible, animate);
        }
    }

    /**
     * Copies the asset behind the descriptor into the destination file.
     * 
     * @throws IOException
     */
    private static void copyAssetToFile(
            AssetFileDescriptor assetDescriptor, File destination) throws IOException {
        OutputStream out = null;
        InputStream in = null;
        try {
            // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The error is logged, then rethrown so the caller's catch skips the media scan.
            throw ex;
        } finally {
            // The input is closed before the output; closing the buffered output stream flushes
            // its last bytes to the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message,
            DialogInterface.OnClickListener okayButtonListener) {
        // Both buttons share one listener, and the listener acts only on the positive button.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okayButtonListener)
                .setNegativeButton(android.R.string.cancel, okayButtonListener)
                .create().show();
    }

    /**
     * Copies the asset into app-private files under a name made from the current millisecond count
     * plus the asset's extension, then wraps it in an ACTION_SEND intent with a FileProvider URI;
     * null when sharing is off, there is no photo, or any step throws.
     */
    private Intent buildShareIntent(int index) {
        if (shareEnabled) {
            // create share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
    
            // get a photo path
            String photoPath = getPhotoAssetPath(index);
            if (photoPath != "") {
                // get the file name
                String fileNameSuffix = photoPath.substring(photoPath.lastIndexOf("."));
                String fileName = String.valueOf(System.currentTimeMillis())
                        + fileNameSuffix;
                
                // create a new temp file object
                File targetFile = new File(getFilesDir(), fileName);
                try {
                    // create an input stream for the asset
                    try (InputStream is = getAssets().open(photoPath)) {
    
                        // copy the bytes from the input stream to the output stream
                        byte buffer[] = new byte[1024];
                        // Both streams are closed by try-with-resources, even when a read or write
                        // throws.
                        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
                            int number_read;
                            // Copies until read returns no more bytes, in 1 KB chunks.
                            while ((number_read = is.read(buffer, 0, buffer.length)) > 0) {
                                fos.write(buffer, 0, number_read);
                            }
                        }
                    }
                    
                    // prep the share intent with a new Uri
                    Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()
                            + ".provider", targetFile);
                    // The read grant lets the receiving app open the content URI; its authority,
                    // the package name plus ".provider", has to match a provider declared for this
                    // app.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    return shareIntent;
    
                } catch (Exception ex) {
                    // Any failure, including a provider error, yields null so callers skip
                    // starting the chooser.
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Creates an intent chooser to share the indicated photo. Can return null
     * if photo not available.
     * 
     * @param index
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(index);
            if (shareIntent != null) {
                String shareItemTitle = getString(R.string.share_using);
                // Wraps the send intent so the user picks the target app under the "share using"
                // title.
                Intent shareChooser = Intent.createChooser(shareIntent, shareItemTitle);
                return shareChooser;
            }
        }
        return null;
    }

    /**
     * Constructs the asset path of the desired photo, or an empty string if
     * the index is out of range.
     * @param index
     */
    private String getPhotoAssetPath(int index) {
        // Reads the file array on each call. Index 0 with entry "a.jpg" gives
        // "Photogallery_1600079671_97f9f68868/gallery_2/a.jpg"; a negative index, one past the
        // end, or a blank entry gives "".
        String assetPath = "";
        Resources resources = getResources();
        String[] files = resources
                .getStringArray(R.array.Photogallery_1600079671_97f9f68868_photo_files);
        if (index >= 0 && index < files.length && !files[index].equals("")) {
            assetPath = "Photogallery_1600079671_97f9f68868/" + "gallery_2" + "/" + files[index];
        }
        return assetPath;
    }


    private void setWallpaperFromAsset(int index) {
        if (wallpaperEnabled) {
            // On API 9 and later, or when the fallback prefers a chooser, the intent route is
            // taken; older builds write the asset straight into WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {

                setWallpaperViaIntent(index);

            } else /* old Android version */{
    
                String photoPath = getPhotoAssetPath(index);
                if (photoPath != "") {
                    try {
                        // Set before the write so the change broadcast finds it true; the catch
                        // resets it when opening or writing fails.
                        wallpaperChangePending = true;
                        try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
    }

    /**
     * Exports the photo to public pictures, finds or creates its media store row, and offers an
     * ACTION_ATTACH_DATA chooser for that content URI. If no activity can handle it, it launches
     * the fallback when available, or else writes the asset through WallpaperManager.
     */
    private void setWallpaperViaIntent(int photoIndex) {

        if (!wallpaperEnabled) {
            return;
        }

        String photoPath = getPhotoAssetPath(photoIndex);
        if (photoPath == "") {
            return;
        }


        // export the wallpaper file to the public pictures directory
        Uri uri = exportPhotoToPictures(photoIndex, wallpaperEnabled);
        // The export returns a file URL, so its path maps back to the exported file.
        File file = new File(uri.getPath());

        // A media store content URI is handed out in place of the file URL.
        Uri wallpaperUri = getMediaStoreUri(this, file);

        if (wallpaperUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(wallpaperUri, "image/*");
            // The MIME type goes both in the data type and in a "mimeType" extra, for receivers
            // that read the extra.
            intent.putExtra("mimeType", "image/*");

            // FLAG_GRANT_READ_URI_PERMISSION is required to access the photo Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent,
                    getString(R.string.set_as_chooser_title));
            // The chooser is started in a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();
            // ActivityNotFoundException here means no app can take the attach-data intent, which
            // sends control to the fallbacks below.
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                if (WallpaperFallback.isAvailable()) {
                    WallpaperFallback.launch(this);
                } else {
                    try {
                        if (photoPath != "") {
                            try {
                                // Same direct write as the pre-API 9 path in
                                // setWallpaperFromAsset, with the pending flag set first and reset
                                // on failure.
                                wallpaperChangePending = true;
                                try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException e2) {
                                wallpaperChangePending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe) {
                        return;
                    }
                }
            }
        }
    }

    
    // Inner classes

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps a position to a weak reference to its fragment, so the map doesn't keep fragments
         * alive once the adapter drops them; destroyItem clears the reference but leaves the entry
         * in place.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base class removes the fragment first; the stale weak reference is then cleared
            // so caption updates skip it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = fragmentRefs.get(position);
            if (reference != null) /* not empty */ {
                reference.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of the file array, re-read on each call.
            Resources resources = getResources();
            int photoCount = resources
                    .getStringArray(R.array.Photogallery_1600079671_97f9f68868_photo_files).length;
            return photoCount;
        }

        @Override
        public Fragment getItem(int place) {
            // Builds a page from three parallel arrays indexed by place, so the title and caption
            // arrays need at least as many entries as the file array or indexing throws.
            Resources resources = getResources();
            if (resources != null) {
                String[] assetPaths = resources
                        .getStringArray(R.array.Photogallery_1600079671_97f9f68868_photo_files);
                String[] titles = resources
                        .getStringArray(R.array.Photogallery_1600079671_97f9f68868_photo_titles);
                String[] captions = resources
                        .getStringArray(R.array.Photogallery_1600079671_97f9f68868_photo_captions);

                if (assetPaths != null && titles != null && captions != null) {
                    // Uses the same folder prefix as getPhotoAssetPath.
                    String fullPath = "Photogallery_1600079671_97f9f68868/" + "gallery_2" + "/" + assetPaths[place];
                    PhotoViewerFragment f = PhotoViewerFragment.newInstance(
                            fullPath, titles[place], captions[place],
                            captionsVisible, imageCache);
                    return f;
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base call returns either an existing fragment or a new one; in both cases the
            // old reference is cleared and a new one stored under this position.
            Object fragmentObject = super.instantiateItem(container, position);
            if (fragmentObject != null) /* not empty */ {
                PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentObject;
                WeakReference<Fragment> reference = fragmentRefs.get(position);
                if (reference != null) /* not empty */ {
                    reference.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return fragmentObject;
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Type label reported to analytics for this activity.
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079671_97f9f68868_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        String[] values = getResources().getStringArray(R.array.activity_000_classes);
        return values;
    }

    @Override
    protected boolean isParentReachable() {
    	// Asks the shared helper whether a parent screen is reachable, passing the "material"
    	// value.
    	return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the base theme's unpinned detail variants for their pinned ones and returns any
        // other style unchanged.
        int themeResId = super.getDetailOverridesResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

}
