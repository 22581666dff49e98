/*
 * Shows the photos bundled in the app's assets as swipeable pages, with file names, titles and
 * captions taken from three parallel string-array resources. A FragmentStatePagerAdapter builds
 * one viewer fragment per photo and keeps weak references to live fragments, so the caption toggle
 * can reach pages that already exist. The context and options menus lead to sharing or to setting
 * a wallpaper. Sharing copies the asset into internal storage and shares it through a FileProvider
 * URI. Setting a wallpaper first checks storage permission, then either saves a copy to the public
 * Pictures folder and offers an ATTACH_DATA chooser, or streams the asset straight into
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy reports
 * success only for direct writes that this activity flagged in wallpaperPending.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class Photogallery_1600079711_71c14fc156_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance of this activity and used only by isParentReachable.
     */
    private static final AndromoActivity.ActivityHelper parentHelper = new AndromoActivity.ActivityHelper();

	int selectedIndex = -1;

	/**
	 * Request code that onRequestPermissionsResult matches to resume a wallpaper action once
	 * permission is granted.
	 */
	private final int REQUEST_EXTERNAL_STORAGE = 2;
	/**
	 * Set by ensureStoragePermission before the rationale dialog opens, so the dialog's click
	 * listener requests with the same code.
	 */
	private int permissionRequestCode;
	private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed; it gates the wallpaper menu entries and both
     * wallpaper methods.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any wallpaper change reaches this receiver, but the toast appears only when this
            // activity flagged a direct write. The flag is cleared so that later changes from
            // other apps stay silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    /**
     * True from just before a direct setStream call until the change broadcast arrives, and reset
     * if the write throws IOException.
     */
    private boolean wallpaperPending = false;

	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;

    /**
     * Field initializers run in declaration order, so this takes the value of captionsEnabled
     * (true). onCreate then overwrites it from saved state.
     */
    private boolean captionState = captionsEnabled;

    /**
     * Stays null until onCreate. The adapter is created after this is set, so every fragment
     * receives the cache.
     */
    private ImageCache imageCache = null;

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
   	    /**
   	     * Keyed by pager position. destroyItem clears a reference but keeps its key, so the map
   	     * holds at most getCount() entries and its stale values return null from get().
   	     */
   	    Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count comes only from the file-name array, so the title and caption arrays
			// need at least as many entries for getItem's indexing.
			return getResources().getStringArray(R.array.Photogallery_1600079711_71c14fc156_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Resources r = getResources();
			if (r == null) {
				return null;
			}

			final String[] photoFileNames = r.getStringArray(R.array.Photogallery_1600079711_71c14fc156_photo_files);
			final String[] photoTitles = r.getStringArray(R.array.Photogallery_1600079711_71c14fc156_photo_titles);
			final String[] photoCaptions = r.getStringArray(R.array.Photogallery_1600079711_71c14fc156_photo_captions);
			if (photoFileNames != null && photoTitles != null && photoCaptions != null) {
				// Builds the same folder/gallery_9/file path as getPhotoAssetPath, and passes the
				// current captionState so that newly created pages match the toggle.
				return PhotoViewerFragment.newInstance(
                        "Photogallery_1600079711_71c14fc156" + "/" + "gallery_9" + "/" + photoFileNames[position],
                        photoTitles[position],
                        photoCaptions[position],
                        captionState,
                        imageCache
                );
			}

			return null;
		}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached for this position or creates
            // one through getItem. Either way the weak reference is refreshed, and
            // refreshFragmentAt also runs through this method.
            Object o = super.instantiateItem(container, position);
            if (o != null) {
                // Relies on getItem having produced a PhotoViewerFragment.
                PhotoViewerFragment f = (PhotoViewerFragment) o;
                WeakReference<Fragment> ref = fragmentCache.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(f));
            }
            return o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The fragment is gone after destroyItem, so its reference is cleared. The caption
            // loop in onOptionsItemSelected then gets null and skips that page.
            WeakReference<Fragment> ref = fragmentCache.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
	}

    private Uri savePhotoToPictures(int position, boolean wallpaper) {
        String assetFileName = getPhotoAssetPath(position);
        if (assetFileName == "") {
            return null;
        }

        // The asset path is relative, so parsing it only serves to take the last segment as the
        // file name.
        final Uri assetUri = Uri.parse(assetFileName);
        if (assetUri == null) {
            return null;
        }

        String sDefaultFileName = assetUri.getLastPathSegment();
        // The extension keeps its dot, so "beach.png" gives ".png".
        String sExt = sDefaultFileName.substring(sDefaultFileName.lastIndexOf("."));
        String outFileName;
        if (wallpaper) {
            if (sDefaultFileName != null && !"".equals(sDefaultFileName)) {
                sExt = sDefaultFileName.substring(sDefaultFileName.lastIndexOf("."));
                outFileName = "wallpaper";
            } else {
                sExt = ".jpg";
                outFileName = "wallpaper";
            }
        } else {
            if (sDefaultFileName != null && !"".equals(sDefaultFileName)) {
                outFileName = sDefaultFileName;
            } else {
                sExt = ".jpg";
                outFileName = "image";
            }
        }

        File pictures;
        // API 8 and above provide the public Pictures directory; older versions build the same
        // path from the storage root by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Status Adda");
        } else {
            pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
        }

        if (!pictures.exists()) {
            pictures.mkdirs();
        }

        String savePath = pictures.getAbsolutePath();
        if (savePath != null) {
            savePath = uniqueFileName(savePath, outFileName, sExt);
        }

        Uri saveUri = null;
        File saveFile = null;

        if (savePath != null) {
            saveUri = Uri.parse(savePath);
        }
        if (saveUri != null) {
            saveFile = new File(saveUri.getPath());
        }

        if (saveFile != null) {
            try {
                // AssetManager.openFd works only for assets stored uncompressed and throws an
                // IOException otherwise. A failed copy is logged here, and the URI is still
                // returned.
                final AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetFileName);
                copyAssetToFile(assetFileDescriptor, saveFile);
                //noinspection deprecation
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saveUri;
    }

    /**
     * Streams the asset into resultFile through an 8 KB buffer. Errors are logged and rethrown to
     * the caller, and both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File resultFile) throws IOException {
        OutputStream output = null;
        InputStream input = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(assetFileDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(resultFile));

            int read = -1;
            // read returns -1 only at end of stream, and each chunk writes exactly the number of
            // bytes read.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content URI; for example, _ID 42 gives EXTERNAL_CONTENT_URI/42. If no row exists, it inserts
     * one for an existing file. It returns null when neither applies.
     */
    private static Uri findOrInsertMediaUri(Context context, File newFile) {
        Uri outUri = null;
        String filePath = newFile.getAbsolutePath();

        Cursor imagecursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (imagecursor != null && imagecursor.moveToFirst()) {

            int id = imagecursor.getInt(imagecursor.getColumnIndex(MediaStore.MediaColumns._ID));
            outUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        } else {
            if (newFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                outUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on both the found and the insert path.
        if (imagecursor != null) imagecursor.close();
        return outUri;
    }

    private static String uniqueFileName(String dir, String prefix, String suffix) {
        String sFileName = prefix + suffix;
        File file = new File(dir, sFileName);
        int i = 0;
        while (file.exists()) {
            i++;
            sFileName = prefix + i + suffix;
            file = new File(dir, sFileName);
        }
        return "file://" + dir + File.separator + sFileName;
    }

	/**
	 * Entry point for both wallpaper menu paths. If permission is already granted, the current
	 * page is set at once. Otherwise, the request's result arrives asynchronously in
	 * onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = REQUEST_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK and Cancel share this listener; only OK goes on to the system
                                // request, and Cancel drops the action.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1600079711_71c14fc156_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                }
                            }
                        }
                );
			} else {
				ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_EXTERNAL_STORAGE);
			}
		} else {
			setWallpaperFromAsset(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_EXTERNAL_STORAGE: {
                // An empty result array, which occurs when the request is interrupted, counts as a
                // denial and does nothing. On a grant, the page current at that moment is used.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					final int currentPagerItem = viewPager.getCurrentItem();
					setWallpaperFromAsset(currentPagerItem);
				}
				break;
			}
			default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
		}
	}

    /** Refresh the fragment at the provided position */
    private void refreshFragmentAt(int position, boolean withCaption, boolean withAnim) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment vf = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (vf != null) {
                vf.setCaptionVisible(withCaption, withAnim);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, the page at position and the one to its right can both be visible, so
        // both are synced to captionState without animation.
        refreshFragmentAt(position, captionState, false);
        refreshFragmentAt(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Resets the pager's activeView before syncing the newly selected page's caption.
        viewPager.activeView = null;
        refreshFragmentAt(position, captionState, false);
    }

    /**
     * OK and Cancel share one listener, which tells them apart by the button constant it receives.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's internal files directory under a timestamp name, for example
     * 1234 ms with beach.jpg gives 1234.jpg. The copy is exposed through the
     * packageName+".provider" FileProvider with a read grant. Any exception returns null, so no
     * share happens.
     */
    private Intent buildShareIntent(int currentIndex)
    {
        if (!shareEnabled) {
            return null;
        }
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");

        final String assetFileName = getPhotoAssetPath(currentIndex);
        if (assetFileName == "") {
            return null;
        }

        final String fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
        final String fileName = "" + System.currentTimeMillis() + fileExtension;
        final File shareFile = new File(getFilesDir(), fileName);

        try {
            try (InputStream in = getAssets().open(assetFileName)) {
                final byte[] buffer = new byte[1024];
                try (OutputStream out = new FileOutputStream(shareFile)) {
                    int bytesRead = 1;
                    // bytesRead starts at 1 so the loop runs at least once; it ends when read
                    // returns -1 at end of stream.
                    while (bytesRead > 0) {
                        bytesRead = in.read(buffer, 0, 1024);
                        if (bytesRead > 0) {
                            out.write(buffer, 0, bytesRead);
                        }
                    }
                }
            }
            // getUriForFile throws IllegalArgumentException if no provider with that authority
            // covers the files directory. The catch below turns that into a null result.
            final Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), (getPackageName() + ".provider"), shareFile);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            return share;
        } catch (Exception e) {
            return null;
        }
    }

	/**
	 * Wraps the share intent in a system chooser, or returns null whenever buildShareIntent does.
	 */
	private Intent createShareChooser(int currentIndex) {
        if (!shareEnabled) {
            return null;
        }
		final Intent share = buildShareIntent(currentIndex);
        if (share != null) {
            return Intent.createChooser(share, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Returns "" for an index out of range or a blank array entry. Every caller treats "" as
     * nothing to do.
     */
    private String getPhotoAssetPath(int currentIndex) {
        final String[] photoFileNames = getResources().getStringArray(R.array.Photogallery_1600079711_71c14fc156_photo_files);
        if (currentIndex >= 0 && currentIndex < photoFileNames.length && !photoFileNames[currentIndex].equals(""))
        {
            return ("Photogallery_1600079711_71c14fc156" + "/" + "gallery_9" + "/" + photoFileNames[currentIndex]);
        }
        else
        {
            return ("");
        }
    }

    /**
     * On API 9 and above, or when WallpaperFallback prefers the chooser, the work goes to
     * setWallpaperViaChooser. A direct setStream runs only outside those cases.
     */
    private void setWallpaperFromAsset(int currentIndex) {
        if (!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
            setWallpaperViaChooser(currentIndex);
            return;
        }
        final String assetFileName = getPhotoAssetPath(currentIndex);
        if (assetFileName == "") {
            return;
        }
        try {
            // The flag is raised before setStream so that the change broadcast the write triggers
            // finds it set.
            wallpaperPending = true;
            try (InputStream in = getResources().getAssets().open(assetFileName)) {
                final WallpaperManager wm = WallpaperManager.getInstance(this);
                wm.setStream(in);
            }
            getActivityTitleForAnalytics();
        } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }

	/**
	 * Saves a copy to Pictures, resolves its MediaStore URI and offers an ATTACH_DATA ("set as")
	 * chooser, granting receivers read and write access. If no activity can take the chooser, it
	 * uses WallpaperFallback when available, or else streams the asset directly.
	 */
	private void setWallpaperViaChooser(int currentIndex) {
        if (!wallpaperEnabled) {
            return;
        }
		final String assetFileName = getPhotoAssetPath(currentIndex);
        if (assetFileName == "") {
            return;
        }

        String mimeType = "image/*";

        Uri photoUri = savePhotoToPictures(currentIndex, wallpaperEnabled);
        final File photoFile = new File(photoUri.getPath());
        Uri imageUri = findOrInsertMediaUri(this, photoFile);

        if (imageUri != null) {
            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(imageUri, mimeType);
            // Duplicates the intent's type as an extra named "mimeType".
            intent.putExtra("mimeType", mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // The chooser is started as a new task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException e) {
                if (WallpaperFallback.isAvailable()) {
                    WallpaperFallback.launch(this);
                    return;
                }
                // No app handles the chooser: set the wallpaper directly
                try {
                    try {
                        wallpaperPending = true;
                        try (InputStream in = getResources().getAssets().open(assetFileName)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e2) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException ignore) {}
            }
        }
    }

	/**
	 * Order matters here. Caption state is restored and imageCache set before the adapter creates
	 * fragments; the receiver registered here is removed in onDestroy; and the adapter is attached
	 * before setCurrentItem.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1600079711_71c14fc156_activity_title);

        // Get restored state
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		viewPager = findViewById(R.id.pager);

       	// Converts 16 dp to pixels for the gap between pages, for example 32 px at density 2.0.
       	viewPager.setPageMargin((int)TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics())
		);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			// This local shadows the selectedIndex field, which is left at -1. A missing extra or
			// -1 keeps the pager on its first page.
			int selectedIndex = -1;
			final Bundle extras = this.getIntent().getExtras();
			if (extras != null) {
				selectedIndex = extras.getInt("index_position", -1);
			}
			if (selectedIndex != -1) {
				viewPager.setCurrentItem(selectedIndex, false);
			}
		}

        // content ads
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Saves the toggle under the key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionState);
		}
	}

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079711_71c14fc156_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isParentReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles map to their pinned counterparts, and any other style passes
        // through unchanged.
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // content ads
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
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
	public boolean onContextItemSelected(MenuItem item) {
		int currentIndex = viewPager.getCurrentItem();
		// Falls back to default handling if the pager reports no current page.
		if (currentIndex == -1) {
            return super.onContextItemSelected(item);
        }

		switch (item.getGroupId()) {
            case 1: {
                // Wallpaper
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                return true;
            }
            // Group 2 is consumed with no action; no item in this file is added with that group.
            case 2: {
                return true;
            }
            case 3: {
                // Share
                if (shareEnabled) {
                    final Intent chooserIntent = createShareChooser(currentIndex);
                    if (chooserIntent != null) {
                        startActivity(chooserIntent);
                    }
                }
                return true;
            }
            default: {
                return super.onContextItemSelected(item);
            }
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuItemId = item.getItemId();
        if (menuItemId == R.id.captions) {

            // The current page's caption animates, while other cached live pages switch without
            // animation. Pages not yet created pick up captionState from getItem.
            captionState = !captionState;

            final int currentIndex = viewPager.getCurrentItem();
            refreshFragmentAt(currentIndex, captionState, true);

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                if (ref != null) {
                    fragment = ref.get();
                }
                // Casting a null fragment is allowed, and the null check below skips it.
                PhotoViewerFragment vf = (PhotoViewerFragment) fragment;
                if (i != currentIndex && vf != null) {
                    vf.setCaptionVisible(captionState, false);
                }
            }
        } else if (menuItemId == R.id.set_as_wallpaper) {
            ensureStoragePermission();
        } else if (menuItemId == R.id.share) {
            final Intent chooserIntent = createShareChooser(viewPager.getCurrentItem());
            if (chooserIntent != null) {
                startActivity(chooserIntent);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
