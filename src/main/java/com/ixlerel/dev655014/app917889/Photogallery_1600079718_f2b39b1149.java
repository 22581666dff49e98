/*
 * Shows a grid of photo thumbnails whose asset file names come from a string-array resource, opens
 * a detail activity for the tapped photo, and offers a long-press menu to set the photo as
 * wallpaper or share it. PhotoAdapter binds each thumbnail through ImageCache, and PhotoViewHolder
 * sends taps to onResult and builds the context menu, whose item id carries the adapter position
 * and whose group id names the action. onContextItemSelected dispatches on that group, asking for
 * storage permission first for wallpaper and keeping pendingIndex until onRequestPermissionsResult
 * runs. Wallpaper is set either by streaming the asset into WallpaperManager or by copying it to a
 * public pictures folder, registering it with MediaStore and opening an ACTION_ATTACH_DATA
 * chooser. The wallpaperPending flag is shared with a receiver that is registered in onCreate and
 * unregistered in onDestroy, so a later wallpaper-changed broadcast can show a success toast.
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
import android.support.v7.app.AlertDialog;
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
 * The activity is its own IndexCallback, so the adapter's holders report thumbnail taps back to
 * onResult here.
 */
public class Photogallery_1600079718_f2b39b1149 extends AndromoActivity implements IndexCallback {
	
	/**
	 * Static, so every instance of this activity shares one helper; here it is used only to decide
	 * whether the parent can be reached.
	 */
	private static ActivityHelper activityHelper = new ActivityHelper();
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean isParentReachable() {
		return activityHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads an ad into the same container that onCreate already fills at its end.
		AdLoader.load(this, findViewById(R.id.contentAdLayout));
	}	
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
    @Override
    protected String getActivityTitleForAnalytics() {
    	return getString(R.string.Photogallery_1600079718_f2b39b1149_activity_title);
    }
    
