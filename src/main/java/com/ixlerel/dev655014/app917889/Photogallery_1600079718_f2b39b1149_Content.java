/*
 * Shows a swipeable pager of photos bundled as app assets, one PhotoViewerFragment per page, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. File names,
 * titles and captions come from three parallel string arrays indexed by page position, and asset
 * paths are built by prefixing a fixed gallery folder. The activity owns the caption flag and
 * pushes it to live pages through the adapter's weak map on every page change and menu toggle.
 * Setting a wallpaper first checks the storage permission, then either streams the asset straight
 * to WallpaperManager or copies it into the public Pictures folder, resolves it through MediaStore
 * and offers an ACTION_ATTACH_DATA chooser. A receiver registered in onCreate and unregistered in
 * onDestroy reports success for sets started here.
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

public class Photogallery_1600079718_f2b39b1149_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static helper shared by every instance of this activity; here it is used only by
	 * isParentReachable.
	 */
	private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

	PhotoPagerAdapter pagerAdapter;

	PhotoViewPager pager;

	int currentPosition = -1;

	/**
	 * Always true here, so onCreate always honours the launch index extra.
	 */
	private boolean restoreIndex = true;
	/**
	 * False when DeviceCapabilities reports wallpaper as unsupported; it gates the menu item, the
	 * context item and both wallpaper paths.
	 */
	private boolean wallpaperAvailable = DeviceCapabilities.isWallpaperUnsupported() == false;
	private boolean shareAvailable = true;
	private boolean captionsAvailable = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set true just before a direct setStream call, cleared on IOException or by the receiver, so
	 * the success toast appears only for wallpapers set by this activity.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Initial value only; onCreate overwrites it from saved state or from captionsAvailable.
	 */
	private boolean captionsVisible = captionsAvailable;

	/**
	 * Shared cache passed into every fragment the adapter creates.
	 */
	private ImageCache imageCache = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1600079718_f2b39b1149_activity_title);

		if (savedInstanceState != null) {
			// A missing key defaults to true, so captions show unless the user hid them before the
			// state was saved.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsAvailable;
		}

		// Must be set before the adapter is attached, because getItem hands it to each new
		// fragment.
		this.imageCache = ImageCache.getInstance(this);

		final IntentFilter f = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Every wallpaper change broadcast reaches this receiver; the registration is balanced by
		// unregisterReceiver in onDestroy.
		registerReceiver(this.wallpaperReceiver, f);

		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		// Converts a 16dp gap between pages into pixels, e.g. 32px on a screen with density 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (restoreIndex) {
			// Jump to the position passed in the launching intent.
			Bundle extras = getIntent().getExtras();
			int position = -1;
			if (extras != null) {
				position = extras.getInt("index_position", -1);
			}
			// -1 means the extra was absent; false jumps straight to the page without a scroll
			// animation.
			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// The same ad slot is loaded again from onDelayedAdLoad.
		AdLoader.load(this, contentAdLayout, AdPlacement.CONTENT);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Re-reads the flag with the same default as onCreate, before super restores the view
		// state.
		if(savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null) {
			// The key must match the reads in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1600079718_f2b39b1149_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if(menu != null) {
			// Items the menu resource declares are removed after inflation when their feature is
			// off.
			if (!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperAvailable) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareAvailable) {
			// The share item is added in code rather than in the resource; its id R.id.share is
			// what onOptionsItemSelected matches.
			MenuItem share_app = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (share_app != null) {
				share_app.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					if (share_app != null) {
						share_app.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
						share_app.setIcon(R.drawable.ic_share_black_24dp);
					}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// The flag flips before pages are updated, so pages that getItem creates later
				// also pick up the new state.
				captionsVisible = !captionsVisible;
				int current = pager.getCurrentItem();
				// The visible page animates the change; the other held pages below are updated
				// without an animation.
				updateFragment(current, captionsVisible, true);
				// Every position is visited, but only pages with a live weak reference are
				// touched; destroyed or collected pages give null and are skipped.
				for (int i = 0; i < pagerAdapter.getCount(); ++i) {
					Fragment cached = null;
					WeakReference<Fragment> reference = pagerAdapter.fragments.get(i);
					if (reference != null) {
						cached = reference.get();
					}
					final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
					if (i != current) {
						if (fragment != null) {
							fragment.setCaptionVisible(captionsVisible, false);
						}
					}
				}
				return true;

			case R.id.set_as_wallpaper:
				checkPermissionAndSet();
				return true;

			case R.id.share: {
				int position = this.pager.getCurrentItem();
				// createShareChooser returns null when the asset cannot be copied, and then
				// nothing is started.
				Intent shareIntent = createShareChooser(position);
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				return true;
			}

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Always set to 2, the same code that onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;

	private void checkPermissionAndSet() {
		permissionRequestCode = 2;
		// Three paths: already granted applies the wallpaper now; denied with a rationale shows a
		// dialog whose OK requests the permission; otherwise the permission is requested directly
		// and the answer arrives in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The Cancel button shares this listener, so only the positive button
						// leads to a request.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(
									Photogallery_1600079718_f2b39b1149_Content.this,
									new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 2: {
				// grantResults can be empty when the request is interrupted; the page is read at
				// result time, so the photo shown then is the one used.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pager.getCurrentItem());
				}
				break;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Context items are told apart by group id (1 wallpaper, 3 share); both use item id 0.
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperAvailable) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareAvailable) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = this.pager.getCurrentItem();
		// A -1 position falls through to the default handling.
		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1: {
				if (wallpaperAvailable) {
					checkPermissionAndSet();
				}
				return true;
			}

			case 3: {
				if (shareAvailable) {
					Intent shareIntent = createShareChooser(position);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			}

			// Group 2 is consumed with no action; no item in group 2 is added by
			// onCreateContextMenu.
			case 2: {
				return true;
			}

			default:
				return super.onContextItemSelected(item);
		}
	}

	private void applyWallpaper(int position) {

		if(!wallpaperAvailable)
			return;

		// Only below Gingerbread, and when WallpaperFallback does not prefer a chooser, is the
		// asset streamed directly; every other case goes through setAsWallpaper.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
				WallpaperFallback.isChooserPreferred() == false) {
			final String asset = getPhotoAssetPath(position);
			if (asset != "") {
				try {
					wallpaperPending = true;
					// try-with-resources closes the asset stream even when setStream throws.
					try (InputStream stream = getResources().getAssets().open(asset)) {
						WallpaperManager.getInstance(this).setStream(stream);
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}

			// Returns even when the path is empty, so setAsWallpaper is never reached on this
			// branch.
			return;
		}

		setAsWallpaper(position);
	}

	/**
	 * Copies the photo to public storage, gets a content URI for it from MediaStore and offers the
	 * system chooser; when no activity can handle it, WallpaperFallback or a direct stream is
	 * tried instead.
	 */
	private void setAsWallpaper(int position) {

		if (!wallpaperAvailable) return;

		final String asset = getPhotoAssetPath(position);

		if (asset != "") {

			// wallpaperAvailable is true on this path, so the copy is named wallpaper, wallpaper1,
			// and so on.
			Uri fileUri = copyImageToPictures(position, wallpaperAvailable);

			File fileForUri = new File(fileUri.getPath());
			Uri mediaUri = queryMediaUri(this, fileForUri);

			// A null media URI means the row was missing and the file did not exist; nothing is
			// shown to the user in that case.
			if (mediaUri != null) {
				Intent intentChooseWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
				intentChooseWallpaper.setDataAndType(mediaUri, "image/*");
				intentChooseWallpaper.putExtra("mimeType", "image/*");
				intentChooseWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intentChooseWallpaper.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooser = Intent.createChooser(intentChooseWallpaper, getString(R.string.set_as_chooser_title));
				// The chooser is started with FLAG_ACTIVITY_NEW_TASK.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();

				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException ex) {
					// Reached only when no activity accepts the chooser intent.
					if (WallpaperFallback.isAvailable()) {
						WallpaperFallback.launch(this);
					} else {
						try {
							if (asset != "") {
								try {
									wallpaperPending = true;
									try (InputStream stream = getResources().getAssets().open(asset)) {
										WallpaperManager.getInstance(this).setStream(stream);
									}
									getActivityTitleForAnalytics();
								} catch (IOException e) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException ex2) {
							// The wallpaper could not be set; nothing more to do.
						}
					}
				}
			}
		}
	}

	final class WallpaperSetReceiver extends BroadcastReceiver {
		private WallpaperSetReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast fires for any wallpaper change, so the flag filters it down to sets
			// started here and is cleared after one toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Returns an empty string for an out-of-range position or a blank array entry; otherwise the
	 * entry is prefixed with the gallery folder, e.g. "a.jpg" becomes ".../gallery_11/a.jpg".
	 */
	private String getPhotoAssetPath(int position) {
		String[] photos = getResources().getStringArray(R.array.Photogallery_1600079718_f2b39b1149_photo_files);
		if (position >= 0 && position < photos.length && !photos[position].equals("")) {
			return "Photogallery_1600079718_f2b39b1149/gallery_11/" + photos[position];
		}
		return "";
	}

	/**
	 * Wraps the send intent in a chooser titled with share_using, or returns null when sharing is
	 * off or the copy failed.
	 */
	private Intent createShareChooser(int position) {
		if (shareAvailable) {
			Intent intent = createShareIntent(position);
			if (intent != null) {
				return Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return null;
	}

	private void updateFragment(int position, boolean captionsVisible, boolean animate) {
		// The range check keeps the position + 1 call from onPageScrolled harmless on the last
		// page.
		if(position >= 0 && position < pagerAdapter.getCount()) {
			// The adapter returns the already attached fragment for this position or creates one,
			// so the call always yields a page to update.
			final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptionVisible(captionsVisible, animate);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag both the page being left and the page coming in get the current caption
		// state without animation.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		// Resets the pager's activeView before applying captions to the newly selected page.
		pager.activeView = null; updateFragment(position, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Position to fragment, held weakly so the map does not keep destroyed pages alive;
		 * entries are replaced in instantiateItem and cleared in destroyItem.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			Resources resources = getResources();
			if (resources != null) {
				// All three arrays are indexed by the same position and getCount uses the files
				// array length, so titles and captions need at least as many entries.
				String [] resourceFiles = resources.getStringArray(R.array.Photogallery_1600079718_f2b39b1149_photo_files);
				String [] resourceTitles = resources.getStringArray(R.array.Photogallery_1600079718_f2b39b1149_photo_titles);
				String [] resourceCaptions = resources.getStringArray(R.array.Photogallery_1600079718_f2b39b1149_photo_captions);

				if (resourceFiles != null && resourceTitles != null && resourceCaptions != null) {
					String file = resourceFiles[position];
					String title = resourceTitles[position];
					String caption = resourceCaptions[position];

					// Same prefix that getPhotoAssetPath applies, so fragments and the
					// share/wallpaper paths see the same asset.
					file = "Photogallery_1600079718_f2b39b1149/gallery_11/" + file;
					fragment = PhotoViewerFragment.newInstance(file, title, caption, captionsVisible, imageCache);
				}
			}

			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The reference is cleared but the key stays, so later lookups for this position get a
			// reference whose get() is null.
			WeakReference<Fragment> weakReference = this.fragments.get(position);
			if (weakReference != null) {
				weakReference.clear();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cast assumes every page built by getItem is a PhotoViewerFragment.
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				final PhotoViewerFragment fragment = (PhotoViewerFragment) object;

				WeakReference<Fragment> weakReference = this.fragments.get(position);
				if (weakReference != null) {
					weakReference.clear();
				}

				this.fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}

		@Override
		public int getCount() {
			// The count is read from resources on every call rather than stored.
			return getResources().getStringArray(R.array.Photogallery_1600079718_f2b39b1149_photo_files).length;
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		// One listener serves both buttons; the which argument tells them apart.
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}

	private Intent createShareIntent(int position) {
		if (shareAvailable) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");
			File cachedFile = null;

			final String asset = getPhotoAssetPath(position);

			if (asset != "") {

				String extension = asset.substring(asset.lastIndexOf("."));
				// A millisecond timestamp plus the asset's extension names the copy in internal
				// files storage, so each share writes a new file.
				String filename = System.currentTimeMillis() + extension;
				cachedFile = new File(getFilesDir(), filename);

				try {
					try (InputStream inputStream = getAssets().open(asset)) {
						byte[] buffer = new byte[1024];
						try (FileOutputStream fosFrom = new FileOutputStream(cachedFile)) {
							while (true) {
								int read = inputStream.read(buffer, 0, buffer.length);
								// read returns -1 at end of stream, which ends the loop; a
								// zero-byte read ends it too.
								if (read <= 0) {
									break;
								}
								fosFrom.write(buffer, 0, read);
							}
						}
					}

					// The authority is the package name plus ".provider" and must match a
					// FileProvider declared for the app whose paths cover getFilesDir().
					Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", cachedFile);
					sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sharingIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
					return sharingIntent;
				} catch (Exception ex) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Looks for an existing MediaStore image row whose DATA equals the absolute path; if none
	 * exists but the file does, a new row is inserted; if the file is missing too, null is
	 * returned.
	 */
	private static Uri queryMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// The row id is appended to the images base URI, e.g. id 42 gives the base URI
			// followed by "/42".
			return Uri.withAppendedPath(baseUri, String.valueOf(id));

		} else if (imageFile.exists()) {
			if (cursor != null) cursor.close();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		} else {
			if (cursor != null) cursor.close();
			return null;
		}
	}

	/**
	 * Copies through an 8 KB buffer until read returns -1, closes both streams in finally, and
	 * logs then rethrows any IOException.
	 */
	private static void copyStream(AssetFileDescriptor input, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(input.createInputStream());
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
	 * Builds a unique file in a fixed subfolder of the public Pictures directory, copies the asset
	 * into it and asks the media scanner to index it; the destination URI is returned even if the
	 * copy failed.
	 */
	private Uri copyImageToPictures(int position, boolean isWallpaper) {

		final String asset = getPhotoAssetPath(position);

		if (asset != "") {

			Uri srcUri = Uri.parse(asset);

			if (srcUri != null) {

				String filename = srcUri.getLastPathSegment();
				// The extension starts at the last dot, e.g. "sunset.png" gives ".png".
				String extension = filename.substring(filename.lastIndexOf("."));

				String prefix = filename;
				// Wallpaper copies use "wallpaper" as the base name; other copies use the whole
				// file name, extension included, as the base name.
				if (isWallpaper) {
					if (filename != null && !"".equals(filename)) {
						prefix = "wallpaper";
						extension = filename.substring(filename.lastIndexOf("."));
					} else {
						prefix = "wallpaper";
						extension = ".jpg";
					}
				} else if (filename == null || "".equals(filename)) {
					prefix = "image";
					extension = ".jpg";
				}

				File picturesDir;

				// Froyo and later use the standard public Pictures directory; older versions build
				// the same path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
				} else {
					picturesDir = new File(Environment.getExternalStorageDirectory() +
							File.separator + "Pictures" + File.separator + "Status Adda");
				}

				if(!picturesDir.exists()){ picturesDir.mkdirs(); }

				String appDirPath = picturesDir.getAbsolutePath();
				String uniquePath = null;
				Uri dstUri = null;
				File dstFile = null;

				if (appDirPath != null) {
					uniquePath = uniqueFileUri(appDirPath, prefix, extension);
				}

				if (uniquePath != null) {
					dstUri = Uri.parse(uniquePath);
					if (dstUri != null) {
						dstFile = new File(dstUri.getPath());
					}
				}

				if (dstFile != null) {
					try {
						// openFd only works for assets stored uncompressed; otherwise it throws,
						// the exception is logged, and the copy is skipped.
						AssetFileDescriptor input = getResources().getAssets().openFd(asset);
						copyStream(input, dstFile);
						// The scan request lets MediaStore index the new file, which queryMediaUri
						// later looks up by path.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				return dstUri;
			}
		}

		return null;
	}

	private static String uniqueFileUri(String directoryPath, String baseFilename, String extension) {
		String currentFilename = baseFilename + extension;
		File dir = new File(directoryPath, currentFilename);
		int i = 0;
		while (dir.exists()) {
			i++;
			currentFilename = baseFilename + i + extension;
			dir = new File(directoryPath, currentFilename);
		}
		return "file://" + directoryPath + File.separator + currentFilename;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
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
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		// Each unpinned detail style is swapped for its pinned variant; any other style id is
		// returned unchanged.
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Candidate parent activity class names are read from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onDelayedAdLoad() {
		// Loads the same content ad slot as onCreate once the delayed ad load is triggered.
		super.onDelayedAdLoad();

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout, AdPlacement.CONTENT);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared helper with the "material" argument.
		return activityHelper.isParentReachable(this, "material");
	}
}
