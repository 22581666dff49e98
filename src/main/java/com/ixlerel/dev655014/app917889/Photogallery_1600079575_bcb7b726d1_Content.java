/*
 * Shows photos packaged as app assets in a swipeable pager, listed by a string-array resource,
 * with menu actions to toggle captions, set the current photo as wallpaper and share it.
 * PhotoPagerAdapter builds each page from the file, title and caption arrays at the same index and
 * keeps weak references by position so a caption toggle can reach pages already loaded. A
 * wallpaper request passes a storage permission check, then either streams the asset straight to
 * WallpaperManager on old API levels or copies it into a public Pictures subfolder, registers it
 * with the media store and opens an ATTACH_DATA chooser. Sharing copies the asset into internal
 * files and hands it out through a FileProvider URI. A wallpaper-change receiver is registered in
 * onCreate and unregistered in onDestroy, and shows a toast only while wallpaperPending is set.
 */
package com.ixlerel.dev655014.app917889;

import android.Manifest;
import android.app.WallpaperManager;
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
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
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

@SuppressWarnings({"FieldCanBeLocal", "Convert2Diamond", "ConstantConditions", "RedundantIfStatement"})
public class Photogallery_1600079575_bcb7b726d1_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener {

    int initialIndex = -1;

    // When true, onCreate jumps the pager to the "index_position" intent extra.
    private boolean restoreIndex = true;

    // Computed once per instance; when false, the wallpaper menu items are left out and both
    // wallpaper paths return at once.
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    // Feature switches: when false, the matching menu items are removed or never added, and the
    // share builders return null.
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    // Final so that the same instance registered in onCreate is the one unregistered in onDestroy.
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    // Set to true just before each WallpaperManager.setStream call and reset if the stream fails,
    // so the change broadcast produces a success toast only for a wallpaper this activity set
    // directly. The ATTACH_DATA chooser path never sets it, so no toast follows from that path.
    private boolean wallpaperPending = false;
    // Field initializers run in declaration order, so captionsEnabled is already true here.
    // onCreate and onRestoreInstanceState overwrite it from the saved "CaptionState" key.
    private boolean captionsShown = captionsEnabled;
    // Null until onCreate runs; passed to every fragment that getItem creates.
    private ImageCache imageCache = null;

    private Uri saveImageToGallery(int position, boolean isWallpaper) {
        String path = getPhotoAssetPath(position);
        if (path == "")
            return null;

        Uri uriImgSource = Uri.parse(path);
        if (uriImgSource == null)
            return null;

        String name = uriImgSource.getLastPathSegment();
        String extension = name.substring(name.lastIndexOf("."));
        // Wallpaper copies take the fixed base name "wallpaper" and keep the asset's own
        // extension; ".jpg" is used only when the segment is empty.
        if (isWallpaper) {
            if (name != null && !"".equals(name)) {
                extension = name.substring(name.lastIndexOf("."));
                name = "wallpaper";
            } else {
                name = "wallpaper";
                extension = ".jpg";
            }
        } else {
            if (name == null || "".equals(name)) {
                name = "image";
                extension = ".jpg";
            }
        }

        File dirToSave = null;
        // getExternalStoragePublicDirectory exists from API 8, so older devices build the same
        // Pictures path by hand from the storage root.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dirToSave = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
        } else {
            dirToSave = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
        }
        // Creates the whole folder chain if it is absent, so the later FileOutputStream has a
        // parent directory.
        if(!dirToSave.exists()){
            dirToSave.mkdirs();
        }
        // generate a new, unused name if we need to
        String destFileName = dirToSave.getAbsolutePath();
        if (destFileName != null) {
            destFileName = uniqueFileUrl(destFileName, name, extension);
        }

        // resolve the destination file
        File pictureFile = null;
        Uri uriImgDest = null;
        if (destFileName != null) {
            uriImgDest = Uri.parse(destFileName);
            if (uriImgDest != null) {
                pictureFile = new File(uriImgDest.getPath());
            }
        }