    @Override
    protected boolean isDetailActivity() {
    	return false;
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() {
    	return false;
    }
	
	protected RecyclerView.LayoutManager layoutManager;
  	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	

	/**
	 * Computed once when the class loads; it is static so the static nested holder can read it
	 * when it decides whether to attach a menu listener.
	 */
	private static boolean supportsWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
	/**
	 * Not reassigned anywhere in this class, so every share check below passes.
	 */
	private static boolean supportsShare = true;
	/**
	 * Set to 2 before a permission request, because the dialog listener passes this field and
	 * onRequestPermissionsResult only handles code 2.
	 */
	int requestCode;
	/**
	 * Remembers which photo to use while the permission request is in progress, since the grant
	 * arrives later in a separate callback.
	 */
	private int pendingIndex;
		
	/**
	 * -1 means no theme has been resolved yet; onCreate resolves it only in that case.
	 */
	int themeId = -1;
	
	private int lastIndex = -1;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}	
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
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
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; the receiver lives for the activity's
		// whole lifetime.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 
		// handle item selection
		return super.onOptionsItemSelected(item);
	}
	  
	@Override 
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position that onCreateContextMenu passed to menu.add, and the
		// group id picks the action: 1 for wallpaper, 3 for share.
		int itemId = item.getItemId();
		// NO_POSITION is the item id that the menu gets when the holder was
		// not bound as the menu was built.
		if (itemId != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (supportsWallpaper) {
						// Both values are stored before asking for permission, because the result
						// only arrives later through onRequestPermissionsResult.
						requestCode = 2;
						pendingIndex = itemId;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an expanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String msg = getString(R.string.file_save_permission_request);
							    // One listener serves both buttons; only the positive button sends
							    // the request, and cancel leaves pendingIndex set but unused.
							    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							        @Override
									public void onClick(DialogInterface dialog, int which) {
							            switch (which) {
							                case DialogInterface.BUTTON_POSITIVE:
							                    ActivityCompat.requestPermissions(Photogallery_1600079718_f2b39b1149.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
							                    break;
							                    
							                case DialogInterface.BUTTON_NEGATIVE:
							                    //No button clicked - do nothing
							                    break;
							            }
							        }
							    };
							    new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							// Permission is already held, so the wallpaper is applied at once
							// without a round trip.
							applyWallpaper(pendingIndex);
						}
					}
					// The event is consumed even when wallpaper is unsupported, so it never
					// reaches the superclass.
					return true;
				case 2:
					// Group 2 is never added by onCreateContextMenu; it is consumed with no
					// action.
					return true;
				case 3:
					if (supportsShare) {
						Intent chooserIntent = null;
						if (supportsShare) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							// The asset path is resolved through the photo_files array at the same
							// position the adapter used for the thumbnail.
							String assetPath = assetPath(itemId);
							if (assetPath != "") {
								// The stream URI is the provider authority followed by the asset
								// path, e.g. an entry "a.jpg" gives
								// ".../FileAssetProvider/Photogallery_1600079718_f2b39b1149/gallery_11/a.jpg".
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + assetPath));
								chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						// Stays null when the file entry is empty, in which case nothing is
						// launched.
						if (chooserIntent != null) {
							startActivity(chooserIntent);
						}
					}
					return true;
				default:
					break;
			}
		}
		// Reached for NO_POSITION or for any group this switch does not handle.
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    	switch (requestCode) {
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Uses the index that was stored before the request, since this callback is
					// given no menu item.
					applyWallpaper(pendingIndex);
	            }
	            break;
	        }
	        default: {
	        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            break;
	        }
        }
    }	
    
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	private boolean wallpaperPending = false;
	private int thumbSize = 0;
	private int columns = 0;
	/**
	 * Fixed at 1, so the switch in onCreate always builds a grid and adds the spacing decoration.
	 */
	private int layoutType = 1; // grid
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the view is set up so any wallpaper change during this activity's life
        // reaches the receiver.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
    	
    	if (themeId == -1) {
    		themeId = ThemeResolver.resolve(this);
    	}

		    setToolbarTitle(R.string.Photogallery_1600079718_f2b39b1149_activity_title);
		
		
		recyclerView = findViewById(R.id.recycler);
  	
  		if (recyclerView != null) {
				Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				// Example: on a 1000x1800 display, min(333, 600) gives 333 and 1000/333 gives 3
				// columns, but 1000/333.0 is about 3.003, so the count rises to 4; a 1080x1920
				// display gives 360 and exactly 3 columns.
				thumbSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
				columns = d.getWidth() / thumbSize;
				// round the column count up when the width does not divide evenly
				if (columns < (d.getWidth() / (double)thumbSize)) {
					columns++;
				}
				// Recomputed from the final column count so the thumbnails fill the width, e.g.
				// 1000/4 gives 250; integer division can leave up to columns-1 pixels unused.
				thumbSize = d.getWidth() / columns;
			// Every entry has the same square size, so the list size never depends on item
			// content.
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				// list layout
				case 0:
					layoutManager = new LinearLayoutManager( this );
					break;
					
				// grid layout
				case 1:
					layoutManager = new GridLayoutManager( this, columns );
					break;
					
				// default layout
				default:
					layoutManager = new LinearLayoutManager( this );
					break;
			}
		  	
		  	recyclerView.setLayoutManager( layoutManager );
		  	// Passing this as the callback is what routes thumbnail taps to onResult.
		  	adapter = new PhotoAdapter( this, thumbSize, this );
		  	if (layoutType == 1) {
		  		recyclerView.addItemDecoration(new GridSpacingDecoration( this, 4.0f ));
			}
		  	recyclerView.setAdapter( adapter );
		  	
  		} // end: if (recyclerView != null)
		
		// Runs whether or not the recycler view was found in the layout.
		AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Static nested adapter that reads the file name array once at construction; the item count is
     * that array's length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        
        private ImageCache imageCache = null;
    	
    	Resources resources;
    	/**
    	 * The index array sets the adapter's positions, while wallpaper and share look up
    	 * photo_files by the same position, so the two arrays must line up entry by entry.
    	 */
    	int    arrayRes = R.array.Photogallery_1600079718_f2b39b1149_photo_index_files;
    	String files[];

        private int thumbSize;
        
        private IndexCallback callback;

        public PhotoAdapter( Context context, int thumbSize, IndexCallback callback ) {
            inflater = LayoutInflater.from( context );
            imageCache = ImageCache.getInstance( context );
    		resources = context.getResources();
    		files = resources.getStringArray(arrayRes);
    		
    		this.thumbSize = thumbSize;
    		this.callback = callback;

        }

        @Override
        public final int getItemCount() {
            return files.length;
        }

        @Override
        public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
            PhotoViewHolder vh = ( PhotoViewHolder ) holder;

            if (vh != null) {
            	if (vh.thumbnail != null) {
            		String strImgBase = "Photogallery_1600079718_f2b39b1149/gallery_11/";
		    		String path = strImgBase + files[position];
		    		// The task is created before the cache lookup so the cache can start it when
		    		// the image is not yet loaded.
		    		ImageLoadTask task = new ImageLoadTask(vh.thumbnail, path);
		    		// Determine if the view has been recycled
		    		vh.thumbnail.setTag(path);
		    		// Try to get the image from cache
		    		BitmapDrawable bitmap = imageCache.loadDrawable(path, task);
		    		// If found in cache, show it right away
		    		if (bitmap != null) {
		    			// On a cache hit the drawable is shown at once and the tag is cleared, so
		    			// the view no longer carries a path waiting for a load.
		    			vh.thumbnail.setImageDrawable(bitmap);	
		    			vh.thumbnail.setTag(null);
		    		}
            	}
        	}
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.index_grid_entry, parent, false );
            // Each holder receives thumbSize so its image view can be sized as a square that fits
            // the computed grid.
            return new PhotoViewHolder( view, thumbSize, callback);
        }

        /**
         * Thumbnail holder that opens the photo on click and offers the wallpaper and share context menu
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
        	
    		ImageView thumbnail = null;

            private IndexCallback listener;

            public PhotoViewHolder(View itemView, int thumbSize, IndexCallback listener) {
                super( itemView);
                this.listener = listener;
                itemView.setOnClickListener( this );
                // The long-press menu listener is attached only when at least one menu action is
                // supported.
                if (supportsWallpaper || supportsShare) {
    	            itemView.setOnCreateContextMenuListener(this);
                }
    			thumbnail = itemView.findViewById(R.id.thumbnail);
    			if (thumbnail != null) {
                	// Gives the thumbnail a square size of thumbSize on each side.
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
    			}
            }

            @Override
            public final void onClick( View v ) {
                if (listener != null )
                {
                    // Can be RecyclerView.NO_POSITION when the holder is not bound; the value is
                    // passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onResult( position );
                }
            }
            
            /**
             * Outputs a context menu for setting the wallpaper or sharing the photo
             */
    		@Override
    		public final void onCreateContextMenu( ContextMenu menu,  View v, ContextMenu.ContextMenuInfo menuInfo ) {
    			// The position becomes each menu item's id, which is how onContextItemSelected
    			// finds the photo without extra state.
    			int position = getAdapterPosition();
    			menu.setHeaderTitle(R.string.photo_context_menu_title);
    			if (supportsWallpaper) {
    				// Group ids 1 and 3 must match the cases in onContextItemSelected.
    				menu.add(1, position , 0, R.string.photo_context_menu_wallpaper);
    			}
    			if (supportsShare) {
    				menu.add(3, position, 0, R.string.photo_context_menu_share);
    			}
    		}
        }

    }
	
	@Override
	public final void onResult( int index ) {
		
		Class c;
		try {
			// The detail activity is loaded by its name, the gallery class name with "_Content"
			// added; if that class cannot be found the exception is swallowed and the tap does
			// nothing.
			c = Class.forName("com.ixlerel.dev655014.app917889" + "." + "Photogallery_1600079718_f2b39b1149" + "_" + "Content");
			Intent intent = new Intent(this, c);
			// CLEAR_TOP removes any activities above an existing instance of the detail activity,
			// so it does not pile up in the back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
	
	private static String uniqueFileName(String path, String fileName,String extension) {
        String name = fileName + extension;
        File f = new File(path, name);
        int i = 0;
        while (f.exists()) {
            name = fileName + ++i + extension;
            f = new File(path, name);
        }
        return "file://" + path + File.separator + name;
    }
	
	/**
	 * Copies in 8 KB chunks until read returns -1; IO errors are printed and rethrown to the
	 * caller, and both streams are closed in finally.
	 */
	private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            byte[] buff = new byte[8192];
            int len;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
	
	/**
	 * Looks up an image row by absolute file path; a match gives EXTERNAL_CONTENT_URI with the row
	 * id appended, otherwise a new row is inserted if the file exists, and the result is null when
	 * neither applies.
	 */
	private static Uri findOrInsertMediaUri(Context context ,File f) {
		Uri ext = null;
		Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	    Cursor cursor = context.getContentResolver().query(
	    		contentUri,
	    		new String[] {MediaStore.Images.Media._ID},
	    		MediaStore.Images.Media.DATA + "=? ",
	    		new String[] {f.getAbsolutePath()}, null);
	    
	    if (cursor != null && cursor.moveToFirst()) {
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));  
	        ext = Uri.withAppendedPath(contentUri, String.valueOf(id));
	    } else {
	    	if (f.exists()) {
				ContentValues mValues = new ContentValues();
				mValues.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
			    ext = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mValues);
	    	}
	    }
	    // The cursor is closed on both the found and the not-found paths.
	    if (cursor != null) cursor.close();
	    
	    return ext;
    }
	
	
	/**
	 * Reads photo_files on every call; an empty entry yields "", and an index past the end of the
	 * array throws.
	 */
	private String assetPath(int index) {
		String assetPath = "";
		String strImgBase = "Photogallery_1600079718_f2b39b1149/gallery_11/";
		String[] files = getResources().getStringArray(R.array.Photogallery_1600079718_f2b39b1149_photo_files);
    	
    	if ( !files[index].equals("")) {  
    		assetPath = strImgBase + files[index];
    	}
    	return assetPath;
	}
	
	private void applyWallpaper(int index) {
		if (supportsWallpaper) {
            // Older platforms without the fallback set the wallpaper directly; all others go through the chooser.
	        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
		        String assetPath = assetPath(index);        
		    	if (assetPath != "") {  
			    	try {
		    			// Set before setStream so the wallpaper-changed broadcast shows the
		    			// success toast, and reset on IOException so the failure toast is not
		    			// followed by a success message.
		    			wallpaperPending = true;
			            try (InputStream stream = getResources().getAssets().open(assetPath)) {
				    		WallpaperManager wpm = WallpaperManager.getInstance(this);
				    		wpm.setStream(stream);  
			            }
			    		getActivityTitleForAnalytics();
				    } catch (IOException e) {
				    	wallpaperPending = false;
				    	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				    }
		    	}
	        }
	        else
	        {
	        	applyWallpaperViaChooser(index);
	        }
		}
	}

	/**
	 * Copies the asset to public storage, gets a MediaStore URI for the copy, and asks other apps
	 * to use it through an ACTION_ATTACH_DATA chooser.
	 */
	private void applyWallpaperViaChooser(int index) {
		if (supportsWallpaper) {
			String assetPath = assetPath(index);
			if (assetPath != "")
			{
				
				// Passing true makes the copy take the name "wallpaper" with the asset's
				// extension.
				Uri imageUri = copyAssetToStorage(index, supportsWallpaper); 
				File    imageFile = new File(imageUri.getPath());
				Uri mediaUri = findOrInsertMediaUri(this, imageFile);
				if (mediaUri!=null) {
				    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				    final String mimeType="image/*";
				    intent.setDataAndType(mediaUri, mimeType); 
				    intent.putExtra("mimeType",mimeType);
				    // The grant flags let the app the user picks open the MediaStore URI.
				    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			    	chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	getActivityTitleForAnalytics();
				    try
				    {
				        startActivity(chooserIntent);
				    }
				    catch(ActivityNotFoundException e)
				    {
				    	// With no activity able to handle the chooser, the code tries the fallback
				    	// and otherwise sets the wallpaper directly the same way applyWallpaper
				    	// does.
				    	if(WallpaperFallback.isAvailable()) {
				    	   WallpaperFallback.launch(this);
				    	} else {
				    		try {
				    			if (assetPath != "") {
									try {
						    			wallpaperPending = true;
							            try (InputStream stream = getResources().getAssets().open(assetPath)) {
								    		WallpaperManager wpm = WallpaperManager.getInstance(this);
								    		wpm.setStream(stream);  
							            }
							    		getActivityTitleForAnalytics();
								    } catch (IOException f) {
								    	wallpaperPending = false;
								    	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								    }
				    			}
						    } catch (NullPointerException npe) {
						    }
				    	}
				    }
				}
			}
		}
	}
	
		    /**
		     * An inner non-static class, so it can read and clear the activity's wallpaperPending;
		     * clearing it means each pending request shows at most one toast.
		     */
		    final class WallpaperChangeReceiver extends BroadcastReceiver {
		            private WallpaperChangeReceiver() {
		            }

		            @Override
		            public final void onReceive(Context context, Intent intent) {
		        		if (wallpaperPending) {
		        			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
		        			wallpaperPending = false;
		        		}
		            }
		        }
		    
		    /**
		     * Copies the asset at an index into a subfolder of public Pictures under a unique name
		     * and returns its file URI, or null when the file entry is empty.
		     */
		    private  Uri copyAssetToStorage(int index, boolean isWallpaper) {

				android.net.Uri extUri = null;
			  
				   String assetPath = assetPath(index);
	       		   		       		  
			       	if (assetPath != "") { 
			   		
			       		
						final Uri assetUri = android.net.Uri.parse(assetPath);

						if (assetUri != null) {

			               Uri imageUri = null;          
			               String assetName = assetUri.getLastPathSegment();
			               // Takes the text from the last dot, e.g. "photo.png" gives ".png".
			               String ext = assetName.substring(assetName.lastIndexOf("."));
			               if (isWallpaper) {
				               if (assetName != null &&!"".equals(assetName))
				               {
				                  ext = assetName.substring(assetName.lastIndexOf("."));
				                  // For wallpaper the extension is kept but the name is replaced,
				                  // so "photo.png" is saved as "wallpaper.png", or
				                  // "wallpaper1.png" if that name is taken.
				                  assetName = "wallpaper";
				               }
				               else
				               {
				                  assetName = "wallpaper";
				                  ext = ".jpg";
				               }
			               }
			               else {
			            	   if (assetName==null||"".equals(assetName))
			            	   {
			            		   assetName= "image";
			            		   ext = ".jpg";
			            	   }
			               }

						       // Use public contract: create url to public dir and add image name to it
							   File publicDir;
							   // From API 8 the public Pictures directory is asked for directly;
							   // earlier versions build the same location under the external
							   // storage root.
							   if(android.os.Build.VERSION.SDK_INT>=8)
							   {	   		 
							   		publicDir  = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+ "Status Adda");
							   } else
							   {
							   		publicDir =new File(Environment.getExternalStorageDirectory()+  File.separator +"Pictures" + File.separator + "Status Adda");  
							   }			   
						       if (!publicDir.exists())
						       {
						    	   // Creates the folder and any missing parents before a unique
						    	   // name is chosen inside it.
						    	   publicDir.mkdirs();
						       }
						       String path=publicDir.getAbsolutePath();
						       if (path != null)
						       {
							       String imageUriStr = uniqueFileName(path, assetName, ext); 
							       if ( imageUriStr != null) {
								       imageUri = android.net.Uri.parse(imageUriStr);
							       }
						       }
						       
						       File media  = imageUri != null ? new File(imageUri.getPath()) : null; 
						       if (media != null)
							       try { 
						        	   copyAsset(this.getResources().getAssets().openFd(assetPath), media);
						        	// Tell the media scanner about the new file so that it is immediately available to the user.
						        	   sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
									} catch (IOException e) {
				                  		// Copy errors are printed here rather than passed to the
				                  		// caller.
				                  		e.printStackTrace();
				                  }				          
			               
			               extUri = imageUri;

						}
			               
			    	} else {
		                  		// An empty file entry gives null, so no file is created.
		                  		return null;
		                  }		  
				       	  return extUri;
			    } 
	
}
