/*
 * Shows a swipeable gallery of photos bundled as assets, with one PhotoViewerFragment page per
 * entry in a string-array resource, and lets the user toggle captions, share the current photo or
 * set it as wallpaper. PhotoPagerAdapter builds each page from parallel file, title and caption
 * arrays. It keeps weak references to live pages so the activity can push caption visibility to
 * them without keeping them in memory. Sharing copies the asset into app-private storage and
 * exposes it through a FileProvider URI. Setting a wallpaper first checks the write-storage
 * permission, then copies the asset into public Pictures storage and registers it with MediaStore
 * before offering an attach chooser, with direct WallpaperManager writes as a fallback.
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

public class Photogallery_1600079701_d3a1ca3ec3_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	int startIndex = -1;
	/**
	 * When true, onCreate opens the pager at the page given by the "index_position" intent extra
	 * instead of page 0.
	 */
	private boolean useIntentIndex = true;
	
	/**
	 * Gates the wallpaper option menu item, the wallpaper context menu entry and both wallpaper
	 * methods, so none of them act on devices DeviceCapabilities reports as unsupported.
	 */
	private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareAllowed = true;
	private boolean captionsAllowed = true;
	
	/**
	 * Set to 2 before any request and passed by the rationale dialog; onRequestPermissionsResult
	 * compares against the literal 2, so the two values must stay equal.
	 */
	private int storagePermissionRequestCode;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by
	 * WallpaperReceiver, so the success toast appears only for a write this activity started.
	 */
	private boolean wallpaperSetPending = false;
	private boolean captionsVisible = captionsAllowed;
	
	/**
	 * Shared instance from ImageCache.getInstance, handed to every page fragment in getItem.
	 */
	private ImageCache imageCache = null;

	@Override
	@SuppressWarnings("all")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1600079701_d3a1ca3ec3_activity_title);

		// On recreation the saved toggle wins and defaults to visible if the key is missing; on
		// first launch captions start as captionsAllowed.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAllowed;

		imageCache = ImageCache.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws.
		registerReceiver(wallpaperReceiver, filter);

		// setup view and adapter
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// 16dp converted to pixels for the current screen density, e.g. 32 px at density 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
						.getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			// use activity index parameter
			int index = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}
			// A value of -1 means no usable extra was supplied, so the pager stays on its first
			// page.
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		// ad block
		LinearLayout adBlock = findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this load into the same layout.
		AdLoader.load(Photogallery_1600079701_d3a1ca3ec3_Content.this, adBlock, AdPlacement.CONTENT);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        if (outState != null) {
            // The "CaptionState" key must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before calling super so the field already holds the saved toggle during the
            // rest of the restore.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		// Menu items are removed after inflation, according to the feature flags, rather than kept
		// hidden.
		if (menu != null) {
			if (!captionsAllowed) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperAllowed) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareAllowed) {
			// Share is added in code rather than in the menu resource and is always shown as a
			// toolbar action with an icon.
			MenuItem shareItem = menu.add(0, R.id.share, 0,
					R.string.options_menu_share);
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
		switch (item.getItemId()) {
		case R.id.captions:
			// The current page animates its caption change, while the other live pages switch
			// instantly in the loop below.
			captionsVisible = !captionsVisible;

			int currentItem = pager.getCurrentItem();
			setFragmentCaptionState(currentItem, captionsVisible, true);

			// notify all fragments but the current to update their caption state
	        for (int i = 0; i < pagerAdapter.getCount(); i++) {
	            Fragment fragment = null;
	            // Reaches only pages whose fragments are still alive; pages created later pick up
	            // captionsVisible through getItem.
	            WeakReference<Fragment> fRef = pagerAdapter.fragmentRefs.get(i);
	            if (fRef != null) {
	            	fragment = fRef.get();
	            }
	            PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
	            if (i != currentItem && photoFragment != null) {
	            	photoFragment.setCaptionVisible(captionsVisible, false);
	            }
	        }
			return true;
		case R.id.set_as_wallpaper:
            // The wallpaper is set only after the permission check succeeds, either immediately or
            // later in onRequestPermissionsResult.
            checkStoragePermission();
			return true;
		case R.id.share:
			Intent chooserIntent = createShareChooser(pager.getCurrentItem());
			if (chooserIntent != null) {
				startActivity(chooserIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1600079701_d3a1ca3ec3_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }

	@Override
	protected int getDetailOverridesResId() {
		int result = super.getDetailOverridesResId();
		// Swaps either unpinned detail style for its pinned counterpart and passes any other style
		// through unchanged.
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		return result;
	}

	@Override
	protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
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
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only a grant for the storage request goes on to set the current page as wallpaper; a
		// denial or a cancelled request, which arrives as an empty array, does nothing.
		if (requestCode == 2) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pager.getCurrentItem());
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

    /**
     * If the permission is already held, the wallpaper is set at once; otherwise it is requested,
     * with a rationale dialog first when the system advises one, and the result arrives in
     * onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        storagePermissionRequestCode = 2;
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // OK and Cancel share this listener, so only the positive button leads to
                        // the permission request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1600079701_d3a1ca3ec3_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * One listener is attached to both buttons, so the caller must tell them apart by the button
     * id it receives.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    /**
     * FragmentStatePagerAdapter may destroy and recreate page fragments as the user swipes, so
     * fragmentRefs records, per position, a weak reference to the fragment currently shown there.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // return number of photos in set (photo viewer)
            Resources resources = getResources();
            // The page count is the length of the file array; the title and caption arrays are
            // indexed by the same position, so they need at least as many entries.
            return resources.getStringArray(R.array.Photogallery_1600079701_d3a1ca3ec3_photo_files).length;
        }

		@Override
		public final Fragment getItem(int position) {
			// return data item (fragment)
			Resources resources = getResources();
			if (resources != null) {
				
				String[] photoFiles = resources.getStringArray(R.array.Photogallery_1600079701_d3a1ca3ec3_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Photogallery_1600079701_d3a1ca3ec3_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1600079701_d3a1ca3ec3_photo_captions);
				
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// Uses the same asset folder prefix as getPhotoPath, so a page and its share
					// or wallpaper copy refer to the same asset.
					String imagePath = "Photogallery_1600079701_d3a1ca3ec3/gallery_7/" + photoFiles[position];
					// Each new page starts with the current caption toggle, so pages created after
					// a toggle already match it.
					return PhotoViewerFragment.newInstance(imagePath, photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
				}
			}
			return null;
		}
		
		@Override
        public final void destroyItem(ViewGroup container, int position,
                Object object) {
            super.destroyItem(container, position, object);

            // Clears the reference on destroy so the caption loop in onOptionsItemSelected finds
            // null for this position instead of a stale fragment.
            WeakReference<Fragment> fRef = fragmentRefs.get(position);
            if (fRef != null) {
            	fRef.clear();
            }
        }
		
		@Override
	    public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached for this position or creates
            // one through getItem; the map is updated either way, so it always points at the
            // latest instance.
            Object object = super.instantiateItem(container, position);

            if (object != null) {
	            PhotoViewerFragment fragment = (PhotoViewerFragment)object;
	            WeakReference<Fragment> fRef = fragmentRefs.get(position);
	            if (fRef != null) {
	                fRef.clear();
	            }
	            fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
	    }
		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// ad block
		LinearLayout adBlock = findViewById(R.id.contentAdLayout);
		AdLoader.load(Photogallery_1600079701_d3a1ca3ec3_Content.this, adBlock, AdPlacement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, both the page being left and its right neighbour are on screen, so both
		// get the current caption state; on the last page position + 1 is out of range and is
		// ignored.
		setFragmentCaptionState(position, captionsVisible, false);
		setFragmentCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int pos) {
		pager.activeView = null;
		// Re-applies the caption state on the newly selected page without animation.
		setFragmentCaptionState(pos, captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Entries are identified by group id, 1 for wallpaper and 3 for share, which
		// onContextItemSelected switches on.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if (wallpaperAllowed) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareAllowed) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		int photoIndex = pager.getCurrentItem();
		// With no current page there is nothing to act on, so the item goes to the default
		// handling.
		if (photoIndex == -1) {
			 return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
	    case 1:
	    	if (wallpaperAllowed) {
	    		// set as wallpaper
                checkStoragePermission();
	    	}
	        return true;
	    case 2:
	    	// Group 2 is consumed without any action.
	    	return true;
	    case 3:
	    	if (shareAllowed) {
		    	// share
		    	Intent chooserIntent = createShareChooser(photoIndex);
		    	if (chooserIntent != null) {
		    		startActivity(chooserIntent);
		    	}
	    	}
	    	return true;
	    default:
	        return super.onContextItemSelected(item);
		}
    }
	
	/**
	 * instantiateItem returns the existing fragment for the position or creates one, so this also
	 * works for pages that are not yet attached; indexes outside 0 to count - 1 are ignored.
	 */
	private void setFragmentCaptionState(int fragmentIndex, boolean isVisible, boolean animate) {
		if (fragmentIndex >= 0 && fragmentIndex < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, fragmentIndex);
			if (fragment != null) {
				fragment.setCaptionVisible(isVisible, animate);
			}
		}
	}
	
	/**
	 * Copies the photo into the public gallery, finds or creates its MediaStore entry and offers
	 * an ACTION_ATTACH_DATA chooser so the user can pick the app that sets it. If no activity can
	 * handle the chooser, it uses WallpaperFallback when available, or else writes the asset
	 * stream to WallpaperManager.
	 */
	private void setAsWallpaper(int photoIndex) {
		if (wallpaperAllowed) {
			String contentAssetPath = getPhotoPath(photoIndex);
			if (contentAssetPath != "") {
				Uri fileUri = copyAssetToGallery(photoIndex, wallpaperAllowed);
				File photoFile = new File(fileUri.getPath());

				Uri photoUri = findOrInsertMediaUri(this, photoFile);
				
				if (photoUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(photoUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let whichever app is chosen open the MediaStore content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();
					
					try {
						startActivity(chooser);						
					} catch (ActivityNotFoundException anfe) {
						if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
						} else {
                            try {
                                // no app handles the chooser, set the wallpaper directly
                                if (contentAssetPath != "") {
                                    try {
                                        wallpaperSetPending = true;

                                        // try-with-resources closes the asset stream; the success
                                        // toast comes later, from WallpaperReceiver, when the
                                        // system broadcasts the change.
                                        try (InputStream in = getResources().getAssets().open(contentAssetPath)) {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        // Clearing the flag on failure stops a later, unrelated
                                        // wallpaper change from showing the success toast.
                                        wallpaperSetPending = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
						}
					}
				}
			}
		}
	}

    /**
     * On SDK versions before Gingerbread, unless WallpaperFallback prefers the chooser, the asset
     * is written straight to WallpaperManager; otherwise the work goes to setAsWallpaper.
     */
    private void setWallpaper(int photoIndex) {
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
                String contentAssetPath = getPhotoPath(photoIndex);
                if (contentAssetPath != "") {
                    try {
                        wallpaperSetPending = true;

                        try (InputStream in = getResources().getAssets().open(contentAssetPath)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperSetPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            setAsWallpaper(photoIndex);
        }
    }
	
	private Uri copyAssetToGallery(int index, boolean isWallpaper) {
		// get asset path
		String contentAssetPath = getPhotoPath(index);
		if (contentAssetPath != "") {
			Uri contentAssetUri = Uri.parse(contentAssetPath);
			if (contentAssetUri != null) {
				String fileName = contentAssetUri.getLastPathSegment();
			    // The extension keeps its leading dot, e.g. ".png", so it can be appended straight
			    // to the base name.
			    String fileExt = fileName.substring(fileName.lastIndexOf("."));
			    
			    if (isWallpaper) {
			    	if (fileName != null && !"".equals(fileName)) {
			    	    fileExt = fileName.substring(fileName.lastIndexOf("."));
			    	    fileName = "wallpaper";
			    	} else {
			    	    fileName = "wallpaper";
				    	fileExt = ".jpg";
			    	}
			    } else {
				    if (fileName == null || "".equals(fileName)) {
				    	fileName = "image";
				    	fileExt = ".jpg";
				    }
			    }

				// copy asset to file, so it has an uri
			    File f = null;
				Uri fileUri = null;
				File photoDirectory;
				// Froyo and later use the public Pictures directory API; older builds assemble the
				// same path under external storage by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
				} else {
					photoDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Adda");
				}
				if (!photoDirectory.exists()) {
					photoDirectory.mkdirs();
				}
				String fullPhotoDirectory = photoDirectory.getAbsolutePath();
				String photoFileUri = null;
				if (fullPhotoDirectory != null) {
					// Picks the first name not already on disk in the target folder.
					photoFileUri = buildUniqueFileUri(fullPhotoDirectory, fileName, fileExt);
				}

				if (photoFileUri != null) {
					fileUri = Uri.parse(photoFileUri);
					if (fileUri != null) {
						f = new File(fileUri.getPath());
					}
				}

				if (f != null) {
					try {
						AssetFileDescriptor assetFd = getResources().getAssets().openFd(contentAssetPath);
						copyAssetFile(assetFd, f);

						// tell the media scanner about the new file so that it is immediately available to the user.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScanIntent);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			    return fileUri;
			}
		}
		return null;
	}
	
	/**
	 * Streams the asset through an 8 KB buffer until read returns -1. Both streams are closed in
	 * finally, and any IOException is logged and rethrown to the caller.
	 */
	private static void copyAssetFile(AssetFileDescriptor assetFd, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8 * 1024];

			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));

			int n = 0;
			while((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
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
	 * Returns the asset-relative path for an index, or "" when the index is out of range or its
	 * array entry is empty; every caller checks for "" before using the path.
	 */
	private String getPhotoPath(int index) {
		// return asset path
		String result = "";
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(R.array.Photogallery_1600079701_d3a1ca3ec3_photo_files);
		if (index >= 0 && index < photoFiles.length) {
			if (!photoFiles[index].equals("")) {
				result = "Photogallery_1600079701_d3a1ca3ec3/gallery_7" + "/" + photoFiles[index];
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null when sharing is disabled or the copy fails, and callers skip startActivity in
	 * that case.
	 */
	private Intent createShareChooser(int index) {
		if (shareAllowed) {
			Intent sendIntent = buildShareIntent(index);
			if (sendIntent != null) {
				return Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}
		return null;
	}
	
	/**
	 * Copies the asset into getFilesDir() under a name made from the current time in milliseconds
	 * plus the asset's extension, e.g. "<millis>.png". It then attaches a FileProvider URI under
	 * the authority package name + ".provider". Any exception during the copy or URI lookup yields
	 * null.
	 */
	private Intent buildShareIntent(int index) {
		if (shareAllowed) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
	        sendIntent.setType("image/*");
	        
		    String contentAssetPath = getPhotoPath(index);
			if (contentAssetPath != "") {
			    String fileExt = contentAssetPath.substring(contentAssetPath.lastIndexOf("."));
			    String fileName = System.currentTimeMillis() + fileExt;

				File fileToShareIntern = new File(getFilesDir(), fileName);
				try {
					try (InputStream is = getAssets().open(contentAssetPath)) {
						byte[] buffer = new byte[1024];
						try (FileOutputStream fos = new FileOutputStream(fileToShareIntern)) {
							while (true) {
								int readCount = is.read(buffer, 0, buffer.length);
								// read returns -1 at end of stream; any value of 0 or below ends
								// the copy.
								if (readCount <= 0) {
									break;
								}
								fos.write(buffer, 0, readCount);
							}
						}
					}

					// A FileProvider content URI with a read grant lets the receiving app open a
					// file held in app-private storage.
					Uri photoUri = FileProvider.getUriForFile(getApplicationContext(),
							getPackageName()+ ".provider", fileToShareIntern);

					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			        sendIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
			        return sendIntent;
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	private static String buildUniqueFileUri(String path, String baseFileName, String extension) {
		String uri = null;

		int i = 0;
		String fileName = baseFileName + extension;
		File f = new File(path, fileName);
		while (f.exists()) {
			fileName = baseFileName + (++i) + extension;
			f = new File(path, fileName);						
		}

		uri = "file://" + path + File.separator + fileName;

		return uri;
	}
	
	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns its
	 * content URI built from _ID. If there is none, it inserts a new row when the file exists;
	 * otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		Uri result = null;

		ContentResolver resolver = context.getContentResolver();

		{
			Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					new String[] { MediaStore.Images.Media._ID }, 
					MediaStore.Images.Media.DATA + "=? ", 
					new String[] {file.getAbsolutePath()}, null);
			if(cursor != null) {
				if (cursor.moveToFirst()) {
					int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
	                result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
				}
				// The cursor is closed whether or not a row matched.
				cursor.close();
			}

	        if (result == null) { // no such media, insert it
	        	if (file.exists()) {
	                ContentValues values = new ContentValues();
	                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
	                result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        	}
	        }
		}

		return result;
	}
	
	/**
	 * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the receiver shows its toast
	 * only while the outer wallpaperSetPending flag is set, then clears it.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }
	
	/**
	 * Both are assigned in onCreate and used by the menu, page and permission callbacks, which
	 * rely on them being set.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	
	/**
	 * A single static helper shared by all instances and used by isParentReachable.
	 */
	private static AndromoActivity.ActivityHelper parentChecker = new AndromoActivity.ActivityHelper();
	@Override
	public void onStart() {
		super.onStart();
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
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();		
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
    public String[] getParentClassNamesArray() {
		// The parent class names come from a string-array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
    }
}
