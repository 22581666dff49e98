/*
 * Shows a swipeable gallery of photos bundled as app assets, with one page per entry of a
 * string-array resource, and lets the user toggle captions, share the current photo or use it as
 * wallpaper. File names, titles and captions come from three parallel resource arrays indexed by
 * pager position, and each asset path is a fixed folder prefix plus the file name. Sharing copies
 * the asset into private app storage and hands it out through a FileProvider URI. Setting a
 * wallpaper first passes a storage permission check, then either streams the asset into the
 * WallpaperManager or copies it to the public Pictures folder, registers it with the media store
 * and opens an attach-data chooser. Caption visibility is one activity-wide flag that is pushed to
 * pages as they scroll or are selected, and it is saved across recreation.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class Photogallery_1600079705_efd3e99e13_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Only read in onCreate as the default start page; nothing here changes it, so without an
	 * "index_position" extra the pager stays on its first page.
	 */
	int lastPosition = ListView.INVALID_POSITION;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	private boolean restorePosition = true;
	/**
	 * Computed once when the activity is constructed; when false, the wallpaper menu entries are
	 * removed and both wallpaper methods do nothing.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
	 * exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Raised just before a direct setStream call and lowered on failure or when the
	 * wallpaper-changed broadcast arrives, so the success toast only follows a change this
	 * activity started itself.
	 */
	private boolean wallpaperJustSet = false;
	/**
	 * Only an initial value; onCreate and onRestoreInstanceState overwrite it from the saved
	 * "CaptionState" entry.
	 */
	private boolean captionsVisible = captionsAvailable;

	/**
	 * Pager adapter that supplies a {@link PhotoViewerFragment} for each photo of the gallery.
	 */

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// The page count comes from the photo files array alone, so the titles and captions
			// arrays need at least as many entries, or indexing them at position throws
			// ArrayIndexOutOfBoundsException.
			PhotoViewerFragment photoFragment;
			Resources resources = getResources();
			if (resources != null)
			{
				String[] photos = resources.getStringArray(R.array.Photogallery_1600079705_efd3e99e13_photo_files);
				String[] titles = resources.getStringArray(R.array.Photogallery_1600079705_efd3e99e13_photo_titles);
				String[] captions = resources.getStringArray(R.array.Photogallery_1600079705_efd3e99e13_photo_captions);

				if (photos != null && titles != null && captions != null)
				{
					String folder = "Photogallery_1600079705_efd3e99e13/gallery_8/";
					// imageCache is assigned in onCreate before the adapter is attached, so each
					// page receives the shared cache rather than null.
					photoFragment = PhotoViewerFragment.newInstance(folder + photos[position], titles[position], captions[position], captionsVisible, imageCache);
					return photoFragment;
				}
			}
			return null;
		}

		@Override
		public int getCount()
		{
			return getResources().getStringArray(R.array.Photogallery_1600079705_efd3e99e13_photo_files).length;
		}

		/**
		 * Weak references keyed by position let the caption toggle reach live pages without
		 * keeping destroyed fragments alive; entries are cleared but never removed, so the map
		 * holds at most one entry per position ever shown.
		 */
		private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// For a position the pager already holds, the base class returns the existing fragment
			// instead of creating a new one, which is what lets updatePage use this call to look
			// up a page.
			Object obj = super.instantiateItem(container, position);
			if (obj != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> oldRef = fragmentRefs.get(position);
                if (oldRef != null)
                {
                    // Clears the previous reference for this position before storing the new one.
                    oldRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
			return obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			// Only the reference is cleared and the key stays in the map, so a later get() returns
			// null, and the caption loop in onOptionsItemSelected skips such entries.
			WeakReference<Fragment> oldRef = fragmentRefs.get(position);
			if (oldRef != null)
			{
				oldRef.clear();
			}
		}
	}

	private Uri copyAssetToPictures(int position, boolean isWallpaper)
	{
		String path = getPhotoPath(position);
		File file = null;
		Uri assetUri = null, mediaUri = null;
		if (path != "")
		{
			assetUri = Uri.parse(path);
			if (assetUri != null)
			{
				String fileName = assetUri.getLastPathSegment();
				// The asset file name must contain a dot; otherwise lastIndexOf returns -1 and
				// substring throws StringIndexOutOfBoundsException.
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if (isWallpaper)
				{
					if (fileName != null && !"".equals(fileName))
					{
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
					else
					{
						fileName = "wallpaper";
						extension = ".jpg";
					}
				}
				else
				{
					if (fileName == null || "".equals(fileName))
					{
						fileName = "image";
						extension = ".jpg";
					}
				}
				File folder;
				// Before API 8 there is no public-directory lookup, so the Pictures path is built
				// by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
				}
				else
				{
					folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
				}
				if (!folder.exists())
				{
					// mkdirs also creates any missing parent folders.
					folder.mkdirs();
				}
				String mediaUriStr = folder.getAbsolutePath();
				if (mediaUriStr != null)
				{
					mediaUriStr = uniqueFileUri(mediaUriStr, fileName, extension);
				}
				if (mediaUriStr != null)
				{
					mediaUri = Uri.parse(mediaUriStr);
					if (mediaUri != null)
					{
						file = new File(mediaUri.getPath());
					}
				}
				if (file != null)
				{
					try
					{
						copyAssetStream(getResources().getAssets().openFd(path), file);
						// The scan request makes the new file visible to other media apps and to
						// the media store lookup that follows in startSetAsChooser.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return mediaUri;
	}

	/**
	 * Maps a file to its media store content URI by matching the DATA column against the absolute
	 * path. For example, a matching row with id 42 yields EXTERNAL_CONTENT_URI plus "/42". With no
	 * match it inserts a new row if the file exists, and it returns null when neither case
	 * applies.
	 */
	private static Uri findMediaStoreUri(Context context, File file)
	{
		Uri uri = null;
		String path = file.getAbsolutePath();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{path}, null);
		int id;
		if (cursor != null && cursor.moveToFirst())
		{
			id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The cursor is closed whichever branch ran, including when it was empty.
		if (cursor != null)
			cursor.close();
		return uri;
	}

	private static String uniqueFileUri(String path, String fileName, String extension)
	{
		String newFileName = fileName + extension;
		File file = new File(path, newFileName);
		int counter = 0;
		while (file.exists())
		{
			counter++;
			newFileName = fileName + counter + extension;
			file = new File(path, newFileName);
		}
		return "file://" + path + File.separator + newFileName;
	}

	/**
	 * Copies the asset bytes in 8 KB chunks, then closes both streams in finally; any IOException
	 * is printed and rethrown to the caller.
	 */
	private static void copyAssetStream(AssetFileDescriptor afd, File file) throws IOException
	{
		InputStream bis = null;
		OutputStream bos = null;

		try
		{
			byte[] buff = new byte[8192];

			bis = new BufferedInputStream(afd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(file));

			int len;
			while ((len = bis.read(buff)) != -1)
			{
				bos.write(buff, 0, len);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		} finally
		{
			try
			{
				if (bis != null)
				{
					bis.close();
				}
				if (bos != null)
				{
					bos.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Holds 2, the same code that onRequestPermissionsResult matches in its case 2.
	 */
	private int permissionRequestCode;

	// copying the wallpaper into the Pictures folder needs storage permission
	private void requestStoragePermission()
	{
		permissionRequestCode = 2;
		// If the permission is already granted, the wallpaper is set at once for the current page.
		// Otherwise a request is made, with an explanation first if the system asks for one, and
		// the result comes back through onRequestPermissionsResult.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				show(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Both dialog buttons share this listener, so only the positive button
						// leads to a permission request; cancel does nothing.
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Photogallery_1600079705_efd3e99e13_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			}
			else
			{
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		}
		else
		{
			setWallpaper(pager.getCurrentItem());
		}
	}

	private void show(String message, DialogInterface.OnClickListener okListener)
	{
		// The same listener is attached to the OK and cancel buttons; callers tell them apart by
		// the which argument.
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				// Only one permission is requested, so only the first result is checked; a denial
				// or an empty result (a cancelled request) does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setWallpaper(pager.getCurrentItem());
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Copies the asset into app-private files under a name made of the current time in
	 * milliseconds plus the asset's extension, then shares it through a FileProvider URI with read
	 * permission granted to the receiver. The authority is the package name plus ".provider",
	 * which must match a provider declared for the app. It returns null when sharing is off, the
	 * path is empty or any exception occurs, and callers then start nothing.
	 */
	private Intent createShareIntent(int position)
	{
		Intent shareIntent = null;
		if (shareEnabled)
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String imageName = getPhotoPath(position);
			if (imageName != "")
			{
				String extension = imageName.substring(imageName.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + extension;
				File sendFile = new File(getFilesDir(), fileName);

				try
				{
					try (InputStream is = getAssets().open(imageName)) {
						int size;
						byte[] buffer = new byte[1024];
						try (FileOutputStream fos = new FileOutputStream(sendFile)) {
							// The loop ends when read returns 0 or -1.
							while ((size = is.read(buffer, 0, 1024)) > 0)
							{
								fos.write(buffer, 0, size);
							}
						}
					}
					Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", sendFile);

					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
					return shareIntent;
				} catch (Exception ex)
				{
					return null;
				}
			}
		}
		return null;
	}

	private Intent createShareChooser(int position)
	{
		Intent intent = null;
		if (shareEnabled)
		{
			intent = createShareIntent(position);
			if (intent != null)
			{
				// The chooser wraps the share intent, so the user picks the target app every time.
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return intent;
	}

	/**
	 * Returns an empty string for an out-of-range position or an empty array entry; the wallpaper
	 * and share methods test for that before touching assets.
	 */
	private String getPhotoPath(int position)
	{
		String photoPath = "";
		String[] photos = getResources().getStringArray(R.array.Photogallery_1600079705_efd3e99e13_photo_files);
		if (position >= 0 && position < photos.length)
		{
			if (!photos[position].equals(""))
			{
				String folder = "Photogallery_1600079705_efd3e99e13/gallery_8/";
				photoPath = folder + photos[position];
			}
		}
		return photoPath;
	}

	private void setWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// older devices without ACTION_ATTACH_DATA support get the asset stream set directly
			boolean canAttachData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred();

			if (!canAttachData)
			{
				String path = getPhotoPath(position);
				if (path != "")
				{
					try
					{
						// The flag goes up before setStream so that the wallpaper-changed
						// broadcast that call triggers finds it set and shows the success toast.
						wallpaperJustSet = true;
						try (InputStream is = getResources().getAssets().open(path)) {
							WallpaperManager.getInstance(this).setStream(is);
						}
						getActivityTitleForAnalytics();
					} catch (IOException ex)
					{
						wallpaperJustSet = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				startSetAsChooser(position);
			}
		}
	}

	/**
	 * Copies the photo to Pictures, resolves its media store content URI and opens an attach-data
	 * chooser so another app can apply it. If no activity can take the chooser, it falls back to
	 * the fallback launcher when one is available, and otherwise sets the asset stream directly.
	 */
	private void startSetAsChooser(int position)
	{
		if (wallpaperEnabled)
		{
			String path = getPhotoPath(position);
			if (path != "")
			{
				Uri uri = copyAssetToPictures(position, wallpaperEnabled);

				Uri newUri = findMediaStoreUri(this, new File(uri.getPath()));

				if (newUri != null)
				{
					Intent sendIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					sendIntent.setDataAndType(newUri, "image/*");
					sendIntent.putExtra("mimeType", "image/*");
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(sendIntent, getString(R.string.set_as_chooser_title));
					// NEW_TASK starts the chooser in its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try
					{
						startActivity(chooser);
					} catch (ActivityNotFoundException e)
					{
						if (WallpaperFallback.isAvailable())
						{
							WallpaperFallback.launch(this);
						}
						else
						{
							try
							{
								if (path != "")
								{
									wallpaperJustSet = true;
									try (InputStream is = getResources().getAssets().open(path)) {
										WallpaperManager.getInstance(this).setStream(is);
									}
									getActivityTitleForAnalytics();
								}
							} catch (IOException ex)
							{
								wallpaperJustSet = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException ex)
							{/* noop  */}
						}
					}
				}
			}
		}
	}

	/**
	 * Listens for ACTION_WALLPAPER_CHANGED and only reacts when wallpaperJustSet is raised, then
	 * lowers it so that one change gives one toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperJustSet)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperJustSet = false;
			}
		}
	}

	private void updatePage(int position, boolean captionVisibilityState, boolean animate)
	{
		// Positions outside 0..count-1 are ignored. For example, when onPageScrolled passes the
		// last index plus one, nothing happens.
		if (position >= 0 && position < pagerAdapter.getCount())
		{
			// instantiateItem returns the existing fragment for a held position, and creates one
			// otherwise, so the caption state reaches that page either way.
			PhotoViewerFragment page = (PhotoViewerFragment) pagerAdapter.instantiateItem(this.pager, position);
			if (page != null)
			{
				page.setCaptionVisible(captionVisibilityState, animate);
			}
		}
	}

	// #
	// AndromoActivity
	// #

	private static AndromoActivity.ActivityHelper themeHelper = new AndromoActivity.ActivityHelper();

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to a helper object shared by all instances of this activity, passing the
		// "material" key.
		return themeHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	// #
	// End of AndromoActivity
	// #

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected int getDetailOverridesResId()
	{
		// Maps the two unpinned detail styles to their pinned counterparts and passes any other
		// style through unchanged.
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			return R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1600079705_efd3e99e13_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// setup toolbar title
		setToolbarTitle(R.string.Photogallery_1600079705_efd3e99e13_activity_title);

		// A recreated activity takes its caption state from the bundle, defaulting to visible; a
		// fresh start uses captionsAvailable.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;
		// This must come before the adapter is set on the pager, because getItem passes imageCache
		// into each new page.
		imageCache = ImageCache.getInstance(this);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16 dp into pixels for the gap between pages; at a density of 2.0 this gives 32
		// px.
		int marginPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(marginPixels);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (restorePosition)
		{
			int pagerPosition = this.lastPosition;

			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null)
			{
				// A missing key gives -1, which equals INVALID_POSITION, so the pager is left on
				// its first page.
				pagerPosition = bundle.getInt("index_position", -1);
			}

			if (pagerPosition != ListView.INVALID_POSITION)
			{
				// Start at the requested position
				pager.setCurrentItem(pagerPosition, false);
			}
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, adLayout, AdPlacement.CONTENT);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, adLayout, AdPlacement.CONTENT);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			// Stores the caption flag under the same "CaptionState" key that onCreate and
			// onRestoreInstanceState read.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Matches the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	// #
	// Options & Context menu
	// #

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled)
		{
			// Items are told apart by group id (1 for wallpaper, 3 for share), since every item id
			// is 0; onContextItemSelected switches on those groups.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		Intent intent;
		int pos = this.pager.getCurrentItem();
		// Context actions act on the current page, so an invalid position is passed to the base
		// class instead.
		if (pos == ListView.INVALID_POSITION)
		{
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId())
		{
			case 1:
				if (wallpaperEnabled)
				{
					requestStoragePermission();
				}
				break;

			case 2:
				break;

			case 3:
				if (shareEnabled)
				{
					intent = createShareChooser(pos);
					if (intent != null)
					{
						startActivity(intent);
					}
				}
				break;

			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		// Entries for disabled features are removed from the inflated menu; the share action is
		// added in code and pinned to the action bar with an icon.
		if (menu != null)
		{
			if (!captionsAvailable)
			{
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled)
		{
			MenuItem shareButton = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareButton != null)
			{
				shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareButton != null)
				{
					shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareButton.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.set_as_wallpaper:
				requestStoragePermission();
				return true;
			case R.id.share:
				Intent intent = createShareChooser(this.pager.getCurrentItem());
				if (intent != null)
				{
					startActivity(intent);
				}
				return true;
			case R.id.captions:
				// The flag flips first, then the current page and every other page that is still
				// alive get the new state.
				captionsVisible = !captionsVisible;
				// Only the current page animates the change. Other live pages are updated without
				// an animation.
				boolean animate = true;
				int position = this.pager.getCurrentItem();
				updatePage(position, captionsVisible, animate);
				// This walks every position, but only pages whose weak reference is still set are
				// updated; cleared or missing references give null and are skipped.
				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					PhotoViewerFragment fragment = null;
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					if (fragmentRef != null)
					{
						fragment = (PhotoViewerFragment) fragmentRef.get();
					}
					if (i != position && fragment != null)
					{
						fragment.setCaptionVisible(captionsVisible, false);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	// #
	// ViewPager
	// #

	@Override
	public void onPageScrollStateChanged(int state)
	{}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		boolean restorePreviousZoom = false;
		// During a drag both the page at position and the next one can be visible, so both get the
		// current caption state, without animation.
		updatePage(position, captionsVisible, restorePreviousZoom);
		updatePage(position + 1, captionsVisible, restorePreviousZoom);
	}

	@Override
	public void onPageSelected(int position)
	{
		// Clears the pager's activeView before the newly selected page gets the caption state.
		this.pager.activeView = null;
		boolean restorePreviousZoom = false;
		updatePage(position, captionsVisible, restorePreviousZoom);
	}

	// #
	// End of ViewPager
	// #

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	/**
	 * Assigned in onCreate and handed to every page the adapter creates.
	 */
	private ImageCache imageCache = null;
}