        // if we have a source asset and a destination file, attempt to save the
        // photo to the device
        if (pictureFile != null) {
            // AssetManager.openFd works only for assets stored uncompressed in the package;
            // otherwise it throws FileNotFoundException, which this IOException catch also takes.
            try {
                // get a file descriptor for the file so that we can copy it
                AssetFileDescriptor afdSrc = getResources().getAssets().openFd(path);

                // copy the file
                copyAssetToFile(afdSrc, pictureFile);

                // send a broadcast so that we can update the system icons and
                // dashboard gallery
                Intent intentPictureBC = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriImgDest);
                sendBroadcast(intentPictureBC);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uriImgDest;
    }

    // Returns a MediaStore content URI for the file. It first looks up an existing row whose DATA
    // column equals the absolute path; a hit with _ID 42 gives EXTERNAL_CONTENT_URI/42. With no
    // row it inserts one holding only DATA, if the file exists. A missing file gives null.
    private static Uri findOrInsertMediaUri(final Context context, final File file) {
        // make sure we will be able to set the image after calling
        // saveImageToGallery
        final String absFilePath = file.getAbsolutePath();
        final Cursor mediaCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID
                },
                MediaStore.Images.Media.DATA + "=? ", new String[]{
                        absFilePath
                }, null);

        Uri wallpaperUri = null;

        // if the cursor found an image then we can just use that
        if (mediaCursor != null && mediaCursor.moveToFirst()) {
            final int idx = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID));
            wallpaperUri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(idx));
        } else {
            // handle the case where we need to set the image for the user
            if (!file.exists()) {
                wallpaperUri = null;
            } else {
                // Make sure the media store has a record of the file
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absFilePath);
                wallpaperUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closed after both branches, since the cursor exists whether or not a row matched.
        if (mediaCursor != null) mediaCursor.close();

        return wallpaperUri;
    }

    private static String uniqueFileUrl(String dirUrl, String name, String extension) {
        String retUrl = null;
        String retName = name + extension;

        int i = 0;
        File uniquer = new File(dirUrl, retName);
        while (uniquer.exists()) {
            retName = name + (++i) + extension;
            uniquer = new File(dirUrl, retName);
        }

        retUrl = "file://" + dirUrl + File.separator + retName;

        return retUrl;
    }

    // Sets the wallpaper for the current page only once WRITE_EXTERNAL_STORAGE is held. The code 2
    // is stored before the rationale listener reads it, and the direct request passes the same 2,
    // so both requests end in case 2 of onRequestPermissionsResult. If the permission is already
    // granted, setWallpaper runs at once.
    private void setWallpaperWithPermission() {
        this.permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                    getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The one listener is attached to both dialog buttons, so Cancel is
                            // told apart here and ends the flow without a request.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(
                                    Photogallery_1600079575_bcb7b726d1_Content.this,
                                    new String[] {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    permissionRequestCode);
                            }
                        }
                    });
            } else {
                ActivityCompat.requestPermissions(this,
                    new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    // Both are assigned in onCreate; every handler that dereferences them relies on onCreate
    // having run first.
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // While a drag is in progress the page at position and the one to its right can both be on
    // screen, so both get the current caption state without animation. applyCaptionState ignores
    // position + 1 when it is past the last page.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptionState(position, captionsShown, false);
        applyCaptionState(position + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.activeView = null;
        applyCaptionState(position, captionsShown, false);
    }

    // Out-of-range positions return quietly. instantiateItem on a FragmentStatePagerAdapter
    // returns the fragment already held for the position, or creates one through getItem, so a
    // fragment for the page exists even if it had not been built yet.
    private void applyCaptionState(int position, boolean state, boolean animate) {
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }

        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
        if (fragment != null) {
            fragment.setCaptionVisible(state, animate);
        }
    }

    // Shows the success toast once per pending direct wallpaper set, then clears the flag so later
    // wallpaper changes stay silent.
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // Supplies one PhotoViewerFragment per entry in the photo file array. fragmentRefs maps each
    // position to a weak reference, which lets onOptionsItemSelected reach loaded pages without
    // keeping destroyed fragments alive.
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter  {
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
            new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays in place, but the cleared reference makes get() return null, so
            // the caption loop skips this position.
            super.destroyItem(container, position, object);

            WeakReference<Fragment> prevFragRef = fragmentRefs.get(position);
            if (prevFragRef != null) {
                prevFragRef.clear();
            }
        }

        @Override
        public Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] photos = resources.getStringArray(
                        R.array.Photogallery_1600079575_bcb7b726d1_photo_files);
                String[] titles = resources.getStringArray(
                        R.array.Photogallery_1600079575_bcb7b726d1_photo_titles);
                String[] captions = resources.getStringArray(
                        R.array.Photogallery_1600079575_bcb7b726d1_photo_captions);
                if (photos != null && titles != null && captions != null) {
                    String assetPath = "Photogallery_1600079575_bcb7b726d1/gallery_0/" + photos[position];
                    return PhotoViewerFragment.newInstance(assetPath, titles[position],
                        captions[position], captionsShown, imageCache);
                }
            }

            return null;
        }

        @Override
        public int getCount() {
            // The page count is the length of the file array, read again on each call.
            return getResources().getStringArray(
                R.array.Photogallery_1600079575_bcb7b726d1_photo_files).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because getItem builds only PhotoViewerFragment instances.
            Object result = super.instantiateItem(container, position);

            if (result != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) result;

                // Any older reference for this position is cleared before the new one replaces it,
                // so each position has at most one live entry.
                WeakReference<Fragment> prevFragRef = fragmentRefs.get(position);

                if (prevFragRef != null) {
                    prevFragRef.clear();
                }

                WeakReference<Fragment> fragRef = new WeakReference<Fragment>(frag);

                fragmentRefs.put(position, fragRef);
            }

            return result;
        }

    }

    // Streams the asset into destFile in 8 KB chunks until read returns -1. Both streams are
    // closed in the finally block, input first. Errors are printed and rethrown, so the caller's
    // catch decides what happens next.
    private static void copyAssetToFile(AssetFileDescriptor assetFD, File destFile)
            throws IOException {
        InputStream fileAsInputStream = null;
        OutputStream copyStream = null;
        try {
            byte[] buf = new byte[8192];
            int len;
            fileAsInputStream = new BufferedInputStream(assetFD.createInputStream());
            copyStream = new BufferedOutputStream(new FileOutputStream(
                    destFile));

            while ((len = fileAsInputStream.read(buf)) != -1) {
                copyStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (fileAsInputStream != null) {
                    fileAsInputStream.close();
                }
                if (copyStream != null) {
                    copyStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Request code used for the storage permission request.
    private int permissionRequestCode;

    // Puts the same listener on OK and Cancel; the listener must check the which argument to tell
    // them apart.
    private void showPermissionRationale(String rationale,
            DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    // Copies the photo to internal storage and builds a share intent for it.
    private Intent createShareIntent(int photoIndex) {
        // Returning null here makes createShareChooser and the menu handlers skip startActivity.
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String path = getPhotoAssetPath(photoIndex);
        if (path == "")
            return null;

        // get the file suffix
        String fileSuffix = path.substring(path.lastIndexOf("."));

        // get an output file descriptor
        final String fileName = System.currentTimeMillis() + fileSuffix;
        // The name is the current time in milliseconds plus the suffix, so repeated shares write
        // separate files in getFilesDir.
        final File imageFile = new File(getFilesDir(), fileName);
        try {
            // read in the asset
            try (InputStream is = getAssets().open(path)) {
                // Copies in 1 KB chunks; the loop stops when read returns 0 or -1.
                byte[] imgBuffer = new byte[1024];
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {

                    // write the file to our output stream
                    int count;
                    while ((count = is.read(imgBuffer, 0, imgBuffer.length)) > 0) {
                        fos.write(imgBuffer, 0, count);
                    }
                }
            }

            // share the file
            Uri shareUri = FileProvider.getUriForFile(getApplicationContext(),
                getPackageName() + ".provider", imageFile);
            // Lets the chosen app read the content URI without holding any storage permission of
            // its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        } catch(final Exception e) {
            return null;
        }

        return shareIntent;
    }

    // Wraps the share intent in a system chooser titled with share_using, or returns null when
    // sharing is off or the intent could not be built.
    private Intent createShareChooser(int photoIndex) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = createShareIntent(photoIndex);
        if (shareIntent == null) {
            return null;
        }

        return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    // Returns the path to a packaged photo asset.
    private String getPhotoAssetPath(int position) {
        // Returns "" for a negative or out-of-range index or a blank entry, and callers treat ""
        // as nothing to act on. Entry "a.jpg" at index 0 gives
        // "Photogallery_1600079575_bcb7b726d1/gallery_0/a.jpg".
        Resources resources = getResources();
        String[] photos = resources.getStringArray(
                R.array.Photogallery_1600079575_bcb7b726d1_photo_files);
        if (position >= 0 && position < photos.length && !photos[position].equals("")) {
            return "Photogallery_1600079575_bcb7b726d1/gallery_0/" + photos[position];
        }
        return "";
    }

    // Below API 9, unless WallpaperFallback prefers the chooser, the asset is streamed straight
    // into WallpaperManager. Every other case goes through setImageAsViaIntent.
    private void setWallpaper(int position) {
        // if wallpaper is disabled (does the device fully support wallpaper)
        // then return
        if (!wallpaperEnabled) {
            return;
        }

        // below API 9, unless the fallback is enabled, set the wallpaper directly
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
            String path = getPhotoAssetPath(position);
            if (path == "") {
                return;
            }

            try {
                // Set before setStream so the change broadcast that follows finds the flag already
                // true.
                wallpaperPending = true;
                try (InputStream is = getResources().getAssets().open(path)) {
                    WallpaperManager.getInstance(this).setStream(is);
                }

                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        // otherwise we can use the ATTACH_DATA intent to pull up a chooser
        else {
            setImageAsViaIntent(position);
        }
    }

    // Saves a copy of the photo, resolves its media-store URI and offers an ATTACH_DATA chooser to
    // set it. isWallpaper is passed as wallpaperEnabled, which is true past the first check, so
    // the copy is named "wallpaper". saveImageToGallery returns null only for an empty path, which
    // was ruled out above.
    private void setImageAsViaIntent(int position) {
        // if wallpaper is disabled (does the device fully support wallpaper)
        // then return
        if (!wallpaperEnabled) {
            return;
        }

        // get the asset path
        String path = getPhotoAssetPath(position);

        if (path == "") {
            return;
        }

        // save the image and get its media store uri
        Uri wallpaperUri = findOrInsertMediaUri(this, new File(saveImageToGallery(position,
                wallpaperEnabled).getPath()));

        // if this is null, then we have an error
        if (wallpaperUri != null) {
            // ask the user to select the image handler
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(wallpaperUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The grants let whichever app handles ATTACH_DATA open the media-store URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent,
                getString(R.string.set_as_chooser_title));
            // Allows the chooser to start in a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();
            // If no app handles the chooser, WallpaperFallback.launch runs when available;
            // otherwise the asset is streamed into WallpaperManager, with the same pending flag
            // and failure toast as setWallpaper.
            try {
                // try to launch the image chooser
                this.startActivity(chooser);
            } catch (android.content.ActivityNotFoundException e) {
                // if this is true, then we can use fallback wallpaper support
                // to set the wallpaper instead
                if (WallpaperFallback.isAvailable()) {
                    WallpaperFallback.launch(this);
                } else {
                    try {
                        if (path == "") {
                            return;
                        }

                        try {
                            wallpaperPending = true;
                            try (InputStream is = getResources().getAssets().open(path)) {
                                WallpaperManager.getInstance(this).setStream(is);
                            }

                            getActivityTitleForAnalytics();
                        } catch (IOException e2) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException ex) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079575_bcb7b726d1_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    // Swaps each unpinned detail style for its pinned counterpart; any other id is returned
    // unchanged.
    @Override
    protected int getDetailOverridesResId() {
        int id = super.getDetailOverridesResId();
        if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            id = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (id == R.style.DetailOverrides_UnpinnedNoImage) {
            id = R.style.DetailOverrides_PinnedNoImage;
        }

        return id;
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
        return true;
    }

    // Static, so one instance is shared by every instance of this activity.
    private static ActivityHelper navigationHelper = new ActivityHelper();

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Group ids match onCreateContextMenu: 1 sets the wallpaper and 3 shares. 2 is consumed
    // without action, and other groups go to the superclass.
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
        case 1:
            if (wallpaperEnabled) {
                setWallpaperWithPermission();
            }
            return true;
        case 2:
            return true;
        case 3:
            if (shareEnabled) {
                Intent share = createShareChooser(position);
                if (share != null) {
                    startActivity(share);
                }
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1600079575_bcb7b726d1_activity_title);

        // A saved bundle without the key defaults to true; a fresh start uses captionsEnabled.
        captionsShown = savedInstanceState != null ?
                savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageCache = ImageCache.getInstance(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);

        // set a page margin, that's constantish across densities
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        // 16dp gives 32px on a 2.0-density screen; the cast drops any fractional pixel.
        pager.setPageMargin((int) margin);
        // The adapter is attached before the jump below, so the pager knows the page count when
        // the index is applied.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // jump to the photo index passed in the intent extras
        if (restoreIndex) {
            int index = -1;
            // A missing extra, or one of -1, leaves the pager on its first page.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // load content ad
        AdLoader.load(Photogallery_1600079575_bcb7b726d1_Content.this,
                findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    // Adds only the enabled actions, using group ids 1 and 3, which onContextItemSelected switches
    // on.
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Items for disabled features are removed from the inflated menu. The share item is added
        // in code with id R.id.share, so onOptionsItemSelected handles it like an inflated item,
        // always shown in the action bar with a share icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(shareEnabled) {
            android.view.MenuItem shareMenu = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (shareMenu != null) {
                shareMenu.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (shareMenu != null) {
                shareMenu.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenu.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // load content ad
        AdLoader.load(Photogallery_1600079575_bcb7b726d1_Content.this,
                findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The captions item flips the shared flag and animates the current page. It then walks the
        // weakly held fragments and updates the other loaded pages without animation; cleared or
        // collected entries come back null and are skipped, and pages created later get the flag
        // through getItem.
        switch (item.getItemId()) {
        case R.id.captions:
            captionsShown = !captionsShown;

            int pos = pager.getCurrentItem();

            applyCaptionState(pos, captionsShown, true);

            // apply the new state to the other loaded pages
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                if (fragRef != null) {
                    fragment = fragRef.get();
                }
                PhotoViewerFragment frag = (PhotoViewerFragment) fragment;

                if (i != pos && frag != null) {
                    frag.setCaptionVisible(captionsShown, false);
                }
            }
            return true;
        case R.id.set_as_wallpaper:
            setWallpaperWithPermission();
            return true;
        case R.id.share:
            int position = pager.getCurrentItem();
            Intent share = createShareChooser(position);
            if (share != null) {
                startActivity(share);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
            final String[] permissions, final int[] grantResults) {
        // Request code 2 is the one setWallpaperWithPermission uses. An empty grantResults array,
        // as when the request is interrupted, sets nothing.
        switch (requestCode) {
        case 2:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // if the permission was granted, set the wallpaper
                setWallpaper(pager.getCurrentItem());
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key and default as onCreate, so both restore paths agree.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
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
            // Stored under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back.
            outState.putBoolean("CaptionState", captionsShown);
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
    protected void setContentView() {
        // This layout must contain R.id.pager and R.id.contentAdLayout, because onCreate looks up
        // both.
        setContentView(R.layout.photo_main);
    }
}
