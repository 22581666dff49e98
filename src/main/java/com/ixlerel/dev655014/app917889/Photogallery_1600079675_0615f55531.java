/*
 * Shows a grid of photo thumbnails stored as app assets and lets the user open one, share it, or
 * set it as wallpaper. onCreate sizes square cells from the display and builds a PhotoAdapter,
 * which reads file names from a string-array resource and gets thumbnails through ImageCache. A
 * tap goes through IndexCallback.onResult to a detail activity. A long press builds a context menu
 * whose item id is the photo position and whose group id picks the action. Setting a wallpaper may
 * first need WRITE_EXTERNAL_STORAGE, so the position waits in pendingPosition until
 * onRequestPermissionsResult, and WallpaperReceiver shows a toast when a change arrives while
 * wallpaperPending is set.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
 * The activity is its own IndexCallback, so thumbnail taps from the adapter come back to onResult
 * with the tapped position.
 */
public class Photogallery_1600079675_0615f55531 extends AndromoActivity implements IndexCallback
{
	//=============================================================================================
	// INNER CLASSES=
	//=============================================================================================
	/**
	 * A recycler-view adapter to provide the backing store for the RecyclerView.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		/**
		 * A ViewHolder used to cache the individual layout views for each recycled item.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			/**
			 * Stays null if the inflated layout has no R.id.thumbnail view; onBindViewHolder
			 * checks for that before loading.
			 */
			ImageView           thumbnail   = null;
			/**
			 * Receives the adapter position on each click; a null callback turns clicks into
			 * no-ops.
			 */
			private IndexCallback callback;

			/** Constructs a new PhotoViewHolder instance.*/
			public PhotoViewHolder (View v, int entrySize, IndexCallback cb)
			{
				super(v);
				callback = cb;
				v.setOnClickListener(this);
				// shareEnabled is the constant true, so every holder gets the long-press menu
				// whatever wallpaperEnabled is.
				if (wallpaperEnabled || shareEnabled)
				{
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Forces a square cell of entrySize pixels, for example 360 by 360 when a
					// 1080-wide screen is split into 3 columns.
					thumbnail.setLayoutParams
						(new LinearLayout.LayoutParams(entrySize, entrySize));
				}
			}

