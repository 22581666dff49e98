/*
 * Shows a grid of photo thumbnails packaged as app assets, opens a detail screen when one is
 * tapped, and offers set-as-wallpaper and share actions from a long-press context menu. onCreate
 * sizes the grid from the display and gives GalleryAdapter a square cell size; each view holder
 * sends taps to onResult and builds the context menu, carrying the photo position as the menu item
 * id. The wallpaper action checks storage write permission first, keeping the position in
 * selectedPosition so onRequestPermissionsResult can resume it. setWallpaper either streams the
 * asset straight to WallpaperManager or copies it to public pictures and opens an attach-data
 * chooser. wallpaperPending links a direct set to the receiver registered in onCreate, which shows
 * a success toast when the wallpaper-changed broadcast arrives.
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

public class Photogallery_1600079725_e227b0705b extends AndromoActivity implements IndexCallback
{
	/**
	 * Computed once when the class loads; gates both the wallpaper menu entry and every wallpaper
	 * code path.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	/**
	 * Always true here, so each view holder attaches a context menu listener and the share entry
	 * is always offered.
	 */
	private static boolean shareEnabled    = true;

	private static ActivityHelper navHelper = new ActivityHelper();

	/**
	 * -1 means the theme has not been resolved yet; onCreate resolves it only in that case.
	 */
	int themeId = -1;

	private int pendingIndex = -1;
	/**
	 * Set true just before a direct setStream call and reset if the stream fails, so the receiver
	 * only toasts for changes this activity started.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// A wallpaper change from another app also sends this broadcast; the flag keeps the
			// toast to changes started here, and clearing it limits the toast to one per set.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

				wallpaperPending = false;
			}
		}
	}

	// Copies the photo asset into the public pictures folder and returns its file:// uri.
	private Uri copyToPictures(int position, boolean forWallpaper)
	{
		Uri newUri = null;
		File newFile = null;

		// An empty array entry yields "", and then nothing is copied and null is returned.
		String filePath = getPhotoPath(position);

		if (filePath != "") {

			Uri uri = Uri.parse(filePath);

			if (uri != null) {

				String baseName = uri.getLastPathSegment();
				// The extension keeps its dot, e.g. "sunset.png" gives ".png".
				String extension = baseName.substring(baseName.lastIndexOf("."));

				// For wallpaper the base name becomes "wallpaper" with the original extension, so
				// repeated picks produce wallpaper.png, wallpaper1.png and so on, via
				// uniqueFileUri.
				if (forWallpaper) {
					if (baseName != null && !"".equals(baseName)) {
						extension = baseName.substring(baseName.lastIndexOf("."));
						baseName = "wallpaper";
					} else {
						baseName = "wallpaper";
						extension = ".jpg";
					}
				} else if (baseName == null || "".equals(baseName)) {
					baseName = "image";
					extension = ".jpg";
				}

				File picturesDir;

				// FROYO and later use the public pictures directory API; older releases build the
				// equivalent path under external storage by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
				}
				else {
					picturesDir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Status Adda");
				}

				// mkdirs also creates any missing parent directories.
				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}

				String newFileUri = picturesDir.getAbsolutePath();

				if (newFileUri != null) {
					newFileUri = uniqueFileUri(newFileUri, baseName, extension);
				}

				if (newFileUri != null) {
					newUri = Uri.parse(newFileUri);
					if (newUri != null) {
						newFile = new File(newUri.getPath());
					}
				}

				if (newFile != null) {
					try {
						// Any IOException from opening or copying the asset is printed and
						// swallowed; newUri is still returned.
						AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(filePath);
						copyAssetToFile(assetFileDescriptor, newFile);

						// Asks the media scanner to index the new file so gallery apps and
						// MediaStore can see it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return newUri;
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns a content uri built from its _ID, e.g. id 42 gives the images uri with "/42"
	 * appended. If no row matches but the file exists, a new row is inserted and its uri returned;
	 * otherwise the result is null.
	 */
	private static Uri getMediaUri(Context context, File file)
	{
		String filePath = file.getAbsolutePath();

		ContentResolver contentResolver = context.getContentResolver();

		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);

		Uri uri = null;

		if (cursor != null && cursor.moveToFirst()) {

			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

		} else if (file.exists()) {

			ContentValues values = new ContentValues();

			values.put(MediaStore.Images.Media.DATA, filePath);

			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// Closed on both paths, after the insert branch has run.
		if (cursor != null) cursor.close();

		return uri;
	}

	private static String uniqueFileUri(String base, String baseName, String extension)
	{
		String fileName = baseName + extension;

		File checkFile = new File(base, fileName);

		int counter = 0;

		while (checkFile.exists()) {
			counter++;
			fileName = baseName + counter + extension;
			checkFile = new File(base, fileName);
		}

		return "file://" + base + File.separator + fileName;
	}

	/**
	 * Copies the asset through an 8 KB buffer; a read or write failure is printed and rethrown to
	 * the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File dstFile) throws IOException
	{
		InputStream in = null;

		OutputStream out = null;

		try {

			byte[] buffer = new byte[8192];

			int read;

			in = new BufferedInputStream(assetFileDescriptor.createInputStream());

			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			// read returns -1 at end of stream; each chunk is written with its actual length, so
			// the last partial buffer is not padded.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}

		} catch (IOException ioEx) {

			ioEx.printStackTrace();

			throw ioEx;

		} finally {

			// Closing the buffered output stream flushes its remaining bytes to the file; an
			// exception thrown here replaces any exception from the copy.
			try {

				if (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}

			} catch (IOException closeEx) {
				closeEx.printStackTrace();
				throw closeEx;
			}
		}
	}

	/**
	 * Uses the full-size photo array, while the adapter reads the separate index array; the
	 * position must be within the array's bounds. A non-empty entry is prefixed with the gallery
	 * asset folder, and an empty entry returns "".
	 */
	private String getPhotoPath(int position)
	{
		String[] files = getResources().getStringArray(R.array.Photogallery_1600079725_e227b0705b_photo_files);

		if (!files[position].equals("")) {
			return "Photogallery_1600079725_e227b0705b/gallery_13/" + files[position];
		}

		return "";
	}

	/**
	 * Set in onCreate from the display size; layoutMode 1 selects the grid layout.
	 */
	private int columnWidth  = 0;
	private int spanCount    = 0;
	private int layoutMode   = 1;

	/**
	 * Passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int INTENT_WRITE_FIRST_PERMISSION = 2;
	int permissionRequestCode;
	/**
	 * Holds the chosen photo while the asynchronous permission request is pending.
	 */
	private int selectedPosition;

	/**
	 * Below GINGERBREAD, and only when the fallback does not prefer a chooser, the asset is
	 * streamed straight into WallpaperManager; otherwise the photo goes through the attach-data
	 * chooser.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperFallback.isChooserPreferred()) {

				String filePath = getPhotoPath(position);

				if (filePath != "") {

					try {
						// Set before setStream so the wallpaper-changed broadcast finds it true;
						// the catch resets it when the stream cannot be opened.
						wallpaperPending = true;

						try (InputStream inStream = getResources().getAssets().open(filePath)) {

							WallpaperManager.getInstance(this).setStream(inStream);
						}

						getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

			} else {
				attachToWallpaperChooser(position);
			}
		}
	}

	/**
	 * Copies the photo to public pictures, resolves its MediaStore content uri and offers it
	 * through an ACTION_ATTACH_DATA chooser. The read and write grant flags let the chosen app
	 * open the content uri. If no MediaStore uri can be resolved, nothing happens.
	 */
	private void attachToWallpaperChooser(int position)
	{
		if (wallpaperEnabled) {

			String filePath = getPhotoPath(position);

			if (filePath != "") {

				Uri uri = copyToPictures(position, wallpaperEnabled);

				Uri mediaStoreUri = getMediaUri(this, new File(uri.getPath()));

				if (mediaStoreUri != null) {

					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

					intent.setDataAndType(mediaStoreUri, "image/*");

					intent.putExtra("mimeType", "image/*");

					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

					// NEW_TASK lets the chooser start as its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooser);

					} catch (ActivityNotFoundException ex) {
						if (WallpaperFallback.isAvailable()) {
							WallpaperFallback.launch(this);
						} else {
							try {
								if (filePath != "") {
									try {
										wallpaperPending = true;

										try (InputStream inStream = getResources().getAssets().open(filePath)) {

											WallpaperManager.getInstance(this).setStream(inStream);
										}

										getActivityTitleForAnalytics();

									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException nullEx) {
								// ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Opens the detail activity by class name with the tapped position in "index_position".
	 * CLEAR_TOP reuses an existing instance of that activity in the back stack; if the class
	 * cannot be found, the tap does nothing.
	 */
	@Override
	public final void onResult(int position)
	{
		try {
			String className = "com.ixlerel.dev655014.app917889.Photogallery_1600079725_e227b0705b_Content";
			Intent intent = new Intent(Photogallery_1600079725_e227b0705b.this, Class.forName(className));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);

		} catch (ClassNotFoundException ignored) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1600079725_e227b0705b_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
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

		// Registered for the activity's whole life and unregistered in onDestroy, so toasts can
		// arrive while the chooser or wallpaper app is in front.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Photogallery_1600079725_e227b0705b_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {

			WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

			Display display = windowManager.getDefaultDisplay();

			// Cells are at most a third of the shorter side, and spanCount is rounded up. Example
			// 1080x1920: min(360, 640)=360, 1080/360=3 exactly, so 3 columns of 360. Example
			// 1000x1500: min(333, 500)=333, 1000/333=3 but 3.003 > 3, so 4 columns of 250.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			spanCount = display.getWidth() / columnWidth;

			if (spanCount < ((double)display.getWidth() / columnWidth)) {
				spanCount++;
			}

			// Recomputed so the columns span the full width after rounding up.
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			// Only mode 1 gives a grid; any other value falls back to a single-column list.
			switch (layoutMode)	{
				case 0: layoutManager = new LinearLayoutManager(this); break;
				case 1: layoutManager = new GridLayoutManager(this, spanCount); break;
				default: layoutManager = new LinearLayoutManager(this); break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// The cell width becomes the square thumbnail side in each view holder.
			adapter = new GalleryAdapter(this, columnWidth, this);

			if (layoutMode == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
			}

			recyclerView.setAdapter(adapter);
		}

		AdLoader.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		// Runs the same ad load as onCreate when the base class signals a delayed load.
		AdLoader.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	protected boolean isParentReachable()
	{
		return navHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registration in onCreate; super runs first.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	GalleryAdapter adapter;

	/**
	 * Reads the thumbnail file list once in the constructor; the item count is that array's
	 * length, and each cell loads its image from the gallery asset folder through ImageCache.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter
	{
		public GalleryAdapter(Context context, int thumbnailSize, IndexCallback itemCallback)
		{
			inflater = LayoutInflater.from(context);

			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();

			photoFiles = resources.getStringArray(photoArrayId);

			this.thumbnailSize = thumbnailSize;

			this.itemClickListener = itemCallback;
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder)holder;

			if (thumbHolder != null && thumbHolder.thumbnail != null) {

				String filePath = "Photogallery_1600079725_e227b0705b/gallery_13/" + photoFiles[position];

				ImageLoadTask imageLoadTask = new ImageLoadTask(thumbHolder.thumbnail, filePath);

				// The tag holds the asset path while the image is not yet shown; it is cleared
				// when the cache returns a drawable at once, and otherwise stays with
				// imageLoadTask handed to the cache.
				thumbHolder.thumbnail.setTag(filePath);

				BitmapDrawable bitmapDrawable = imageCache.loadDrawable(filePath, imageLoadTask);

				if (bitmapDrawable != null) {
					thumbHolder.thumbnail.setImageDrawable(bitmapDrawable);

					thumbHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
		{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new ThumbnailViewHolder(itemView, thumbnailSize, itemClickListener);
		}

		/**
		 * Forces the thumbnail to a square of the given side and forwards taps, with the current
		 * adapter position, to the IndexCallback.
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			public ThumbnailViewHolder(View itemView, int grid_thumb_side, IndexCallback itemCallback)
			{
				super(itemView);

				clickListener = itemCallback;

				itemView.setOnClickListener(this);

				if (Photogallery_1600079725_e227b0705b.wallpaperEnabled || Photogallery_1600079725_e227b0705b.shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(grid_thumb_side, grid_thumb_side));
				}
			}

			@Override
			public final void onClick(View v)
			{
				if (clickListener != null) {
					int position = getAdapterPosition();
					clickListener.onResult(position);
				}
			}

			ImageView thumbnail = null;

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The item id carries the photo position and the group id carries the action, 1
				// for wallpaper and 3 for share; onContextItemSelected decodes both.
				int position = getAdapterPosition();

	            menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (Photogallery_1600079725_e227b0705b.wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (Photogallery_1600079725_e227b0705b.shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}

	        }

			private IndexCallback clickListener;
		}

		private ImageCache imageCache = null;

		int photoArrayId = R.array.Photogallery_1600079725_e227b0705b_photo_index_files;

		String[] photoFiles;

		private int thumbnailSize;

		private final LayoutInflater inflater;

		Resources resources;

		private IndexCallback itemClickListener;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id is the photo position set when the context menu was built.
		int position = item.getItemId();

		// An item built while the holder had no adapter position is passed to the base class
		// untouched.
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {

		    // The position is stored before any permission request, so the result callback can
		    // resume with the same photo.
		    case 1:	if (wallpaperEnabled) {

						permissionRequestCode = INTENT_WRITE_FIRST_PERMISSION;
		                selectedPosition = position;

						if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
		                        String message = getString(R.string.file_save_permission_request);

		                        // Both dialog buttons share this listener, but only the positive
		                        // button starts the permission request.
		                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		                            @Override
		                            public final void onClick(DialogInterface dialog, int which) {
		                                if (which == DialogInterface.BUTTON_POSITIVE) {
		                                	ActivityCompat.requestPermissions(Photogallery_1600079725_e227b0705b.this,
	                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
		                                }
		                            }
		                        };

		                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

		                        builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

		                    } else {

								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										INTENT_WRITE_FIRST_PERMISSION);
		                    }
		                } else {
		                	// Permission is already granted, so the wallpaper is set at once.
		                	setWallpaper(selectedPosition);
		                }
		            }
		            return true;

		    // Group 2 is consumed with no action.
		    case 2: return true;

		    // Shares a content uri under the file asset provider's authority followed by the asset
		    // path, so the asset is not copied first and no storage permission is asked. The type
		    // is always image/jpeg, whatever the file's extension.
		    case 3:	if (shareEnabled) {

		                Intent intent = null;

		                if (shareEnabled) {

		                    Intent share = new Intent(Intent.ACTION_SEND);

		                    share.setType("image/jpeg");

		                    String filePath = getPhotoPath(position);

							if (filePath != "") {
								String authority = "com.ixlerel.dev655014.app917889.provider.FileAssetProvider";
								Uri pickImageUri = Uri.parse("content://" + authority + "/" + filePath);
								share.putExtra(Intent.EXTRA_STREAM, pickImageUri);
								intent = Intent.createChooser(share, getString(R.string.share_using));
		                    }
		                }

		                if (intent != null) {
		                    startActivity(intent);
		                }
		            }
		            return true;

		    default: return super.onContextItemSelected(item);
		}
	}

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * Only the wallpaper request code is handled here; an empty grantResults array, as when the
     * request is cancelled, or a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int intent, String[] permissions, int[] grantResults)
    {
        switch (intent) {

            case INTENT_WRITE_FIRST_PERMISSION:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	// Uses the position saved in onContextItemSelected before the request was
                	// made.
                	setWallpaper(selectedPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(intent, permissions, grantResults);
        }
    }

	@Override
	public void onResume()
	{
		super.onResume();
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
}
