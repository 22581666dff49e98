/*
 * Shows the photos bundled in the app's assets as a swipeable pager, one PhotoViewerFragment per
 * page, with a caption toggle, sharing, and setting a photo as wallpaper. The files, titles and
 * captions string arrays are all indexed by pager position, and both getPhotoPath and the adapter
 * put the same asset folder in front of a file name. A wallpaper request always goes through
 * checkStoragePermission. That method either calls setWallpaper at once or waits for
 * onRequestPermissionsResult with request code 2. setWallpaper then either copies the asset into
 * public Pictures and hands a media store URI to a "set as" chooser, or streams the asset into
 * WallpaperManager. The wallpaperPending flag is shared between these paths and the receiver
 * registered in onCreate, so a success toast appears only for a change this activity started.
 * Caption visibility is held in captionsVisible, saved under "CaptionState", and pushed to live
 * fragments through the adapter's weak references.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1600079725_e227b0705b_Content extends AndromoActivity implements
		ViewPager.OnPageChangeListener {
	
	/**
	 * Handles the system wallpaper-changed broadcast. It shows the success toast only when
	 * wallpaperPending was set by this activity, then clears the flag, so one request gives at
	 * most one toast.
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
	 * Builds pages from the resource arrays on demand, and the state adapter may destroy
	 * off-screen fragments. fragmentRefs keeps a weak reference per position so the caption toggle
	 * can reach pages that still exist without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
		/**
		 * Keyed by page position. An entry may hold a cleared reference after destroyItem, so
		 * readers must check get() for null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>(); 
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// The page count is the length of the files array. getItem reads titles and captions
			// at the same index, so those arrays need at least as many entries.
			return getResources().getStringArray(R.array.Photogallery_1600079725_e227b0705b_photo_files).length;   
		}
		
		@Override
		public final Fragment getItem(int position) {
			Fragment f = null;
			Resources res = getResources();
			if (res == null)
				return f;
			String [] photos = res.getStringArray(R.array.Photogallery_1600079725_e227b0705b_photo_files);
			String [] titles = res.getStringArray(R.array.Photogallery_1600079725_e227b0705b_photo_titles);
			String [] captions = res.getStringArray(R.array.Photogallery_1600079725_e227b0705b_photo_captions);
			if (photos != null && titles != null && captions != null) {
				// Same asset folder prefix as getPhotoPath, so a position maps to the same asset
				// path in both places.
				String path = "Photogallery_1600079725_e227b0705b/gallery_13/" + photos[position];
				// The current captionsVisible value is passed at creation, so pages built after a
				// toggle already match it without a further update.
				f = PhotoViewerFragment.newInstance(path, titles[position], 
												 captions[position], captionsVisible, imageCache); 
			}
			return f;
		}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment already attached for this position, or creates
			// one through getItem. updateFragment relies on this to look up pages.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) item;
				WeakReference<Fragment> fragRef = fragmentRefs.get(position);
				if (fragRef != null) {
					// The old reference is cleared before it is replaced, so the map holds one
					// live reference per position.
					fragRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The entry is cleared but not removed. Later lookups at this position find an empty
			// reference until the page is instantiated again.
			WeakReference<Fragment> fragRef = fragmentRefs.get(position);
			if (fragRef != null) {
				fragRef.clear();
			}
		}
		
	}
			
	/**
	 * Static, so it is shared by all instances; only isParentReachable uses it.
	 */
	private static AndromoActivity.ActivityHelper parentChecker = new AndromoActivity.ActivityHelper();
	
	int selectedPosition = -1;
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * When true, onCreate opens the pager at the index_position extra.
	 */
	private boolean useIndexExtra = true;
	/**
	 * Set to 2 in checkStoragePermission, and onRequestPermissionsResult matches that same literal
	 * 2.
	 */
	private int storagePermissionRequestCode;
	/**
	 * Evaluated once per activity instance. When false, the wallpaper menu entries are removed and
	 * every wallpaper path returns early.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	// Set while a wallpaper is being applied, so the receiver can confirm the change
	private boolean wallpaperPending = false;
	
	/**
	 * Starts from captionsEnabled, then onCreate overwrites it from saved state when there is any.
	 */
	private boolean captionsVisible = captionsEnabled;
	
	private ImageCache imageCache = null;
	
	private Uri copyAssetToPictures(final int position, boolean isWallpaper) {
		final String photoPath = getPhotoPath(position); 
		
		// Return immediately if photoPath is invalid
		if (photoPath.equals("")) 
			return null;
		
		Uri photoUri = Uri.parse(photoPath);
		
		// Return immediately if object is not converted to an Uri
		if (photoUri == null) 
			return null;
		
		String lastSegment = photoUri.getLastPathSegment();
		// The extension keeps its dot, so "beach.jpg" gives ".jpg".
		String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
		String fileName = lastSegment;
		
		if (isWallpaper) {
			fileName = "wallpaper";
			if (lastSegment != null && !"".equals(lastSegment)) {
				extension = lastSegment.substring(lastSegment.lastIndexOf("."));	
			} else {
				extension = ".jpg";
			}
		} else {
			if (lastSegment == null || "".equals(lastSegment)) {
				fileName = "image";
				extension = ".jpg";
			}						
		}						
				
		File pictures = null;
		
		// Use Environment.getExternalStoragePublicDirectory on Froyo and above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// The folder sits under the shared Pictures directory, so the media store and other
			// apps can see the copy.
			pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");	
		} else { // Don't use Environment.getExternalStoragePublicDirectory on Eclair and below		
			pictures = new File(Environment.getExternalStorageDirectory() + File.separator + 
								"Pictures" + File.separator + "Status Adda");
		}
		
        // Create the folder inside Pictures if it doesn't exist yet 
        if (!pictures.exists()) {
            pictures.mkdirs();
        }		
        
		String picturesAbsPath = pictures.getAbsolutePath();
		String path = null;
		if (picturesAbsPath != null) {
			// Get unique file path avoiding overwrite already existing file
			path = uniqueFilePath(picturesAbsPath, fileName, extension);
		}
		Uri targetUri = null;
		File targetFile = null;
		if (path != null) {
	        targetUri = Uri.parse(path);
	        if (targetUri != null) {
				targetFile = new File(targetUri.getPath());	        	
	        }
		}
		if (targetFile != null) {
			try {
				// openFd works only for assets stored uncompressed in the package. A compressed
				// asset makes it throw IOException, which is caught below.
				copyStream(getResources().getAssets().openFd(photoPath), targetFile);
				// Scan this new file
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		return targetUri;
	}
	
	/**
	 * Get a file path that doesn't exist yet
	 * The fileName concatenated with extension, will be suffixed with a number until non existing file name is found
	 * @param path Parent directory that will contain the file
	 * @param fileName Name of the file without path and without extension
	 * @param extension Extension of the file starting with "."
	 * @return file path
	 */
	private static String uniqueFilePath(final String path, final String fileName, final String extension) {
		String targetFileName = fileName + extension; 
		File testFile = new File(path, targetFileName);
		int i = 0;
		// Numbering starts after the bare name. With photo.jpg and photo1.jpg present, the loop
		// tries photo1.jpg and then photo2.jpg, and stops there.
		while (testFile.exists()) {
			++i;
			targetFileName = fileName + String.valueOf(i) + extension;
			testFile = new File(path, targetFileName);			
		}
		return "file://" + path + File.separator + targetFileName;		
	}
	
	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and builds a
	 * content URI from its _ID. If there is no row and the file exists, it inserts a row holding
	 * only DATA and returns the inserted URI. With no row and no file it returns null. The scan
	 * broadcast sent by copyAssetToPictures returns before any scan is done, so the row can still
	 * be missing here.
	 */
	private static Uri findMediaUri(final Context context, final File file) {
        Uri mediaUri = null;
		final String absPath = file.getAbsolutePath();
		String[] projection = { MediaStore.Images.Media._ID };
		ContentResolver cr = context.getContentResolver();
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { absPath };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						      projection, selection, selectionArgs, null);
		boolean mediaStoreUpdated = false;
		// Only the first matching row is used.
		if (cur != null && cur.moveToFirst()) {
			int idColIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);
			int id = cur.getInt(idColIndex);
			mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					String.valueOf(id));
			mediaStoreUpdated = true;
		}
		if (cur != null) cur.close();
	
		if (!mediaStoreUpdated) {
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, absPath);
			    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);			    
			}
		}
		
		return mediaUri;
	}
	
	/**
	 * Entry point for every wallpaper request. If WRITE_EXTERNAL_STORAGE is already granted, it
	 * sets the current page as wallpaper at once. Otherwise it requests the permission, going
	 * first through a rationale dialog when the system says one should be shown, and the grant
	 * arrives in onRequestPermissionsResult.
	 */
	private void checkStoragePermission() {
		storagePermissionRequestCode = 2;  // any int >= 0
		if (ContextCompat.checkSelfPermission(this, 
											  Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					   												Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showRationale(getString(R.string.file_save_permission_request), 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel uses this same listener, so only the positive button leads to
							// a request; cancelling drops the wallpaper request.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								ActivityCompat.requestPermissions(Photogallery_1600079725_e227b0705b_Content.this, 
												  new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 
												  storagePermissionRequestCode);
							}								
						}
					});
			}
			else {
				ActivityCompat.requestPermissions(this, 
												   new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 
												   2);				
			}
		} else {
			// The page is read at call time, so the photo on screen now is the one used.
			setWallpaper(pager.getCurrentItem());
		}
	}
	
	/**
	 * Applies caption visibility to the page at position. Out-of-range positions are ignored, such
	 * as position + 1 on the last page. The lookup goes through the adapter's instantiateItem,
	 * which also refreshes fragmentRefs for that position.
	 */
	private void updateFragment(final int position, final boolean captionVisible, final boolean withAnimation) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			Object item = pagerAdapter.instantiateItem(pager, position);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) item;
				if (fragment != null) {
					fragment.setCaptionVisible(captionVisible, withAnimation);
				}				
			}
		}
	}
	
	/**
	 * Copies the whole asset descriptor stream into dst in 8 KB chunks, replacing any existing
	 * content. Both streams are closed in finally. An exception from closing is logged and
	 * rethrown, and in Java it then takes the place of any exception from the copy.
	 */
	private static void copyStream(final AssetFileDescriptor fd, final File dst) throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try {
			final int bufferSize = 8192;
			inputStream = new BufferedInputStream(fd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(dst));
				    
		    byte [] buffer = new byte[bufferSize];
		    int len;
		    while ((len = inputStream.read(buffer)) != -1){
		    	outputStream.write(buffer, 0, len);
		    }
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();				
				}
				if (outputStream != null) {
					outputStream.close();
				}				
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;	
			}						
		}
	}
	
	/**
	 * Both buttons report to the same listener, which must tell them apart by the which argument.
	 */
	private void showRationale(final String message, final DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);			
		builder.setMessage(message)
			   .setPositiveButton(android.R.string.ok, listener)
			   .setNegativeButton(android.R.string.cancel, listener);
		builder.create().show();
	}
	
	/**
	 * Copies the asset into the app's private files directory under a name made of the current
	 * time in milliseconds plus the asset's extension, such as 12345.jpg. It then wraps the file
	 * in a FileProvider content URI under the package name + ".provider" authority and grants the
	 * receiver read access. It returns null when sharing is disabled, when the position has no
	 * asset, or when any step throws.
	 */
	private Intent createShareIntent(int position) {
		if (!shareEnabled)
			return null;
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		String photoPath = getPhotoPath(position); 
		
		if (photoPath != "") {
			String fileName = photoPath.substring(photoPath.lastIndexOf("."));
			fileName = System.currentTimeMillis() + fileName;
			File outputFile = new File(getFilesDir(), fileName);
			
			try {
				// try-with-resources closes both streams even when a read or a write fails.
				try (InputStream in = getAssets().open(photoPath)) {
					byte[] buffer = new byte[1024];
					int read;
					try (FileOutputStream out = new FileOutputStream(outputFile)) {
						while ((read = in.read(buffer, 0, buffer.length)) > 0){
							out.write(buffer, 0, read);
						}
					}
				}
            	// The authority must match a FileProvider in the manifest whose paths cover
            	// getFilesDir(). Otherwise getUriForFile throws, and the catch below returns null.
            	Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), 
            							  			 getPackageName() + ".provider", 
            				  			  			 outputFile);

	            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);	
				share.putExtra(Intent.EXTRA_STREAM, photoUri);				
			}
			catch(Exception e) {
				return null;
			}
		} else {
			return null;
		}			
		return share;
	}
	
	/**
	 * Wraps the share intent in a system chooser titled share_using. A null intent passes through,
	 * so callers can skip startActivity.
	 */
	private Intent createShareChooser(int position) {
		if (!shareEnabled)
			return null;
		
		Intent share = createShareIntent(position);
		
		if (share != null)
			share = Intent.createChooser(share, getString(R.string.share_using));
		
		return share;
	}
	
	/**
	 * Maps a pager position to its asset path. It returns an empty string, never null, when the
	 * position is out of range or the files array holds a blank entry, and callers test for that
	 * empty result.
	 */
	private String getPhotoPath(int position) {
		String photoPath = "";
		final String [] photos = getResources().
				getStringArray(R.array.Photogallery_1600079725_e227b0705b_photo_files);
		if (position >= 0 && position < photos.length) {
			if (!photos[position].equals("")) {
    			photoPath = "Photogallery_1600079725_e227b0705b/gallery_13/" 
    						+ photos[position];
			}
		}
		return photoPath;
	}
	
	/**
	 * API 9 and above, or when WallpaperFallback.isChooserPreferred() is true, hands off to the "set
	 * as" chooser. Otherwise the asset is streamed straight into WallpaperManager.
	 * wallpaperPending is set before setStream so the change broadcast finds it, and it is reset
	 * on failure so a later unrelated change shows no toast.
	 */
	private void setWallpaper(int position) {
		if (!wallpaperEnabled) {
			return;
		}
			
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
			launchSetAs(position);
		} else {
			String photoPath = getPhotoPath(position);
			if (photoPath == "") {
				return;
			}
			try {				
		        wallpaperPending = true;		        
		        // try-with-resources closes the asset stream once setStream has read it.
		        try (InputStream stream = getResources().getAssets().open(photoPath)) {
				    WallpaperManager.getInstance(this).setStream(stream);
		        }
				getActivityTitleForAnalytics();
	        } catch (IOException e)  {
	            wallpaperPending = false;
	            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	        }			
		}	
	}
	
	/**
	 * Copies the asset into public Pictures, finds a media store URI for the copy, and starts an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle the
	 * chooser, it uses WallpaperFallback when that is available. Otherwise it streams the asset
	 * straight into WallpaperManager, handling wallpaperPending the same way setWallpaper does.
	 * Nothing happens when no media URI is found.
	 */
	private void launchSetAs(int position) {
		if (!wallpaperEnabled) {
			return;
		}	
		
		String photoPath = getPhotoPath(position);
		if (photoPath == "") {
			return;
		}			   	
        // Copy the file out of the assets folder into the media store before launching the chooser intent.	
		Uri photoUri = copyAssetToPictures(position, wallpaperEnabled);
		Uri mediaUri = findMediaUri(this, new File(photoUri.getPath()));		
		if (mediaUri != null) {			
			Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
			setAs.setDataAndType(mediaUri, "image/*");
			setAs.putExtra("mimeType", "image/*");	
			setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | 
						   Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooser = Intent.createChooser(setAs, 
												  getString(R.string.set_as_chooser_title));
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getActivityTitleForAnalytics();
				
			try {
				startActivity(chooser);
			} catch (ActivityNotFoundException ex) {						
				if (WallpaperFallback.isAvailable()) {
					WallpaperFallback.launch(this);
				} else {
					try {
		    			if (photoPath == "")
		    				return;
		    			try {				
					        wallpaperPending = true;
					        try (InputStream stream = getResources().getAssets().open(photoPath)) {
							    WallpaperManager.getInstance(this).setStream(stream);
					        }
							getActivityTitleForAnalytics();
				        } catch (IOException e)  {
				            wallpaperPending = false;
				            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				        }
					} catch (NullPointerException nex) {
						// Ignore exception
					}
				}			
			}					
		}			
	}
		
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1600079725_e227b0705b_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
	 * Get the detail overrides style, replacing unpinned variants with pinned ones
	 */
	@Override
	protected int getDetailOverridesResId() {
		int detailOverridesResId = super.getDetailOverridesResId();
		// Any other style, including one already pinned, passes through unchanged.
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage; 
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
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
		return parentChecker.isParentReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu items are told apart by group id, matching onCreateContextMenu: 1 is wallpaper and
		// 3 is share. Group 2 is consumed with no action.
		final int position = pager.getCurrentItem();
		if (position == -1) { // Selection error
			return super.onContextItemSelected(item);    		
		}
		
		switch (item.getGroupId()) { // Row selected
		
			// **** Set as wallpaper ****	
			case 1:
				if (wallpaperEnabled) {
					checkStoragePermission();
				}
				break;
					
			case 2:
				break;
						
			// **** Share photo ****
			case 3:
				if (shareEnabled) {
					final Intent share = createShareChooser(position);
					if (share != null) {
						startActivity(share);
					}
				}
				break;
					
			default:
				return super.onContextItemSelected(item);
		}			
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Photogallery_1600079725_e227b0705b_activity_title);
		
		if (savedInstanceState != null) {
			// Defaults to true when the key is absent.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsEnabled;
		}
		
		imageCache = ImageCache.getInstance(this);
		
		// This is used to give the user some feedback when the wallpaper set succeeds
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy. The two must stay paired, since
		// unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(wallpaperReceiver, intentFilter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		
		pager = findViewById(R.id.pager);
		// 16 dp converted to pixels for the gap between pages; at density 2.0 this gives 32 px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());		
		pager.setPageMargin(margin);
		pager.setAdapter(pagerAdapter);
		// The activity gets page scroll and selection events, so it can keep caption visibility in
		// step.
		pager.setOnPageChangeListener(this);
		
		if (useIndexExtra) {
			// Set current item after adapter is initialized
			final Bundle extras = getIntent().getExtras();
			int position = -1;
			if (extras != null) {
				// A missing extra yields -1, which leaves the pager on its first page.
				position = extras.getInt("index_position", -1);
			}
			if (position != -1)
				pager.setCurrentItem(position, false /*animate*/);					
		}

		LinearLayout mainLayout = findViewById(R.id.contentAdLayout);		
		AdLoader.load(this, mainLayout, AdPlacement.PAGER);
	}	
	
	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);		

		menu.setHeaderTitle(R.string.photo_context_menu_title);
			
		// **** Add wallpaper ****
		if (wallpaperEnabled) {
			// onContextItemSelected switches on these group ids; the item ids here are all 0.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper); 
		}
		// **** Share photo ****
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}		
	}	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
 	    // Inflate this activity's view-specific menu items
 	    MenuInflater i = getMenuInflater();
 	    i.inflate(R.menu.photo_viewer_options_menu, menu);
 	    if (menu != null) {
 	    	
 	    	// Remove "Captions" menu button
 	    	if (!captionsEnabled) {
 	    		menu.removeItem(R.id.captions);
 	    	}
 	    	 	    	
			// Remove the menu button "Set as wallpaper"
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper); 						
			}    	    	
 	    }
 	    
    	// Add the menu button "Share photo"
    	if (shareEnabled) {
    		// The share item is added in code with the id R.id.share, so onOptionsItemSelected
    		// handles it like an inflated item.
    		MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareMenuItem != null) {
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				
	    		if (shareMenuItem != null) {
					shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    			shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
				}    		
			}    		
    	}
    	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout mainLayout = findViewById(R.id.contentAdLayout);		
		AdLoader.load(this, mainLayout, AdPlacement.PAGER);		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		final int position;
		
		switch (item.getItemId()) {				
		
		    case R.id.captions:
				// The shared flag is flipped first, so pages that getItem creates afterwards also
				// start in the new state.
				captionsVisible = !captionsVisible;
		    	int currentItem = pager.getCurrentItem();	    	
		    	// Only the visible page animates. Other live pages, reached through their weak
		    	// references, update without animation, and pages already collected are skipped.
		    	updateFragment(currentItem, captionsVisible, true);
		    	for (int i = 0; i < pagerAdapter.getCount(); ++i) {
		    		if (i != currentItem) {
		    			Fragment found = null;
		    			WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
		    			if (fragRef != null) {
		    				found = fragRef.get();
		    			}
		    			PhotoViewerFragment fragment = (PhotoViewerFragment) found;
		    			if (fragment != null) {
		    				fragment.setCaptionVisible(captionsVisible, false);
		    			}
		    		}
		    	}
				return true;
				
		    case R.id.set_as_wallpaper:
		    	checkStoragePermission();
		        //	must return true here, to tell Android not to forward down the call to other handlers
		        return true;
			
		    case R.id.share:	    	
		    	position = pager.getCurrentItem();	    	
		    	final Intent share = createShareChooser(position);
		    	if (share != null) {
		    		startActivity(share);
		    	}
		    	return true;
				
		    default:
		        return super.onOptionsItemSelected(item);
		        
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
		// During a swipe, both pages that are partly on screen get the current caption state.
		// updateFragment ignores position + 1 past the last page.
		updateFragment(position, captionsVisible, false);		// Update current fragment
		updateFragment(position + 1, captionsVisible, false);	// Update next fragment
	}

	@Override
	public final void onPageSelected(int position) {			
		// Clears pager.activeView, then applies caption state to the page at position.
		pager.activeView = null;
		updateFragment(position, captionsVisible, false);
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
					
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 2 matches the request code used in checkStoragePermission.
		if (requestCode == 2) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission is granted!
				setWallpaper(pager.getCurrentItem());
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Same key and default true as in onCreate.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
		
	@Override
	public void onResume() {
		super.onResume();	
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// The key must match the one read in onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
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
		// The layout must contain the pager and the contentAdLayout views that onCreate looks up.
		setContentView(R.layout.photo_main);
	}
	
}