			@Override
			public final void onClick(View v)
			{
				if (callback != null)
				{
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
					// detached or a data change is pending; it is passed on unchanged.
					int pos = getAdapterPosition();
					callback.onResult(pos);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu,
				View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position is stored as the menu item id and the action as the group id (1
				// wallpaper, 3 share), so onContextItemSelected can recover both from the MenuItem
				// alone.
				int pos = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
				{
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
				}
			}
		}

		/*****************************************************************************************
		 * Fields:
		 ****************************************************************************************/
		private final LayoutInflater inflater;
		Resources resources;
		/**
		 * Entries of the index array, read once at construction; its length is the item count.
		 * getPhotoAssetPath reads a different array by the same position, so the two arrays must
		 * line up entry for entry.
		 */
		String[] photoFiles;
		private int thumbSize;
		int arrayResId;
		private IndexCallback callback;
		private ImageCache imageCache = null;

		/*****************************************************************************************
		 * Constructs a new PhotoAdapter instance:
		 ****************************************************************************************/
		public PhotoAdapter (Context context, int thumbSize, IndexCallback callback)
		{
			// Index array that drives the grid; the full-size actions use the photo_files array
			// instead.
			arrayResId = R.array.Photogallery_1600079675_0615f55531_photo_index_files;
			inflater   = LayoutInflater.from(context);
			// Shared cache instance; thumbnails come from it rather than being decoded here.
			imageCache = ImageCache.getInstance(context);
			resources  = context.getResources();
			photoFiles = resources.getStringArray(arrayResId);
			this.thumbSize = thumbSize;
			this.callback  = callback;
		}

		/*****************************************************************************************
		 * Accessors:
		 ****************************************************************************************/
		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		/*****************************************************************************************
		 * RecyclerView.Adapter Methods:
		 ****************************************************************************************/
		@Override
		public final void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int position)
		{
			// The cast holds because onCreateViewHolder only ever creates PhotoViewHolder
			// instances.
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null && holder.thumbnail != null)
			{
				String assetPath =
					"Photogallery_1600079675_0615f55531/gallery_3/" + photoFiles[position];
				ImageLoadTask task = new ImageLoadTask(holder.thumbnail, assetPath);
				// The tag records which asset this view is waiting for, and it is cleared once an
				// image is set directly below.
				holder.thumbnail.setTag(assetPath);
				// A non-null drawable is applied at once. On null, nothing more happens here, and
				// the view keeps its tag and its current drawable.
				BitmapDrawable drawable = imageCache.loadDrawable(assetPath, task);
				if (null != drawable)
				{
					holder.thumbnail.setImageDrawable(drawable);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
		{
			// Inflating with attachToRoot false gives the view the parent's layout params but lets
			// RecyclerView attach it.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbSize, callback);
		}
	}

	/**
	 * A non-static inner class, so it can read and clear the activity's wallpaperPending flag.
	 */
	private class WallpaperReceiver extends BroadcastReceiver
	{

		@Override
		public final void onReceive (Context context, Intent intent)
		{
			// Only wallpaper changes this activity started show the toast. wallpaperPending is set
			// just before each setStream and cleared here, so a later change from elsewhere is
			// ignored.
			if (wallpaperPending)
			{
				Toast.makeText
					(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	//=============================================================================================
	// FIELDS=
	//=============================================================================================
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	private int lastPosition = -1;
	/**
	 * Set right before a direct WallpaperManager.setStream, reset on IOException or by
	 * WallpaperReceiver.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Evaluated once when the class loads; every wallpaper path and the wallpaper menu entry check
	 * it.
	 */
	private final static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Carries the chosen photo position across the asynchronous permission request, to be used in
	 * onRequestPermissionsResult or in the rationale flow.
	 */
	private int pendingPosition;
	int themeStyle = -1;
	/**
	 * Set to 2 before the rationale dialog so its OK button requests with the code that
	 * onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	private final static boolean shareEnabled = true;

	/**
	 * Pixel size of one square cell, computed in onCreate and handed to the adapter.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	/**
	 * Fixed at 1, so onCreate builds a grid and adds spacing decoration.
	 */
	private int layoutMode = 1;

	//=============================================================================================
	// PRIVATE METHODS=
	//=============================================================================================
	@SuppressWarnings("deprecation")
	private Uri exportPhoto (int position, boolean forWallpaper)
	{
		// Resolves through the photo_files array; an empty entry there yields the empty string and
		// skips the export.
		String assetPath = getPhotoAssetPath(position);
		if (assetPath != "")
		{
			Uri uri = Uri.parse(assetPath);
			if (uri != null)
			{
				Uri destUri  = null;
				// The last path segment is the asset's file name, and ext takes everything from
				// its last dot, so "sunset.jpg" gives ".jpg".
				String path = uri.getLastPathSegment();
				String ext  = path.substring(path.lastIndexOf("."));
				String name = null;
				if (forWallpaper)
				{
					if (path != null && !"".equals(path))
					{
						name = "wallpaper";
						ext  = path.substring(path.lastIndexOf("."));
					}
					else
					{
						name = "wallpaper";
						ext  = ".jpg";
					}
				}
				else
				{
					if (path != null && !"".equals(path))
					{
						name = path;
					}
					else
					{
						name = "image";
						ext  = ".jpg";
					}
				}
				File folder;
				// From API 8 the public Pictures directory is asked for; older releases build the
				// same layout by hand under external storage.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
				{
					folder = new File(Environment.getExternalStoragePublicDirectory
							(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
				}
				else
				{
					folder = new File(Environment.getExternalStorageDirectory() +
									  File.separator + "Pictures"      +
									  File.separator + "Status Adda"   );
				}
				// The mkdirs result is ignored; if creation fails, the copy below throws
				// IOException, which is only logged.
				if (!folder.exists())
				{
					//noinspection ResultOfMethodCallIgnored
					folder.mkdirs();
				}
				String destPath = folder.getAbsolutePath();
				if (destPath != null)
				{
					destPath = uniqueFileUri(destPath, name, ext);
				}
				if (destPath != null)
				{
					destUri = Uri.parse(destPath);
				}
				File destFile = null;
				if (destUri != null)
				{
					destFile = new File(destUri.getPath());
				}
				if (destFile != null)
				{
					try
					{
						// Copies the asset bytes through its file descriptor, then asks the media
						// scanner to index the new file so galleries can see it.
						copyAsset(getResources().getAssets().openFd(assetPath), destFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				return destUri;
			}
		}
		return null;
	}

	/**
	 * Turns a file on disk into a MediaStore content URI, reusing an existing row for the same
	 * path or inserting a new one. It returns null when there is no row and the file is absent.
	 */
	private static Uri findOrInsertMediaUri (Context context, File file)
	{
		// figure out the image's path - put it in a local
		final String imagePath = file.getAbsolutePath();

		// first - does something already exist in the media table?
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI ,
			new String[] { MediaStore.Images.Media._ID } ,
			MediaStore.Images.Media.DATA + "=? " ,
			new String[] { imagePath } ,
			null
		);

		// handle result of above query
		if (cursor != null && cursor.moveToFirst())
		{
			// The row id is appended to the images collection URI, so id 42 becomes the collection
			// URI followed by "/42".
			int columnIndex             = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int mediaId                 = cursor.getInt(columnIndex);
			cursor.close();
			Uri              mediaUri   = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			Uri              resultUri  = Uri.withAppendedPath(mediaUri, String.valueOf(mediaId));
			return resultUri;
		}
		else if (file.exists())
		{
			// The cursor can be non-null but empty here, so it is closed in every branch before
			// returning.
			if (cursor != null) cursor.close();
			ContentValues values         = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, imagePath);
			// Only the DATA column is supplied; the insert result, possibly null, is returned as
			// is.
			return context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else
		{
			if (cursor != null) cursor.close();
			return null;
		}
	}

	/**
	 * Finds the first unused name by adding a counter before the extension: if wallpaper.jpg and
	 * wallpaper1.jpg exist, it returns the URI for wallpaper2.jpg. The loop runs until a free name
	 * turns up.
	 */
	private static String uniqueFileUri (String folder, String name, String ext)
	{
		String fileName = name + ext;
		File file = new File(folder, fileName);
		int n = 0;
		while (file.exists())
		{
			n++;
			fileName = name + n + ext;
			file = new File(folder, fileName);
		}
		return "file://" + folder + File.separator + fileName;
	}

	private static void copyAsset (AssetFileDescriptor afd, File dest) throws IOException
	{
		InputStream  inputStream  = null;
		OutputStream outputStream = null;
		try
		{
			// The 8 KB buffer bounds memory use whatever the asset size; read returns -1 only at
			// end of stream.
			byte[] buffer = new byte[8192];
			int read;
			inputStream  = new BufferedInputStream(afd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(dest));
			while (-1 != (read = inputStream.read(buffer)))
			{
				outputStream.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			// Closing the buffered output stream flushes its last buffered bytes to the file, so a
			// failure while closing is rethrown rather than hidden.
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
				if (outputStream != null)
				{
					outputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a grid position to an asset path under the gallery folder. The position must be within
	 * the photo_files array, or indexing throws.
	 */
	private String getPhotoAssetPath (int position)
	{
		String assetPath = "";
		Resources resources = getResources();
		int arrayResId = R.array.Photogallery_1600079675_0615f55531_photo_files;
		String[] photoFiles = resources.getStringArray(arrayResId);
		if (!photoFiles[position].equals(""))
		{
			assetPath = "Photogallery_1600079675_0615f55531/gallery_3/" + photoFiles[position];
		}
		return assetPath;
	}

	@SuppressWarnings("deprecation")
	private void setAsWallpaper (int position)
	{
		if (wallpaperEnabled)
		{
			// Sets the wallpaper directly only on releases before API 9 and only when
			// WallpaperFallback does not prefer a chooser; every other case goes through the
			// export-and-chooser path in setAsImage.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
				&& !WallpaperFallback.isChooserPreferred())
			{
				String assetPath = getPhotoAssetPath(position);
				if (assetPath != "")
				{
					try
					{
						// Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast it
						// triggers finds the flag set; try-with-resources closes the asset stream
						// either way.
						wallpaperPending = true;
						try (InputStream stream =
								getResources().getAssets().open(assetPath))
						{
							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(stream);
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						// Cleared on failure so a later, unrelated wallpaper change does not show
						// the success toast.
						wallpaperPending = false;
						String errorMessage = getString(R.string.failed_to_set_wallpaper);
						Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				setAsImage(position);
			}
		}
	}

	/**
	 * Exports a public copy of the photo, turns it into a MediaStore content URI and offers an
	 * ACTION_ATTACH_DATA ("set as") chooser. If no activity handles it, it tries WallpaperFallback
	 * and then a direct setStream.
	 */
	private void setAsImage (int position)
	{
		if (wallpaperEnabled)
		{
			String assetPath = getPhotoAssetPath (position);
			if (assetPath != "")
			{
				// The second argument is wallpaperEnabled, which is true inside this branch, so
				// the copy is named "wallpaper" plus a counter when needed.
				Uri destUri = exportPhoto(position, wallpaperEnabled);
				destUri = findOrInsertMediaUri (this, new File(destUri.getPath()));
				if (destUri != null)
				{
					Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
					setAs.setDataAndType(destUri, "image/*");
					setAs.putExtra("mimeType", "image/*");
					// The read and write grants let whichever app the user picks open the media
					// URI.
					setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					setAs.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser =
						Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try
					{
						startActivity(chooser);
					}
					catch (ActivityNotFoundException e)
					{
						// When no activity answers the chooser, WallpaperFallback is tried first;
						// only if it is unavailable is the asset streamed straight into
						// WallpaperManager.
						if (WallpaperFallback.isAvailable())
						{
							WallpaperFallback.launch(this);
							return;
						}
						else
						{
							try
							{
								if (assetPath != "")
								{
									try
									{
										wallpaperPending = true;
										try (InputStream stream =
												getResources().getAssets().open(assetPath))
										{
											WallpaperManager manager = WallpaperManager.getInstance(this);
											manager.setStream(stream);
										}
										getActivityTitleForAnalytics();
									}
									catch (IOException e2)
									{
										wallpaperPending = false;
										String errorMessage = getString(R.string.failed_to_set_wallpaper);
										Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException ignored) { }
						}
					}
				}
			}
		}
	}

	//=============================================================================================
	// IndexCallback INTERFACE METHODS=
	//=============================================================================================
	@Override
	public final void onResult (int position)
	{
		try
		{
			String className =
				"com.ixlerel.dev655014.app917889.Photogallery_1600079675_0615f55531_Content";
			// The detail activity is looked up by name at runtime; if that class cannot be found,
			// the tap does nothing.
			Class activityClass = Class.forName(className);
			final Intent intent = new Intent(this, activityClass);
			// CLEAR_TOP brings an existing detail activity in the back stack to the front instead
			// of stacking another one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail activity reads the tapped position from the "index_position" extra.
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException ignored) { }
	}

	//=============================================================================================
	// AndromoActivity METHODS=
	//=============================================================================================
	@Override
	protected String getActivityTitleForAnalytics ()
	{
		return getString(R.string.Photogallery_1600079675_0615f55531_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics ()
	{
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor ()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity () { return false; }

	@Override
	public String[] getParentClassNamesArray ()
	{
		return getResources()
          .getStringArray(R.array.activity_000_classes);
	}
	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static AndromoActivity.ActivityHelper navigator =
			new AndromoActivity.ActivityHelper();
	@Override
	protected boolean isParentReachable ()
	{
		return navigator.isParentReachable(this, "material");
	}
	@Override
	protected boolean isToolbarEnabled () { return true; }

	@Override
	protected void setContentView ()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed ()
	{
		super.onBackPressed();
	}

	//=============================================================================================
	// ACTIVITY OVERRIDES=
	//=============================================================================================
	@Override
	public boolean onContextItemSelected (MenuItem item)
	{
		int pos = item.getItemId();
		// NO_POSITION carries no photo to act on.
		if (pos != RecyclerView.NO_POSITION)
		{
			// Group ids match those set in PhotoViewHolder.onCreateContextMenu: 1 wallpaper, 3
			// share. Group 2 is accepted and ignored.
			switch (item.getGroupId())
			{
				case 1:
				{
					if (wallpaperEnabled)
					{
						permissionRequestCode = 2;
						pendingPosition = pos;
						// Without the storage permission, the public copy that setAsImage writes
						// cannot be made, so the wallpaper action waits for a grant.
						if (ContextCompat.checkSelfPermission
							(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED)
						{
							// When Android asks for a rationale, the dialog shows first; the
							// permission is requested only on OK, and Cancel drops the action.
							if (ActivityCompat.shouldShowRequestPermissionRationale
								(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String explanation =
									getString(R.string.file_save_permission_request);
								final DialogInterface.OnClickListener listener =
									new DialogInterface.OnClickListener ()
								{
									@Override
									public final void onClick (DialogInterface dialog, int which)
									{
										if (which == DialogInterface.BUTTON_POSITIVE)
										{
											ActivityCompat.requestPermissions
												(Photogallery_1600079675_0615f55531.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(explanation)
									.setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
								return true;
							}
							// The result comes back to onRequestPermissionsResult under code 2,
							// which resumes with pendingPosition.
							ActivityCompat.requestPermissions
								(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							return true;
						}
						// Permission is already held, so the wallpaper is set at once.
						setAsWallpaper(pendingPosition);
						return true;
					}
					return true;
				}
				case 2:
				{
					return true;
				}
				case 3:
				{
					if (shareEnabled)
					{
						Intent intent = null;
						if (shareEnabled)
						{
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							String assetPath = getPhotoAssetPath(pos);
							if (assetPath != "")
							{
								// Shares through a content URI naming the asset path on the app's
								// FileAssetProvider, so no file is written to storage.
								intent.putExtra(Intent.EXTRA_STREAM,
                    				Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + assetPath));
								intent = Intent.createChooser
										(intent, getString(R.string.share_using));
							}
							else
							{
								intent = null;
							}
						}
						if (intent != null)
						{
							startActivity(intent);
						}
						return true;
					}
					return true;
				}
				default:
					return super.onContextItemSelected(item);
			}
		}
		else return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);
		if (themeStyle == -1)
		{
			themeStyle = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Photogallery_1600079675_0615f55531_activity_title);
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// A third of the shorter side sets a target cell size, and the column count is rounded
			// up so cells never exceed it. For a 1000x1920 display: min(333, 640) = 333, 1000 /
			// 333 = 3, but 1000 / 333.0 ≈ 3.003 > 3, so spanCount becomes 4 and itemSize 1000 / 4
			// = 250.
			int width = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			itemSize = width;
			spanCount = display.getWidth() / width;
			if (spanCount < (double) display.getWidth() / width)
			{
				spanCount++;
			}
			// Recomputed from the final span count so the columns fill the width; on a 1080x1920
			// display that gives 3 columns of 360.
			itemSize = display.getWidth() / spanCount;
			// Cell sizes do not depend on content, so RecyclerView can skip re-measuring itself
			// when items change.
			recyclerView.setHasFixedSize(true);
			// layoutMode: 0 = linear list, 1 = grid
			switch (layoutMode)
			{
				case 0:
				{
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1:
				{
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				}
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, itemSize, this);

      		if (layoutMode == 1)
			{
				// Spacing between cells is added only in grid mode; the value 4 is handed to
				// GridSpacingDecoration as is.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, (float) 4));
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// Loads content ads into the layout slot; onDelayedAdLoad repeats the same call later.
		AdLoader.load(this, contentAdLayout);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad ()
	{
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; leaving it out would leak the receiver
		// after the activity is gone.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause ()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult (int requestCode,
                                            String permissions[], int[] grantResults) {
		switch (requestCode)
		{
			case 2:
			{
				// grantResults can be empty when the request is interrupted, so its length is
				// checked before indexing.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Uses the position saved in onContextItemSelected, since the grant callback
					// carries no photo position.
					setAsWallpaper(pendingPosition);
				}
				break;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	public void onResume ()
	{
		super.onResume();
	}

	@Override
	public void onStart ()
	{
		super.onStart();
	}

	@Override
	public void onStop ()
	{
		super.onStop();
	}
}
