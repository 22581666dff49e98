/*
 * Shows a grid of photos bundled as assets and lets the user open one, set it as wallpaper, or
 * share it. onCreate sizes square thumbnails from the display and hands them to PhotoAdapter,
 * whose view holders report taps back through IndexCallback.onResult and build a context menu
 * whose item id is the adapter position. onContextItemSelected sends that position either to the
 * wallpaper path, which may first ask for storage write permission and park the position in
 * pendingPosition until onRequestPermissionsResult, or to the share path, which points a send
 * chooser at a content URI for the asset. The wallpaper path copies the asset into public picture
 * storage, registers it with the media store and offers an attach-data chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a toast when the wallpaper changes
 * while wallpaperPending is set.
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

public class Photogallery_1600079715_61e36d3252 extends AndromoActivity implements
		IndexCallback {
	
	/**
	 * Evaluated once when the class loads; when false, the wallpaper menu entry is not added and
	 * both wallpaper methods return without doing anything.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private static boolean shareEnabled = true;

	PhotoAdapter adapter;
	int themeId = -1;
	private int lastPosition = -1;
	
	private static ActivityHelper navHelper = new ActivityHelper();
	/**
	 * Set just before a wallpaper stream is written directly; the receiver toasts only while it is
	 * true and then clears it, and an IOException during the write clears it as well.
	 */
	private boolean wallpaperPending = false;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	
	/**
	 * Handle wallpaper set event. Show feedback when a wallpaper has been
	 * successfully set.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		    // ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the flag decides
		    // whether this activity shows its success toast.
		    if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
		    }
		}
	};
	
	/**
	 * thumbnailSize and columnCount stay 0 until onCreate computes them from the display;
	 * layoutMode 1 selects the grid, and any other value selects a vertical list.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutMode = 1;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	@Override
	protected String getActivityTitleForAnalytics() {
	    return getString(R.string.Photogallery_1600079715_61e36d3252_activity_title);
	}

	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navHelper.isParentReachable(this, "material");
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
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
	    return "Photo Index";
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Request code read by the rationale dialog's button callback, so its permission result
     * reaches the same case in onRequestPermissionsResult.
     */
    int permissionRequest;
	private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_ASSETS = 2;
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu, and the group id
		// picks the action: 1 is wallpaper and 3 is share. NO_POSITION comes from a holder
		// with no adapter position and is passed to super.
		int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
		case 1:
			if (wallpaperEnabled) {
				// The permission answer arrives later in onRequestPermissionsResult, which has no
				// menu item, so the chosen photo is kept here until then.
				permissionRequest = PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_ASSETS;
				pendingPosition = position;
				if (ContextCompat.checkSelfPermission(
								this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// True when the user has refused the permission before without blocking
					// further requests; the explanation dialog is shown first, and the system
					// prompt only follows if OK is pressed.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					    
					    String message = getString(R.string.file_save_permission_request);

						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
						builder.setMessage(message);

						// Requests with permissionRequest, which equals the write-storage code, so
						// a grant ends in setWallpaperFromAsset(pendingPosition).
						builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int which) {
					               if (which == DialogInterface.BUTTON_POSITIVE) {
					                   // Show the system permission request dialog
					                   ActivityCompat.requestPermissions(Photogallery_1600079715_61e36d3252.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
					               }
					           }
						});
						
						builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int which) {
					               if (which == DialogInterface.BUTTON_POSITIVE) {
					                   // Show the system permission request dialog
					                   ActivityCompat.requestPermissions(Photogallery_1600079715_61e36d3252.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
					               }
					           }
						});
						
						builder.create().show();

					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_ASSETS);
					}
				} else {
					// Permission already held, so the wallpaper is set right away without a
					// prompt.
					setWallpaperFromAsset(position);
				}
			}
			break;
		case 2:
			break;
		case 3:
			if (shareEnabled) {
				// getShareIntent returns null when the asset entry is empty, in which case no
				// activity is started.
				Intent sendIntent = shareEnabled ? getShareIntent(position) : null;
				if (sendIntent != null) {
					startActivity(sendIntent);
				}				
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}
	
	private Uri copyAssetToStorage(int position, boolean forWallpaper) {
		String uri = getAssetPath(position);
		Uri mediaUri = null;
		if (uri != "") {
			File saveTo = null;
			Uri imageUri = Uri.parse(uri);
			if (imageUri != null) {
				// The extension is taken from the last dot onward, so "sunset.jpg" gives ".jpg"
				// and "a.b.png" gives ".png".
				String filename = imageUri.getLastPathSegment();
				// Get extension
				final String extension = filename.substring(filename
						.lastIndexOf("."));
				String saveFilename = filename;
				String saveExtension = extension;
				
				// For wallpapers the base name is replaced by "wallpaper", so repeated copies
				// become wallpaper.jpg, wallpaper1.jpg and so on; other copies keep the asset's
				// own file name.
				if (forWallpaper) {
					saveFilename = "wallpaper";
					if (filename != null && !"".equals(filename)) {
						// Get extension
						saveExtension = filename
								.substring(filename.lastIndexOf("."));
					} else {
						saveExtension = ".jpg";
					}
				} else if (filename == null || "".equals(filename)) {
					saveFilename = "image";
					saveExtension = ".jpg";
				}

                File storageDir = null;
                // getExternalStoragePublicDirectory exists from API 8 on; older devices build the
                // same Pictures path by hand under the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageDir = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Status Adda");
                } else {
                    storageDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Status Adda");
                }
				
				if (!storageDir.exists()) {
					// mkdirs also creates any missing parent directories.
					storageDir.mkdirs();
				}

				String fileUriStr = storageDir.getAbsolutePath();
				if (fileUriStr != null) {
					fileUriStr = uniqueFileUri(fileUriStr, saveFilename,
							saveExtension);					
				}

				if (fileUriStr != null) {
					Uri fileUri = Uri.parse(fileUriStr);
					mediaUri = fileUri;
					if (fileUri != null) {
						saveTo = new File(fileUri.getPath());
					}
				}

				if (saveTo != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets()
								.openFd(uri);
						copyAssetToFile(afd, saveTo);
						// The scan broadcast asks the media scanner to index the new file so it
						// shows up in galleries and media store queries.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return mediaUri;
	}
	
	/**
	 * Looks up the media store row whose DATA column equals the file's absolute path and returns
	 * its content Uri, for example id 42 gives EXTERNAL_CONTENT_URI/42. With no row and an
	 * existing file it inserts a row holding only the path and returns the insert result; with no
	 * row and no file it returns null. The cursor is closed on both the found and not-found paths.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int ID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(ID));
            return uri;
        }
        if (cursor != null) cursor.close();
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
	
	private static String uniqueFileUri(String path, String originalName, String extension) {
		String name = originalName + extension;
		File file = new File(path, name);
		int count = 0;
		while (file.exists()) {
			count++;
			name = originalName + count + extension;
			file = new File(path, name);
		}

		return "file://" + path + File.separator + name;
	}
	
	/**
	 * Streams the asset to the output file in 8 KB chunks until read returns -1. Closing the
	 * buffered output in the finally block flushes its last partial chunk, and IOExceptions are
	 * printed and rethrown so the caller's catch sees them.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File output)
			throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(output));
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
       } catch (IOException e) {
              e.printStackTrace();
              throw e;
       } finally {
              try {

                  if (is != null) {
                      is.close();
                  }

                  if (os != null) {
                      os.close();
                  }

              } catch(IOException e) {
                  e.printStackTrace();
                  throw e;
              }
       }
	}

	/**
	 * Maps a position to an asset path by prefixing the gallery folder to the photo_files entry;
	 * an empty entry yields "". The adapter draws thumbnails from a different array,
	 * photo_index_files, at the same position, so for a menu action to hit the tapped photo both
	 * arrays have to keep the same order. The position must be within the array's bounds.
	 */
	private String getAssetPath(int position) {
		String[] photo_files = getResources().getStringArray(R.array.Photogallery_1600079715_61e36d3252_photo_files);
		String uri = "";
		if (!photo_files[position].equals("")) {
			uri = "Photogallery_1600079715_61e36d3252/gallery_10/" + photo_files[position];
		}
		return uri;
	}
	
    private void setWallpaperFromAsset(int position) {
    	if (wallpaperEnabled) {
	    	// From API 9 on, or when WallpaperFallback prefers a chooser, the user picks the app
	    	// that sets the wallpaper; otherwise the asset bytes are handed straight to
	    	// WallpaperManager.
	    	boolean useIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred();
	    	if (useIntent) {
	    		openWallpaperChooser(position);
	    	} else {
	    		String uri = getAssetPath(position);
	    		if (uri != "") {
				    try {
						// Raised before setStream, because setStream triggers the
						// wallpaper-changed broadcast that the receiver checks this flag for.
						wallpaperPending = true;
						// try-with-resources closes the asset stream once setStream has read it,
						// whether or not it threw.
						try (InputStream is = getResources().getAssets().open(uri)) {
							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(is);
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
	    		}
	    	}
    	}
    }
    
    /**
     * Copies the asset to shared storage as a wallpaper file, resolves its media store content
     * Uri, and offers an ACTION_ATTACH_DATA chooser for it. When no activity handles the chooser,
     * WallpaperFallback is launched if available, and otherwise the asset is written directly
     * through WallpaperManager as in setWallpaperFromAsset.
     */
    private void openWallpaperChooser(int position) {
    	if (wallpaperEnabled) {
    		String uri = getAssetPath(position);
    		if (uri != "") {
    			Uri fileUri = copyAssetToStorage(position, wallpaperEnabled);

                Uri imageUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // These flags give the chosen app read and write access to the content Uri for
                    // that one launch.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    
	                // Display the chooser
	                try {
	                    startActivity(chooser);
	                } catch (ActivityNotFoundException e) {
	                	if (WallpaperFallback.isAvailable()) {
	                		WallpaperFallback.launch(this);
	                	} else {
	                		try {
	                			// No chooser available: set the wallpaper directly
	                			if (uri != "") {
	                				try {
	                					// Raised before setStream so the resulting
	                					// wallpaper-changed broadcast produces the success toast.
	                					wallpaperPending = true;
	                					try (InputStream is = getResources().getAssets().open(uri)) {
		                					WallpaperManager.getInstance(this).setStream(is);
	                					}
	                					getActivityTitleForAnalytics();
	                				} catch (IOException ioe) {
	                					wallpaperPending = false;
	                					Toast.makeText(this,
	                							R.string.failed_to_set_wallpaper,
	                							Toast.LENGTH_LONG).show();
	                				}
	                			}
	                		} catch (NullPointerException e1) {
	                			return;	                			
	                		}
	                	}
	                }
                }
    		}
    	}
    }

	private Intent getShareIntent(int position) {
		Intent sendIntent = null;
		if (shareEnabled) {
			sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");
			String filepath = getAssetPath(position);
			if (filepath != "") {
				sendIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/"
								+ filepath));
				sendIntent = Intent.createChooser(sendIntent,
						getString(R.string.share_using));
			} else {
				sendIntent = null;
			}
		}
		return sendIntent;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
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
		// Pairs with the registerReceiver call in onCreate, so the receiver lives exactly as long
		// as the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Register wallpaper set receiver
	    IntentFilter intent = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    // Registered before the views are built, so wallpaper changes are heard for the whole life
	    // of the activity until onDestroy.
	    registerReceiver(wallpaperReceiver, intent);
		// themeId starts at -1, so the theme is resolved once on the first create of this
		// instance.
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Photogallery_1600079715_61e36d3252_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
		    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		    Display display = windowManager.getDefaultDisplay();

		    // A tile is a third of the shorter screen side. For 1080x1920 this gives min(360, 640)
		    // = 360 and 1080 / 360 = 3 columns of 360. For 1920x1080 it gives 360, the integer
		    // quotient 1920 / 360 = 5 is below 5.33, so 6 columns are used and the tiles shrink to
		    // 320.
		    thumbnailSize = Math.min(
		            display.getWidth() / 3,
		            display.getHeight() / 3
		    );

		    columnCount = display.getWidth() / thumbnailSize;
		    // Comparing against the exact quotient rounds the column count up whenever the width
		    // does not divide evenly, and the next step then narrows the tiles so the columns fill
		    // the width.
		    if (columnCount < (double) display.getWidth() / thumbnailSize) {
		        columnCount++;
		    }

		    thumbnailSize = display.getWidth() / columnCount;

		    // this is a great performance optimization when your items don't change the size of
		    // the RecyclerView
		    recyclerView.setHasFixedSize(true);
		    // choose the layout manager for the layout mode
		    switch (layoutMode) {
		        case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as the IndexCallback, so thumbnail taps end in onResult.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode, where gaps between columns are needed.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
		}
		final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// The same ad layout is loaded again from onDelayedAdLoad.
		AdLoader.load(this, contentAdLayout);
	}
	
	/**
	 * Create an adapter which internally creates the view, and binds the content.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Shared instance from ImageCache.getInstance, so cached thumbnails outlive this adapter.
         */
        private ImageCache imageCache = null;

	    private final LayoutInflater inflater;

        private IndexCallback clickListener;

        private int thumbnailSize;
	    
	    String[] photoFiles;

	    /**
	     * Thumbnails come from this index array, while the wallpaper and share actions read the
	     * photo_files array through getAssetPath.
	     */
	    int fileListResId = R.array.Photogallery_1600079715_61e36d3252_photo_index_files;

	    Resources resources;


	    public PhotoAdapter(Context context, int thumbnailSize, IndexCallback clickListener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileListResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
	    }

	    @Override
	    public int getItemCount() {
	        return photoFiles.length;
	    }

	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        PhotoViewHolder h = (PhotoViewHolder) holder;
	        if (h != null) {
                if (h.thumbnail != null) {
                    final String option = photoFiles[position];
                    final String uri = "Photogallery_1600079715_61e36d3252/gallery_10/" + option;
                    ImageLoadTask task = new ImageLoadTask(h.thumbnail, uri);
                    // The uri tag marks which image the view is waiting for; on a cache hit the
                    // drawable is applied at once and the tag cleared, and on a miss the view
                    // keeps the tag and its current image.
                    h.thumbnail.setTag(uri);
                    BitmapDrawable bd = imageCache.loadDrawable(uri, task);
                    if (bd != null) {
                        h.thumbnail.setImageDrawable(bd);
                        h.thumbnail.setTag(null);
                    }
                }
            }
	    }

	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // attachToRoot is false because RecyclerView adds the item view to itself.
	        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	        PhotoViewHolder holder = new PhotoViewHolder(view, thumbnailSize, clickListener);
	        return holder;
	    }

	    /**
	     * Subclass that handles the click event on a photo.
	     */
	    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
	            View.OnClickListener,
	            View.OnCreateContextMenuListener {
	        private IndexCallback listener;
	        ImageView thumbnail = null;

	        public PhotoViewHolder(View itemView, int thumbnailSize, IndexCallback listener) {
	            super(itemView);

	            this.listener = listener;
	            itemView.setOnClickListener(this);

	            // The context menu is wired up only when it would have at least one entry.
	            if (wallpaperEnabled || shareEnabled) {
	                itemView.setOnCreateContextMenuListener(this);
	            }

	            thumbnail = itemView.findViewById(R.id.thumbnail);
	            if (thumbnail != null) {
	                // Forces the thumbnail to a square of the width computed in onCreate, so the
	                // grid columns divide the screen evenly.
	                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
	                thumbnail.setLayoutParams(lp);
	            }
	        }

	        @Override
	        public void onClick(View view) {
	            if (listener != null) {
	                // getAdapterPosition returns NO_POSITION (-1) while the holder is detached
	                // from the adapter, and that value is passed on unchanged.
	                int position = getAdapterPosition();
	                listener.onResult(position);
	            }
	        }

	        @Override
	        public void onCreateContextMenu(ContextMenu menu, View v,
	                ContextMenu.ContextMenuInfo menuInfo) {
	            int position = getAdapterPosition();
	            menu.setHeaderTitle(R.string.photo_context_menu_title);
	            if (wallpaperEnabled) {
	                // The group id selects the action (1 wallpaper, 3 share) and the item id
	                // carries the position, which is how onContextItemSelected decodes the choice.
	                menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
	            }
	            if (shareEnabled) {
	                menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
	            }             
	        }

	    }
	}

	/**
	 * Written by onContextItemSelected before a permission request and read back when the grant
	 * arrives.
	 */
	private int pendingPosition;
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Only the write-storage request is handled here; every other request code falls through
		// to super.
		case PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_ASSETS: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaperFromAsset(pendingPosition);
			}
			return;
		}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Ads are loaded into the same layout as in onCreate.
		final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout);
	}

	@Override
	public void onResult(int index) {
		try {
			// The detail activity class is looked up by name at run time; if it cannot be found,
			// the tap does nothing.
			Class<?> detailActivityClass = Class.forName("com.ixlerel.dev655014.app917889.Photogallery_1600079715_61e36d3252_Content");
			Intent intent = new Intent(this, detailActivityClass);
			// CLEAR_TOP brings an existing detail activity forward and drops whatever was stacked
			// above it, and index_position tells it which photo to show.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.start(this, intent);					
		} catch (ClassNotFoundException e) {
			return;
		}
	}
}
