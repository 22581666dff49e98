/*
 * Shows the photos bundled in the app's assets in a swipeable pager and lets the user share the
 * current photo or set it as wallpaper. A string array resource lists the photos. The pager
 * adapter builds one PhotoViewerFragment per entry and keeps weak references to live fragments, so
 * the activity can push caption visibility to every page. That visibility is held in captionsShown
 * and saved across recreation under "CaptionState". Wallpaper requests pass a storage permission
 * check, then either copy the asset to the public Pictures folder and offer an ACTION_ATTACH_DATA
 * chooser, or stream the asset into WallpaperManager, with wallpaperPending letting the registered
 * receiver toast once the change is reported. Sharing copies the asset into internal files and
 * exposes it through FileProvider.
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

public class Photogallery_1600079695_be29f8cbdf_Content extends AndromoActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Static and shared by every instance of this activity; in the code shown it is only consulted
	 * by isParentReachable.
	 */
	private static AndromoActivity.ActivityHelper navigator = new AndromoActivity.ActivityHelper();
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int selectedIndex = -1;

	/**
	 * When true, onCreate opens the pager at the "index_position" intent extra instead of the
	 * first page.
	 */
	private boolean applyIntentIndex = true;
	/**
	 * Evaluated once per instance; it gates the wallpaper entries in both menus as well as
	 * setWallpaper and setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only lives as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set to true just before a direct WallpaperManager write and cleared on failure or when the
	 * receiver fires, so the success toast appears only for changes this activity started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Starting caption state for a fresh launch; onCreate and onRestoreInstanceState overwrite it
	 * from saved state, defaulting to true.
	 */
	private boolean captionsShown = captionsEnabled;
	/**
	 * Obtained in onCreate before the adapter exists, because getItem hands it to every fragment
	 * it creates.
	 */
	private ImageCache imageCache = null;

	/**
	 * Copies the photo at the given index from the assets into the public Pictures folder
	 * and asks the media scanner to pick it up.
	 *
	 * @param index the index of the photo to copy
	 * @param asWallpaper a flag indicating if the copy is for wallpaper (true) or not (false)
	 * @return the file Uri of the copy, or null if there is nothing to copy
	 */
	private Uri copyAssetToPictures(int index, boolean asWallpaper) {
		// An empty path means the index is out of range or its array entry is blank, and the
		// method then returns null.
		String localPath = getPhotoPath(index);
		if (localPath != "") {
			Uri cachedAssetUri = Uri.parse(localPath);
			if (cachedAssetUri != null) {
				// Grab the file name from the asset path.
				String cachedAssetName = cachedAssetUri.getLastPathSegment();
				// The extension keeps its dot, e.g. an asset named "sunset.png" gives ".png" and a
				// base file name of "sunset.png".
				String fileExtension = cachedAssetName.substring(cachedAssetName.lastIndexOf("."));
				String fileName = cachedAssetName;
				// Wallpaper copies take the base name "wallpaper" but keep the asset's extension,
				// so "sunset.png" becomes "wallpaper.png", or "wallpaper1.png" if that already
				// exists.
				if (asWallpaper) {
					if (cachedAssetName != null && !"".equals(cachedAssetName)) {
						fileExtension = cachedAssetName.substring(cachedAssetName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
				} else if (cachedAssetName == null || "".equals(cachedAssetName)) {
					fileName = "image";
					fileExtension = ".jpg";
				}

				File path;
				// From API 8 the public Pictures directory comes from the platform API; older
				// devices build the same location by hand under the external storage root, with
				// the same named subfolder in both cases.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
				} else {
					path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
				}
				// Creates the subfolder and any missing parents the first time a photo is copied.
				if (!path.exists()) {
					path.mkdirs();
				}
				String targetPath = path.getAbsolutePath();
				String uniqueName = null;
				if (targetPath != null) {
					// Ensures no file overwriting
					uniqueName = buildUniqueFileUri(targetPath, fileName, fileExtension);
				}

				Uri pictures = null;
				File target = null;
				if (uniqueName != null) {
					pictures = Uri.parse(uniqueName);
					if (pictures != null) {
						target = new File(pictures.getPath());
					}
				}

				if (target != null) {
					try {
						// openFd reads the asset straight from the APK; the target file is created
						// by copyStream.
						AssetFileDescriptor assetFd = getResources().getAssets().openFd(
								localPath);
						copyStream(assetFd, target);
						// Let the media scanner pick up the new file.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictures));
					} catch (IOException e) {
						// A failed copy is only logged here; the Uri computed above is still
						// returned to the caller.
						e.printStackTrace();
					}
				}
				return pictures;
			}
		}
		return null;
	}

	/**
	 * Retrieves the MediaStore Uri of the given file.
	 * If the file is not in the MediaStore, then it will add it to the MediaStore and
	 * return a new Uri.
	 *
	 * @param context  the context to use when talking to the MediaStore
	 * @param file	 the file to retrieve or add to the MediaStore
	 * @return		 the Uri of the file in the MediaStore
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		// The MediaStore is searched by its _data column, which holds the absolute file path, so
		// the match is exact on the path string.
		String path = file.getAbsolutePath();
		String[] projection = {MediaStore.Images.Media._ID};
		Cursor cur = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, "_data=? ", new String[]{path}, null);
		Uri mediaStoreUri = null;
		if (cur != null && cur.moveToFirst()) {
			// Only the first matching row is used; an id of 42, for example, yields the external
			// images content Uri with "/42" appended.
			int imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
			mediaStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(imageId));
		} else {
			// The file isn't in the MediaStore, so add the file.
			if (file.exists()) {
				// Inserting with only the DATA column registers the existing file; insert returns
				// the new row's Uri, or null if the provider refuses. A file that doesn't exist
				// also leads to a null result.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				Uri uri = context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				mediaStoreUri = uri;
			}
		}
		// The cursor is closed on both the found and the insert branch before returning.
		if (cur != null) cur.close();
		return mediaStoreUri;
	}

	/**
	 * Builds a unique filename using the given path, name, and extension.  The first try is
	 * path/name.extension; while that exists it tries path/name1.extension,
	 * path/name2.extension, etc.
	 *
	 * @param path  the path where the file should be located
	 * @param name  the base name of the file
	 * @param extension  the extension given to the file
	 * @return a file:// Uri string for the file
	 */
	private static String buildUniqueFileUri(String path, String name, String extension) {
		// Example: name "wallpaper" and ".jpg" try wallpaper.jpg, then wallpaper1.jpg,
		// wallpaper2.jpg and so on, stopping at the first name not on disk.
		String uniqueFileName = name + extension;
		File file = new File(path, uniqueFileName);
		int imageCount = 0;
		while (file.exists()) {
			imageCount++;
			uniqueFileName = name + imageCount + extension;
			file = new File(path, uniqueFileName);
		}
		return "file://" + path + File.separator + uniqueFileName;
	}

	/**
	 * Holds the request code read by the rationale dialog's listener; it is set to 2 to match the
	 * case handled in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	/**
	 * Requests the storage permission if it is missing, otherwise sets the
	 * current photo as wallpaper.
	 */
	private void setWallpaperWithPermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// The rationale appears after an earlier denial; the listener is shared by both
			// buttons, so only the positive button re-requests the permission and cancel does
			// nothing.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(
											Photogallery_1600079695_be29f8cbdf_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						});
			} else {
				// The grant result is delivered to onRequestPermissionsResult under code 2, which
				// then calls setWallpaper for the current page.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// With the permission already granted, the current page is used right away.
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Indices outside the adapter range are ignored, which lets callers pass position + 1 freely.
	 * instantiateItem returns the fragment the adapter already holds for that position, or creates
	 * one, and also refreshes the weak reference in photoReferences.
	 */
	private void updateFragmentCaptions(int index, boolean isVisible, boolean animate) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment photoFragment = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(pager, index);
			if (photoFragment != null) {
				photoFragment.setCaptionVisible(isVisible, animate);
			}
		}
	}

	/**
	 * Shows a confirmation when the wallpaper changes after this activity set it.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes made by other apps also reach this receiver, but they only toast
			// while a write from this activity is pending.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Copies in 8 KB chunks through buffered streams; errors are logged and rethrown to the
	 * caller, and the streams are closed in the finally block.
	 */
	private static void copyStream(AssetFileDescriptor assetFd, File target) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));

			byte[] b = new byte[8192];
			int read;
			// read returns -1 at end of stream; each chunk writes only the bytes actually read.
			while ((read = in.read(b)) != -1) {
				out.write(b, 0, read);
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
	 * Displays the permission rationale dialog; when the user
	 * clicks the ok button, then the file write permission request dialog will be shown.
	 */
	private void showPermissionRationale(String permission, DialogInterface.OnClickListener okListener) {
		// The same listener handles both buttons, so callers must check which button was pressed
		// to tell OK from cancel.
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(permission).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
	}

	/**
	 * Copies the asset into the app's internal files directory under a timestamp name with the
	 * asset's extension, e.g. millis 123456 and "sunset.png" give "123456.png", then attaches it
	 * as EXTRA_STREAM.
	 */
	private Intent buildShareIntent(int index) {
		if (shareEnabled) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			String localPath = getPhotoPath(index);
			if (localPath != "") {
				String fileExtension = localPath.substring(localPath.lastIndexOf("."));
				String fileName = Long.toString(System.currentTimeMillis()) + fileExtension;
				File mFile = new File(getFilesDir(), fileName);
				try {
					try (InputStream in = getAssets().open(localPath)) {
						byte[] buff = new byte[1024];
						int read;
						try (FileOutputStream fOut = new FileOutputStream(mFile)) {
							// The loop ends when read returns 0 or less; each pass writes only the
							// bytes read.
							while ((read = in.read(buff, 0, buff.length)) > 0) {
								fOut.write(buff, 0, read);
							}
						}
					}
					// getUriForFile needs a provider registered under package name plus
					// ".provider" whose paths cover the files directory; otherwise it throws and
					// the catch below returns null.
					String packageName = this.getPackageName();
					// Expose the copied file through the app's file provider.
					Uri fileUri = FileProvider.getUriForFile(this.getApplicationContext(), packageName + ".provider", mFile);
					// Grant the receiving app read access and attach the file.
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					share.putExtra(Intent.EXTRA_STREAM, fileUri);
				} catch (Exception e) {
					// Any failure, whether a missing asset, a write error or the provider lookup,
					// yields null, and callers then skip starting an activity.
					share = null;
				}
				return share;
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent for the given photo in a chooser.
	 *
	 * @return the chooser intent or null if sharing is disabled or the photo could not be prepared
	 */
	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent share = buildShareIntent(index);
			if (share != null) {
				// Wrapping in a chooser makes the system show the app picker with the share_using
				// title on each share.
				return Intent.createChooser(share, getString(R.string.share_using));
			}
			return null;
		}
		return null;
	}

	/**
	 * Builds the file path of the photo inside the gallery directory of the assets.
	 *
	 * @return the path of the photo inside the assets directory, or "" if there is none
	 */
	private String getPhotoPath(int index) {
		// The array is re-read from resources on every call rather than cached.
		String[] photoFiles = getResources().getStringArray(R.array.
				Photogallery_1600079695_be29f8cbdf_photo_files);
		// A negative index, one past the end, or a blank entry all give "", so callers can test
		// for that one value.
		if (index >= 0 && index < photoFiles.length && !photoFiles[index].equals("")) {
			// An entry "a.jpg" becomes the gallery folder prefix plus "a.jpg"; getItem builds
			// fragment paths with the same prefix, so both must stay in step.
			return "Photogallery_1600079695_be29f8cbdf/gallery_6/" + photoFiles[index];
		}
		return "";
	}

	private void setWallpaper(int index) {
		if (wallpaperEnabled) {
			// On API 9 and above, or when WallpaperFallback prefers a chooser, the work goes to
			// setAsWallpaper; the direct stream write below runs only on older devices otherwise.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
				setAsWallpaper(index);
			} else {
				String localPath = getPhotoPath(index);
				if (localPath != "") {
					try {
						// The flag is raised before the write so that the change broadcast finds
						// it set.
						wallpaperPending = true;
						try (InputStream resourceAsStream = getResources().getAssets().open(localPath)) {

							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(resourceAsStream);
						}
						String activityTitle = getActivityTitleForAnalytics();
					} catch (IOException e) {
						// Clearing the flag on failure stops a later unrelated wallpaper change
						// from showing the success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			try {

				String localPath = getPhotoPath(index);
				if (localPath != "") {
					// Copy the photo to a public folder so other apps can read it.
					Uri pictureUri = copyAssetToPictures(index, wallpaperEnabled);
					// Receiving apps get a MediaStore content Uri rather than a raw file path.
					Uri mediaUri = getMediaStoreUri(this, new File(pictureUri.getPath()));
					if (mediaUri != null) {
						// Let the user pick the app that sets the image, passing the
						// MediaStore Uri as data.
						Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
						setAs.setDataAndType(mediaUri, "image/*");
						setAs.putExtra("mimeType", "image/*");
						// Grant read and write access to the receiving app
						setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent setAsChooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
						// NEW_TASK lets the chooser start as its own task.
						setAsChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						String activityTitle = getActivityTitleForAnalytics();
						startActivity(setAsChooser);
					}
				}
			} catch (ActivityNotFoundException e) {
				// If no app handles ACTION_ATTACH_DATA, WallpaperFallback is launched when
				// available; otherwise the photo is streamed into WallpaperManager the same way
				// setWallpaper does.
				if (WallpaperFallback.isAvailable()) {
					WallpaperFallback.launch(this);
				} else {
					try {
						String localPath = getPhotoPath(index);
						if (localPath != "") {
							try {
								wallpaperPending = true;
								try (InputStream resourceAsStream = getResources().getAssets().open(localPath)) {

									WallpaperManager manager = WallpaperManager.getInstance(this);
									manager.setStream(resourceAsStream);
								}
								String activityTitle = getActivityTitleForAnalytics();
							} catch (IOException ee) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException ee) {
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		// The same string resource is used for the toolbar title in onCreate.
		return getString(R.string.
				Photogallery_1600079695_be29f8cbdf_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentItem = pager.getCurrentItem();
		if (currentItem != -1) {
			// The group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for
			// share. Group 2 is consumed without any action.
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
						// Share
						Intent share = createShareChooser(currentItem);
						if (share != null) {
							startActivity(share);
						}
					}
					return true;
			}
		}

		// Any other group, or a pager reporting -1, falls through to the base class.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.
				Photogallery_1600079695_be29f8cbdf_activity_title);

		// Restored state wins over captionsEnabled, and a bundle without the key defaults to
		// showing captions.
		captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
		imageCache = ImageCache.getInstance(this);

		// Listen for wallpaper changes to confirm a requested update
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Listens for the system's wallpaper-changed broadcast for the whole activity lifetime.
		registerReceiver(wallpaperReceiver, filter);

		// The adapter is created after captionsShown and imageCache are set, because getItem reads
		// both when building fragments.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// ... set margin between pages (16dp)
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		if (applyIntentIndex) {
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}
			// A missing extra leaves -1 and the pager stays on page 0; a valid index is applied
			// without the swipe animation.
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		// Requests the content ad into contentAdLayout; onDelayedAdLoad repeats the same call.
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			// Group id 1 marks the wallpaper item and group id 3 the share item;
			// onContextItemSelected switches on these group ids.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Disabled features have their inflated items removed rather than hidden.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// Added in code with the R.id.share id that onOptionsItemSelected checks, and pinned
			// to the action bar with a share icon.
			MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (share != null) {
					share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					share.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// content ad
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; receiving after destroy would touch a dead
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.set_as_wallpaper) {
			setWallpaperWithPermission();
			return true;
		} else if (itemId == R.id.share) {
			Intent shareChooser = createShareChooser(pager.getCurrentItem());
			if (shareChooser != null) {
				startActivity(shareChooser);
			}
			return true;
		} else if (itemId == R.id.captions) {
			// Only the visible page animates its captions; the other pages are switched instantly
			// below.
			captionsShown = !captionsShown;
			int currentItem = pager.getCurrentItem();
			updateFragmentCaptions(currentItem, captionsShown, true);

			// Pages whose fragment reference is missing or already cleared are skipped. The
			// current page is excluded because it was already updated with animation.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment fragment = null;
				WeakReference<Fragment> reference = pagerAdapter.photoReferences.get(i);
				if (reference != null) {
					fragment = reference.get();
				}
				final PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
				if (i != currentItem && photoFragment != null) {
					photoFragment.setCaptionVisible(captionsShown, false);
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean isParentReachable() {
		// "material" is passed to the shared helper unchanged.
		return navigator.isParentReachable(this, "material");
	}

	@Override
	protected int getDetailOverridesResId() {
		// Unpinned detail styles are swapped for their pinned counterparts; any other style id is
		// returned unchanged.
		int detailOverridesResId = super.getDetailOverridesResId();
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Activity classes that count as possible parents for up navigation.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Both this page and the page after it are updated. For the last page, position + 1 is
		// ignored by the bounds check.
		updateFragmentCaptions(position, captionsShown, false);
		updateFragmentCaptions(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		// activeView is cleared before the newly selected page's captions are updated.
		pager.activeView = null;
		updateFragmentCaptions(position, captionsShown, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				// An empty result array means the request was interrupted. A denial does nothing,
				// so the user has to try again from the menu.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pager.getCurrentItem());
				}
				return;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Uses the same key and default as onCreate, so both restore paths agree.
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
			// Read back under this key by onCreate and onRestoreInstanceState.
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
		// All views this class uses, including pager and contentAdLayout, come from this layout.
		setContentView(R.layout.photo_main);
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by page position. The references are weak so the map doesn't keep fragments the
		 * pager has destroyed in memory; the captions toggle walks them.
		 */
		Map<Integer, WeakReference<Fragment>> photoReferences = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Only the reference is cleared; the map entry stays and later returns a null
			// fragment.
			WeakReference<Fragment> reference = photoReferences.get(position);
			if (reference != null) {
				reference.clear();
			}
		}

		@Override
		public final int getCount() {
			// The page count equals the files array length; getItem indexes the titles and
			// captions arrays with the same i, so all three arrays must be the same length.
			return getResources().getStringArray(R.array.
					Photogallery_1600079695_be29f8cbdf_photo_files).length;
		}

		@Override
		public final Fragment getItem(int i) {
			Fragment result = null;
			Resources resources = getResources();
			if (resources != null) {
				String[] photo_files = resources.getStringArray(R.array.
						Photogallery_1600079695_be29f8cbdf_photo_files);
				String[] photo_titles = resources.getStringArray(R.array.
						Photogallery_1600079695_be29f8cbdf_photo_titles);
				String[] photo_captions = resources.getStringArray(R.array.
						Photogallery_1600079695_be29f8cbdf_photo_captions);
				if (photo_files != null && photo_titles != null && photo_captions != null) {
					// Each new fragment starts with the captionsShown value at the moment it is
					// created, so toggles reach existing fragments only through setCaptionVisible.
					result = PhotoViewerFragment.newInstance("Photogallery_1600079695_be29f8cbdf/gallery_6/" + photo_files[i],
							photo_titles[i], photo_captions[i], captionsShown, imageCache);
				}
			}
			return result;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment already held for this position, or creates one through
			// getItem; the old reference is cleared and a fresh one stored either way.
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> reference = photoReferences.get(position);
				if (reference != null) {
					reference.clear();
				}
				photoReferences.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}
	}
}
