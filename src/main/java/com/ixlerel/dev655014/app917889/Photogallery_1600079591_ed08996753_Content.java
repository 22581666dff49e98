/*
 * Shows a fixed set of photos bundled as app assets in a swipeable pager, one fragment per photo,
 * with actions to toggle captions, share the current photo and set it as wallpaper. Photo file
 * names come from a string-array resource and get the same gallery asset folder prefix in both the
 * adapter and getPhotoPath. Caption visibility is kept in captionsShown, saved across recreation
 * and pushed to live fragments through refreshFragment and the adapter's weak fragment map.
 * Setting a wallpaper first goes through a storage-permission check, then either streams the asset
 * to WallpaperManager or copies it to public Pictures, registers it in the media store and opens
 * an attach-data chooser. Sharing copies the asset into private files and hands a FileProvider URI
 * to a send chooser.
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

/**
 * Listens to its own pager so that page moves keep the caption state of the visible fragments in
 * step with captionsShown.
 */
public class Photogallery_1600079591_ed08996753_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int currentPosition = -1;
	private boolean useIndexExtra = true;

	
	/**
	 * Evaluated once per instance; when false, the wallpaper menu entries are removed or not
	 * added, and setAsWallpaper and openSetAsChooser do nothing.
	 */
	private boolean wallpaperAvailable = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareAvailable = true;
	private boolean captionsAvailable = true;


	/**
	 * Shared by all instances; isParentReachable passes it this activity and the "material" key.
	 */
	private static AndromoActivity.ActivityHelper materialChecker = new AndromoActivity.ActivityHelper();
	private interface Extras_Photogallery_1600079591_ed08996753 {
		/**
		 * Intent extra holding the page index to open first; onCreate reads it with -1 as the
		 * default.
		 */
		String PHOTO_INDEX_POSITION = "index_position";
	}

	private interface Preferences_Photogallery_1600079591_ed08996753 {
		/**
		 * Bundle key under which captionsShown is saved and restored.
		 */
		String CAPTIONS_STATE = "CaptionState";
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1600079591_ed08996753_activity_title);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

	/** Flag to indicate whether we are waiting on wallpaper setting or not. */
	private boolean wallpaperSetPending = false;

	/** Flag to indicate whether captions are visible or not. */
	private boolean captionsShown = captionsAvailable;

	/** Helper passed to each photo fragment. */
	private ImageCache imageCache = null;

	/** Duplicates a photo to a "Status Adda" folder under the SDCard's pictures folder using a unique filename and returns its URI. */
	private Uri copyPhotoToPictures(int index, boolean isWallpaper) {
		Uri sourceUri = null, targetUri = null;


		String photoPath = getPhotoPath(index);
		if(photoPath == "") return null;

		sourceUri = Uri.parse(photoPath);
		if(sourceUri == null) return null;
		String name = sourceUri.getLastPathSegment();
		// The extension is everything from the last dot of the last path segment, e.g.
		// ".../gallery_1/sunset.png" gives ".png".
		String ext = name.substring(name.lastIndexOf("."));

		// Check whether we're copying a wallpaper or a regular photo
		if (isWallpaper) {
			// Keep the original extension, but name the file "wallpaper"
			if ((name != null) && (!"".equals(name))) {
				ext = name.substring(name.lastIndexOf("."));
				// A wallpaper copy is always based on "wallpaper" with the asset's extension, so
				// repeated calls produce wallpaper.png, wallpaper1.png and so on through
				// uniqueFileUrl.
				name = "wallpaper";
			} else {
				name = "wallpaper";
				ext = ".jpg";
			}
		} else {
			// Use the filename if possible, not just "image"
			if ((name != null) && (!"".equals(name))) {
				// Ext is set already
			} else {
				name = "image";
				ext = ".jpg";
			}
		}


		// Build a safe output folder
		File targetFolder;
		// From API 8 the platform's public Pictures directory is used; older releases get the path
		// built by hand under the storage root, so both end in the same "Status Adda" subfolder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			targetFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
		} else {
			targetFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
		}

		// Create the folder if it is not present
		if (!targetFolder.exists()) {
			// mkdirs also creates any missing parent folders.
			targetFolder.mkdirs();
		}

		// Build a base folder string
		String folderStr = targetFolder.getAbsolutePath();

		// Try to build a unique URL of this output file
		if (folderStr != null) {
			targetUri = Uri.parse(uniqueFileUrl(folderStr, name, ext));
		}

		// Copy the file
		File destination = null;
		if (targetUri != null) {
			destination = new File(targetUri.getPath());
		}

		if (destination != null) {
			try {
				// Needs SDCard write permissions
				AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
				copyStream(afd, destination);
				// Asks the media scanner to index the new file so galleries and the media store
				// can see it.
				sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return targetUri;
	}

	/** Gets a unique URI for an image, so that it can be copied to the media store. */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		// Looks up the MediaStore row whose DATA column equals the file's absolute path and
		// returns its content URI, e.g. row id 42 gives EXTERNAL_CONTENT_URI/42; failing that it
		// inserts a row holding just the path if the file exists, else returns null.
		String path = imageFile.getAbsolutePath();

		// Try to find an existing instance
		Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
		if (imageCursor != null && imageCursor.moveToFirst()) {
			int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
			// The cursor is closed on the found path here and on the not-found path just below, so
			// neither branch leaks it.
			imageCursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (imageCursor != null) imageCursor.close();

		// .. or create a new instance
		if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		// Failed
		return null;
	}

	/** Returns a unique URL to the specified file. */
	private static String uniqueFileUrl(String path, String base, String ext) {
		StringBuilder unique = new StringBuilder();
		unique.append(base);
		unique.append(ext);

		File file = new File(path, unique.toString());
		for (int i = 1; file.exists(); i++) {
			unique.delete(0, unique.length());
			unique.append(base).append(i).append(ext);
			file = new File(path, unique.toString());
		}

		return "file://" + path + File.separator + unique.toString();
	}

	private int storagePermissionCode;

	/**
	 * When WRITE_EXTERNAL_STORAGE is already granted the current page is set as wallpaper at once;
	 * otherwise permission is requested, after a rationale dialog when the system says one should
	 * be shown, and onRequestPermissionsResult continues the flow under request code 2.
	 */
	private void ensureStoragePermission() {
		storagePermissionCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// The same listener gets both dialog buttons; only the positive one leads to a
				// permission request, cancel just closes the dialog.
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							// Yes button clicked
							ActivityCompat.requestPermissions(Photogallery_1600079591_ed08996753_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									storagePermissionCode);
						}
					}
				});
			} else {
				// You can directly ask for the permission.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		} else {
			// Permission already granted
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Initialize AndroMo stuff
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1600079591_ed08996753_activity_title);

		// Initialize values with the saved state
		captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean(Preferences_Photogallery_1600079591_ed08996753.CAPTIONS_STATE, true) : captionsAvailable;

		// Create the caption helper
		imageCache = ImageCache.getInstance(this);

		// Register for wallpaper change notifications
		IntentFilter wpFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, wpFilter);

		// Build the pager and set it up
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages, e.g. 32 px at a display density of
		// 2.0.
		int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(marginPx);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// Show the requested photo if index extra is specified
		
		if(useIndexExtra) {
			Bundle extras = getIntent().getExtras();
			int position = -1;
			if(extras != null) {
				position = extras.getInt(Extras_Photogallery_1600079591_ed08996753.PHOTO_INDEX_POSITION, -1);
			}
			
			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}

		LinearLayout adContainer = findViewById(R.id.contentAdLayout);
		// Loads the content ad into the layout's ad container; onDelayedAdLoad repeats the same
		// call for the same container.
		AdLoader.load(this, adContainer, AdPlacement.CONTENT);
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
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// Saved so onCreate and onRestoreInstanceState can bring back the caption toggle after
			// recreation.
			savedInstanceState.putBoolean(Preferences_Photogallery_1600079591_ed08996753.CAPTIONS_STATE, captionsShown);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the toggle back with true as the default when the key is absent.
			captionsShown = savedInstanceState.getBoolean(Preferences_Photogallery_1600079591_ed08996753.CAPTIONS_STATE, true);
		}
		super.onRestoreInstanceState(savedInstanceState);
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
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperChangedReceiver);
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
	protected boolean isDetailActivity() {
		return true;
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
	protected int getDetailOverridesResId() {
		// Swaps each unpinned detail style for its pinned counterpart; any other style id passes
		// through unchanged.
		int layout = super.getDetailOverridesResId();
		if(layout == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			layout = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if(layout == R.style.DetailOverrides_UnpinnedNoImage) {
			layout = R.style.DetailOverrides_PinnedNoImage;
		}
		return layout;
	}

	@Override
	protected boolean isParentReachable() {
		return materialChecker.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if(menu != null) {
			// The inflated menu is trimmed to the features enabled by the flags above.
			if(!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}

			if(!wallpaperAvailable) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		// The share entry is added in code rather than from the menu resource, and is always shown
		// in the action bar with the share icon.
		if(shareAvailable) {
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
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
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.captions:
				// The current page switches with animation; every other live fragment found
				// through the weak map switches without it, and pages with no live fragment pick
				// up captionsShown when getItem creates them.
				captionsShown = !captionsShown;
				int r = pager.getCurrentItem();
				refreshFragment(r, captionsShown, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment pageFragment = null;
					WeakReference<Fragment> fragmentWeakReference = pagerAdapter.pageFragments.get(i);
					if (fragmentWeakReference != null) pageFragment = fragmentWeakReference.get();
					PhotoViewerFragment fragment = (PhotoViewerFragment) pageFragment;
					if (i != r && fragment != null) {
						fragment.setCaptionVisible(captionsShown, false);
					}
				}
				return true;
			case R.id.set_as_wallpaper:
				// Wallpaper setting always goes through the permission check, which calls
				// setAsWallpaper once permission is in place.
				ensureStoragePermission();
				return true;
			case R.id.share:
				Intent shareIntent = createShareChooser(pager.getCurrentItem());
				if (shareIntent != null)
					startActivity(shareIntent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Context menu entries all use item id 0, so onContextItemSelected tells them apart by these
	 * group ids.
	 */
	private static final int MENU_GROUP_WALLPAPER = 1;
	private static final int MENU_GROUP_SHARE = 3;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Create the options available
		if (wallpaperAvailable)
			menu.add(MENU_GROUP_WALLPAPER, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareAvailable)
			menu.add(MENU_GROUP_SHARE, 0, 0, R.string.photo_context_menu_share);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Matches the request code used in ensureStoragePermission; a grant resumes the
			// wallpaper flow for the page now showing, a denial does nothing.
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		// Both buttons share one listener, which checks the button value itself.
		builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Reads the pager's current page into a local that hides the field of the same name.
		int currentPosition = pager.getCurrentItem();
		if (currentPosition == -1)
			return super.onContextItemSelected(item);

		switch (item.getGroupId()) {
			case MENU_GROUP_SHARE:
				if (shareAvailable) {
					Intent shareIntent = createShareChooser(currentPosition);
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				break;
			case MENU_GROUP_WALLPAPER:
				if(wallpaperAvailable) {
					ensureStoragePermission();
				}
				break;
			case 2:
				break;
			default:
				return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While a swipe is in progress both the page being left and the next page are updated;
		// refreshFragment ignores position + 1 when it is past the last page.
		refreshFragment(position, captionsShown, false);
		refreshFragment(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.activeView = null;
		// Without animation, so a newly selected page shows the current caption state at once.
		refreshFragment(position, captionsShown, false);
	}

	/** Refresh a fragment due to some data changing at runtime. */
	private void refreshFragment(int position, boolean captionsShown, boolean animated) {
		// Out-of-range positions are ignored; instantiateItem returns the adapter's existing
		// fragment for the position or creates one through getItem.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptionVisible(captionsShown, animated);
			}
		}
	}

	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the success toast only for a wallpaper change this activity started, then
			// clears the flag so later changes go unannounced.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Builds one PhotoViewerFragment per asset photo; pageFragments maps each position to a weak
	 * reference so the activity can reach live fragments without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Resources res = getResources();
			if (res != null) {
				String[] photo_files = res.getStringArray(R.array.Photogallery_1600079591_ed08996753_photo_files);
				String[] photo_titles = res.getStringArray(R.array.Photogallery_1600079591_ed08996753_photo_titles);
				String[] photo_captions = res.getStringArray(R.array.Photogallery_1600079591_ed08996753_photo_captions);
				if (photo_files != null && photo_titles != null && photo_captions != null) {
					// The same index reads files, titles and captions, so the title and caption
					// arrays need at least as many entries as the files array that getCount uses.
					return PhotoViewerFragment.newInstance("Photogallery_1600079591_ed08996753/gallery_1/" + photo_files[i], photo_titles[i], photo_captions[i], captionsShown, imageCache);
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			// The page count is the length of the photo files array.
			return getResources().getStringArray(R.array.Photogallery_1600079591_ed08996753_photo_files).length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentWeakReference = pageFragments.get(position);
			// Clears the reference for a destroyed page so the caption loop no longer finds its
			// fragment.
			if(fragmentWeakReference != null) fragmentWeakReference.clear();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if(obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> fragmentWeakReference = pageFragments.get(position);
				// Any earlier reference for this position is cleared and replaced, so the map
				// always points at the most recently instantiated fragment.
				if(fragmentWeakReference != null) fragmentWeakReference.clear();
				pageFragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return obj;
		}
	}

	/**
	 * Copies the asset in 8 KB chunks until read returns -1, then closes both streams in the
	 * finally block; any IOException is printed and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor afd, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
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
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Copies the asset into the app's private files folder under the current time in milliseconds
	 * plus the original extension, e.g. 12345 and "a.jpg" give "12345.jpg", and wraps a
	 * FileProvider URI for it in an ACTION_SEND intent; any exception yields null.
	 */
	private Intent buildShareIntent(int position) {

		if (shareAvailable) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			String photoPath = getPhotoPath(position);
			if (photoPath == "") return null;
			String ext = photoPath.substring(photoPath.lastIndexOf("."));
			String name = System.currentTimeMillis() + ext;
			File output = new File(getFilesDir(), name);

			//Create streams
			int read = 0;
			byte[] bytes = new byte[1024];

			try {
				try (InputStream input = getAssets().open(photoPath)) {
					try (FileOutputStream fos = new FileOutputStream(output)) {
						// Stops once read returns 0 or -1.
						while ((read = input.read(bytes, 0, bytes.length)) > 0) {
							fos.write(bytes, 0, read);
						}
					}
				}

				// The authority is the package name plus ".provider", which has to match the
				// FileProvider declared for the app with a path covering getFilesDir.
				Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", output);

				// Lets the receiving app read the content URI without holding a storage permission
				// of its own.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				// Add extras for sharing
				intent.putExtra(Intent.EXTRA_STREAM, photoUri);

				return intent;
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Wraps the share intent in a chooser titled from R.string.share_using; returns null when
	 * sharing is off or the intent could not be built, and callers then start nothing.
	 */
	private Intent createShareChooser(int position) {

		if (shareAvailable) {
			Intent shareIntent = buildShareIntent(position);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	private String getPhotoPath(int position)
	{
		// Returns "" for an index outside the array or an empty entry; otherwise the entry
		// prefixed with the gallery asset folder, as getItem also does.
		String photoPath = "";

		String[] photo_files = getResources().getStringArray(R.array.Photogallery_1600079591_ed08996753_photo_files);
		if(position >= 0 && position < photo_files.length) {
			if (!photo_files[position].equals("")) {
				photoPath = "Photogallery_1600079591_ed08996753/gallery_1/" + photo_files[position];
			}
		}

		return photoPath;
	}

	/** Set the wallpaper to the selected photo. */
	private void setAsWallpaper(int index) {

		if (wallpaperAvailable) {

			// Only below API 9, and only when WallpaperFallback does not prefer a chooser, is the
			// asset streamed straight into WallpaperManager; every other case goes through
			// openSetAsChooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
				// Just set the stream directly!
				String photoPath = getPhotoPath(index);
				if(photoPath == "") return;

				try {
					// Set before setStream so the wallpaper-changed receiver shows the success
					// toast; reset when opening or writing the stream fails.
					wallpaperSetPending = true;
					try (InputStream is = getResources().getAssets().open(photoPath)) {
						WallpaperManager wpm = WallpaperManager.getInstance(this);
						wpm.setStream(is);
					}

					getActivityTitleForAnalytics();

				} catch (IOException e) {
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			} else {
				// Open the "Set Wallpaper" dialog
				openSetAsChooser(index);
			}
		}
	}

	/**
	 * Copies the photo into public Pictures so other apps can read it, resolves a media-store
	 * content URI for the copy and offers an ACTION_ATTACH_DATA chooser; when no activity handles
	 * it, WallpaperFallback is launched if available, otherwise the asset is streamed into
	 * WallpaperManager directly.
	 */
	private void openSetAsChooser(int index) {
		if (wallpaperAvailable) {

			String photoPath = getPhotoPath(index);
			if (photoPath == "") return;
			// Copy the photo to public storage so that other apps can read it

			Uri uri = copyPhotoToPictures(index, wallpaperAvailable);
			String path = uri.getPath();

			Uri photoUri = findOrInsertMediaUri(this, new File(path));

			if (photoUri != null) {
				// Dispatch the "Set Wallpaper" intent
				Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				setIntent.setDataAndType(photoUri, "image/*");
				setIntent.putExtra("mimeType", "image/*");
				setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				// Provide a custom title for the chooser
				Intent chooser = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
				// The chooser starts in a new task.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();

				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException notFound) {
					// Use the ugly fallback if applicable
					if (WallpaperFallback.isAvailable()) {
						// Returns right after the fallback launch so the direct stream below is
						// not tried as well.
						WallpaperFallback.launch(this);
						return;
					}
					// At this point we should be able to set the wallpaper directly
					try {
						try {
							// Same pending-flag handling as in setAsWallpaper: the receiver toasts
							// on success, a failed stream clears the flag and shows the failure
							// toast.
							wallpaperSetPending = true;
							try (InputStream is = getResources().getAssets().open(photoPath)) {
								WallpaperManager.getInstance(this).setStream(is);
							}
							getActivityTitleForAnalytics();
						} catch (IOException e) {
							wallpaperSetPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException e) {
						// Nothing else can be done
					}
				}
			}
		}
	}
}
