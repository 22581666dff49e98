/*
 * Shows a swipeable gallery of photo assets bundled with the app, one fragment per page, with
 * menus for toggling captions, sharing the current photo and setting it as wallpaper. File names,
 * titles and captions come from three parallel string arrays, and each asset path is built by
 * prefixing a fixed asset folder to the file name. One activity-wide caption flag is pushed to
 * fragments as pages scroll or the menu toggles it, and it is saved across recreation. Setting a
 * wallpaper first passes a storage-permission check (request code 2). It then either exports the
 * asset and offers a "set as" chooser, or streams the asset into WallpaperManager, where a
 * wallpaper-changed receiver confirms success. Sharing copies the asset into internal storage and
 * sends it through a FileProvider uri.
 */
package com.ixlerel.dev655014.app917889;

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

public class Photogallery_1600079675_0615f55531_Content extends AndromoActivity 
    implements ViewPager.OnPageChangeListener {
	
	int lastIndex = -1;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Shared helper that decides whether the parent activity is reachable; used only by
     * isParentReachable.
     */
    private static AndromoActivity.ActivityHelper parentResolver = new AndromoActivity.ActivityHelper();
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * Computed once per instance; gates the wallpaper menu items and both wallpaper code paths.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Gates the share menu items and makes both share builders return null when false.
     */
    private boolean shareEnabled = true;
    /**
     * Initial caption state when nothing was saved; when false, the captions toggle is removed
     * from the options menu.
     */
    private boolean captionsEnabledByDefault = true;
    
    // Copies the photo asset into the public Pictures folder and returns its file uri.
    private Uri exportPhoto(int position, boolean forWallpaper) {
        // An empty path means the position has no photo, so there is nothing to export.
        final String photoPath = getPhotoAssetPath(position);
        if (photoPath == "") {
            return null;
        }
        final Uri uri = Uri.parse(photoPath);
        if (uri == null) {
            return null;
        }
        // The file name is the last segment of the asset path, and the extension keeps its dot:
        // "gallery/p1.png" gives "p1.png" and ".png".
        final String originalFileName = uri.getLastPathSegment();
        String filename = originalFileName;
        String extension = originalFileName.substring(originalFileName.lastIndexOf("."));
        // A wallpaper export is always named "wallpaper" with the original extension, so "p1.png"
        // becomes "wallpaper.png", or "wallpaper1.png" if that name is taken; other exports keep
        // the asset's own name.
        if (forWallpaper) {
        	if (originalFileName == null || "".equals(originalFileName)) {
        		filename = "wallpaper";
        		extension = ".jpg";
        	} else {
        		extension = originalFileName.substring(originalFileName.lastIndexOf("."));
        		filename = "wallpaper";
        	}
        } else {
        	if (originalFileName == null || "".equals(originalFileName)) {
        		filename = "image";
        		extension = ".jpg";
        	} else {
        		extension = originalFileName.substring(originalFileName.lastIndexOf("."));
        	}
        }
        File pictures;
        // API 8 and later use the platform's public Pictures directory; older builds compose the
        // same location from the storage root. Both use the same fixed subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        	pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
        } else {
        	pictures = new File(Environment.getExternalStorageDirectory() + File.separator 
        			  + "Pictures" + File.separator + "Status Adda");
        }
        // Creates the folder and any missing parents on first use.
        if (!pictures.exists()) {
            pictures.mkdirs();
        }
        File photo = null;
        Uri photoOutput = null;
        String photoPathReconstructed = pictures.getAbsolutePath();
        if (photoPathReconstructed != null) {
        	photoPathReconstructed = uniqueFileUri(photoPathReconstructed, filename, extension);
        }
        if (photoPathReconstructed != null) {
        	photoOutput = Uri.parse(photoPathReconstructed);
        	if (photoOutput != null) {
        		photo = new File(photoOutput.getPath());
        		try {
        			// openFd only works for assets stored uncompressed in the package; otherwise
        			// it throws an IOException, which the catch below logs. The uri is still
        			// returned in that case.
        			AssetFileDescriptor fd = getResources().getAssets().openFd(photoPath);
        			copyAsset(fd, photo);
        			// Asks the media scanner to index the new file so gallery apps can see it.
        			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoOutput));
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
        return photoOutput;
    }

    /**
     * Looks up the media store entry for the given file, inserting a new one if the
     * file exists but has no entry yet.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        // Matches rows whose DATA column equals the absolute path and fetches only the _ID column.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media._ID
                },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {
                        path
                }, null);
        // The first matching row's id is appended to the images content uri, so id 42 gives
        // ".../images/media/42".
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // Returns null only when there is no row and no file on disk.
            if (cursor != null) cursor.close();
            return null;
        }
    }
    
    private static String uniqueFileUri(String directory, String filename, String extension) {
    	String potentialFilename = filename + extension;
    	File file = new File(directory, potentialFilename);
    	int count = 0;
    	while(file.exists()){
    		count++;
    		potentialFilename = filename + count + extension;
    		file = new File(directory, potentialFilename);
    	}
    	return "file://" + directory + File.separator + potentialFilename;
    }

    /**
     * Streams the asset's bytes into destFile through an 8 KB buffer and rethrows any read or
     * write failure to the caller after logging it.
     */
    private static void copyAsset(AssetFileDescriptor fd, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 only at end of stream; shorter reads write just the bytes received.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
        	// Closing the buffered output also flushes its last partial buffer, so without this
        	// the end of the file could be lost. An exception thrown here replaces any exception
        	// from the copy itself.
        	try {
        		if (is != null) {
        			is.close();
        		}
        		if (os != null) {
        			os.close();
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        		throw e;
        	}
        }
    }
    
    /**
     * Set to 2 before each request, the same code onRequestPermissionsResult checks.
     */
    private int permissionRequestCode;
    
    /**
     * Sets the wallpaper for the current page at once if write access is granted. Otherwise it
     * requests access, showing the rationale dialog first when the system advises it, and
     * onRequestPermissionsResult continues the flow after a grant.
     */
    private void ensureStoragePermission() {
    	permissionRequestCode = 2;
    	if (android.support.v4.content.ContextCompat.checkSelfPermission(
    			this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) 
    			!= PackageManager.PERMISSION_GRANTED) {
    		if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
    				android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    			showPermissionRationale(getString(R.string.file_save_permission_request), 
    					new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				// The same listener serves both buttons, so only OK leads to the request;
        				// Cancel just closes the dialog.
        				if (which == DialogInterface.BUTTON_POSITIVE) {
        					// Request permission to write to external storage.
        					ActivityCompat.requestPermissions (Photogallery_1600079675_0615f55531_Content.this,
        							new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 
        							permissionRequestCode);
        				}
        			}
        		});
    		} else {
    			ActivityCompat.requestPermissions(this,
    					new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
    					2);
    		}
    	} else {
    		setAsWallpaper(viewPager.getCurrentItem());
    	}
    }

    /**
     * Applies the caption state to the fragment at pos and does nothing outside 0..count-1, so the
     * position+1 call on the last page is harmless. instantiateItem returns the existing fragment
     * or creates one, and also refreshes its weak reference in fragmentsByPosition.
     */
    private void updateFragmentState(int pos, boolean captionState, boolean animate) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            // If the fragment hasn't been instantiated yet, instantiateItem will create a
            // new one for us.
            final PhotoViewerFragment fragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, pos);
            if (fragment != null) {
                fragment.setCaptionVisible(captionState, animate);
            }
        }
    }
    
    /**
     * Both OK and Cancel get the same listener; callers tell the buttons apart by the which
     * argument.
     */
    private void showPermissionRationale(String text, DialogInterface.OnClickListener OnClickListener) {
		final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(text).setPositiveButton(android.R.string.ok, OnClickListener).setNegativeButton(android.R.string.cancel, OnClickListener).create();
		dialog.show();
	}
    
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or when the
     * wallpaper-changed broadcast arrives. The receiver shows its success toast only while this is
     * true.
     */
    private boolean wallpaperPending = false;
    
    /**
     * Builds an ACTION_SEND intent carrying a content uri for a fresh copy of the asset. It
     * returns null when sharing is off, the position has no photo, or any step of the copy or uri
     * lookup throws.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            final String photoPath = getPhotoAssetPath(position);
            if (photoPath != "") {
            	// Keeps only the extension, dot included, from the asset path.
            	String originalFileName = photoPath.substring(photoPath.lastIndexOf("."));
                // The name is the current time in milliseconds plus the extension, so each share
                // writes a new file into the app's internal files directory.
                String filename = System.currentTimeMillis() + originalFileName;
                File photo = new File(getFilesDir(), filename);
                try {
                    try (InputStream inputStream = getAssets().open(photoPath)) {
                        byte[] bytes = new byte[1024];
                        int length;
                        try (FileOutputStream fileOutputStream = new FileOutputStream(photo)) {
                            // Copies 1 KB at a time until read reports no more bytes; both streams
                            // are closed by the try-with-resources blocks.
                            while ((length = inputStream.read(bytes, 0, 1024)) > 0) {
                                fileOutputStream.write(bytes, 0, length);
                            }
                        }
                    }
                    // The authority must match a FileProvider declared for this package, and the
                    // file must lie under one of its configured paths; otherwise this throws and
                    // the intent becomes null.
                    Uri photoOutput = FileProvider.getUriForFile(getApplicationContext(), 
                    		getPackageName() + ".provider", photo); 
                    // Lets the receiving app read the content uri without holding storage
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, photoOutput);
                } catch (Exception e) {
                    intent = null;
                }
            } else {
                intent = null;
            }
            return intent;
        }
        return null;
    }
    
    /**
     * Wraps the share intent in a chooser titled from resources, and passes a null share intent
     * through as null.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent intent = null;
            final Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                intent = Intent.createChooser(shareIntent, 
                		getString(R.string.share_using));
            }
            return intent;
        }
        return null;
    }
    
    /**
     * Maps a page index to an asset path. Out-of-range indexes and blank array entries give "",
     * which every caller treats as no photo. An entry "p1.jpg" gives the folder prefix, "/", then
     * "p1.jpg".
     */
    private String getPhotoAssetPath(int position) {
        String result = "";
        final String[] photoFiles = getResources().getStringArray(
        		R.array.Photogallery_1600079675_0615f55531_photo_files);
        if (position >= 0 && position < photoFiles.length && !photoFiles[position].equals("")) {
        	result = "Photogallery_1600079675_0615f55531/gallery_3" + "/" + 
              	   photoFiles[position];
        } 
        return result;
    }

    /**
     * On API 9 and later, or when the fallback prefers a chooser, it delegates to setAsImage.
     * Otherwise it streams the asset straight into WallpaperManager and waits for the change
     * broadcast to confirm.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                setAsImage(position);
            } else {
                String path = getPhotoAssetPath(position);
                if (path != "") {
                    try {
                        // Must be set before setStream, because the resulting wallpaper-changed
                        // broadcast is only recognised while this flag is true.
                        wallpaperPending = true;
                        try (InputStream ins = getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(Photogallery_1600079675_0615f55531_Content.this)
                                    .setStream(ins);
                        }
                        
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // On failure the flag is cleared, so a later unrelated wallpaper change
                        // does not show a false success toast.
                        wallpaperPending = false;
                        Toast.makeText(Photogallery_1600079675_0615f55531_Content.this,
                                       R.string.failed_to_set_wallpaper, 
                                       Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo to shared storage and offers it through an ACTION_ATTACH_DATA chooser. If
     * no activity can take it, it uses the fallback launcher when available, or else the direct
     * WallpaperManager stream.
     */
    private void setAsImage(int position) {
    	if (wallpaperEnabled) {
    		final String photoPath = getPhotoAssetPath(position);
    		if (photoPath != "") {
    			// wallpaperEnabled is true inside this branch, so the exported copy is always
    			// named "wallpaper" plus the extension.
    			final Uri uri = exportPhoto(position, wallpaperEnabled);
    			final File imageFile = new File(uri.getPath());
    			// Converts the exported file into a media store content uri for the chooser's
    			// targets.
    			final Uri finalUri = findOrInsertMediaUri(Photogallery_1600079675_0615f55531_Content.this, 
    					imageFile);
    			if (finalUri != null) {
    				// ACTION_ATTACH_DATA with an image type lets the user pick which app uses the
    				// photo; the "mimeType" extra repeats the type for targets that read it from
    				// extras.
    				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
    				intent.setDataAndType(finalUri, "image/*");
    				intent.putExtra("mimeType", "image/*");
    				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
    						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    				intent = Intent.createChooser(intent, 
                            getString(R.string.set_as_chooser_title));
    				// The flag is added to the chooser intent itself, after wrapping.
    				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    				getActivityTitleForAnalytics();
    				
    				try {
    					startActivity(intent);
    				} catch (ActivityNotFoundException e) {
    					// Reached only when no activity can handle the chooser.
    					if (WallpaperFallback.isAvailable()) {
    						WallpaperFallback.launch(Photogallery_1600079675_0615f55531_Content.this);
    					} else {
    						try {
    							if (photoPath != "") {
    								try {
    									// Mirrors the direct path in setAsWallpaper: set the
    									// pending flag first, then stream the asset, and clear the
    									// flag with a toast on failure.
    									wallpaperPending = true;
    									try (InputStream ins = getResources().getAssets().open(photoPath)) {
	    									WallpaperManager.getInstance(Photogallery_1600079675_0615f55531_Content.this)
	    									.setStream(ins);
    									}
    									
    									getActivityTitleForAnalytics();
    								} catch (IOException ee) {
    									wallpaperPending = false;
    									Toast.makeText(Photogallery_1600079675_0615f55531_Content.this,
    											R.string.failed_to_set_wallpaper, 
    											Toast.LENGTH_LONG).show();
    								}
    							}
    						} catch (NullPointerException ee) {
    						}
    					}
    				}
    			}
    		}
    	}
    }
    
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the toast only for changes this activity started, then clears the flag so it
            // shows once.
            if (wallpaperPending) {
                Toast.makeText(context, 
                               R.string.wallpaper_set_successfully,
                               Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    
    /**
     * Starts at the default and is overwritten from saved state in onCreate and
     * onRestoreInstanceState.
     */
    private boolean captionState = captionsEnabledByDefault;
    /**
     * Obtained in onCreate and handed to every fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe, both the page being left and the next page are visible, so both get the
     * current caption state.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragmentState(position, captionState, false);
        updateFragmentState(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the pager's activeView before applying the caption state to the newly selected
        // page.
        viewPager.activeView = null;
        updateFragmentState(position, captionState, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600079675_0615f55531_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart and returns any other style
        // unchanged.
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }
    
    @Override
    protected boolean isParentReachable() {
        return parentResolver.isParentReachable(this, "material");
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
        // The current pager page is the photo the context action applies to.
        final int position = viewPager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without action, and other groups fall through to super.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                	ensureStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    final Intent intent = createShareChooser(position);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1600079675_0615f55531_activity_title);
        
        // Restores the caption toggle from the "CaptionState" key, defaulting to visible when the
        // key is missing.
        captionState = savedInstanceState != null ? 
                savedInstanceState.getBoolean("CaptionState", true) 
                : captionsEnabledByDefault;
        
        imageCache = ImageCache.getInstance(this);
        
        // The receiver must be registered before any wallpaper can be set, so the success toast is
        // not missed.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        
        // The adapter must exist before setAdapter; its fragments read captionState and
        // imageCache, both set above.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at density 2.0 this is 32 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (restorePosition == true) {
            final Bundle bundle = getIntent().getExtras();
            int index = -1;
            if (bundle != null) {
            	// -1 means no position was passed, and then the pager stays on its first page.
            	index = bundle.getInt("index_position", -1);
            }
            if (index != -1) {
            	// Jumps without smooth scrolling so intermediate pages are not animated through.
            	viewPager.setCurrentItem(index, false);
            }
        }
        
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The group ids used here are the ones onContextItemSelected switches on.
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the captions and wallpaper items, and each is removed when its
        // feature is off.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // The share item is added in code with id R.id.share, which onOptionsItemSelected
            // handles, and it is always shown as an action.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content ad again into the same layout used in onCreate.
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // Flips the shared flag, animates the change on the current page, and updates the
            // other live fragments without animation. Pages created later pick up the flag in
            // getItem.
            case R.id.captions:
                captionState = !captionState;
                final int currentItem = viewPager.getCurrentItem();
                updateFragmentState(currentItem, captionState, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    final WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentsByPosition.get(i);
                    if (fragmentRef != null) {
                        // A cleared or collected reference yields null, so that page is skipped.
                        cached = fragmentRef.get();
                    }
                    final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(captionState, false);
                    }
                }
                return true;
            case R.id.share:
                final Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.set_as_wallpaper:
            	// Goes through the permission check; the wallpaper is set there or after the
            	// permission result.
            	ensureStoragePermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
    	// Code 2 is the code ensureStoragePermission uses. A denial does nothing, and other codes
    	// go to super.
    	if (requestCode == 2) {
        	if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(viewPager.getCurrentItem());
            }
    	} else {
    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	}
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate, so both restore paths agree.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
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
            // Saved under the key that onCreate and onRestoreInstanceState read.
            savedInstanceState.putBoolean("CaptionState", captionState);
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
        // The layout must contain R.id.pager and R.id.contentAdLayout, which onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    /**
     * Supplies one PhotoViewerFragment per entry in the photo files array. It also keeps weak
     * references to live fragments by position, so the activity can reach them without keeping
     * them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Entries are never removed; a destroyed page keeps its key with a cleared reference.
         */
        Map<Integer, WeakReference<Fragment>> fragmentsByPosition
                = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the weak reference so the caption toggle skips the destroyed page.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = fragmentsByPosition.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount() {
            // Reads the resource array on each call, so the page count always equals the number of
            // file entries.
            return getResources().getStringArray(
            		R.array.Photogallery_1600079675_0615f55531_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
                
            Resources resources = getResources();
            if (resources != null) {
            	// Titles and captions are indexed by the same position as files, so each must be
            	// at least as long as the files array.
            	final String[] photoFiles = resources.getStringArray(
            			R.array.Photogallery_1600079675_0615f55531_photo_files);  
                final String[] photoTitles = resources.getStringArray(
                		R.array.Photogallery_1600079675_0615f55531_photo_titles); 
                final String[] photoCaptions = resources.getStringArray(
                		R.array.Photogallery_1600079675_0615f55531_photo_captions); 
                if (photoFiles != null) { 
                	if (photoTitles != null) { 
                		if (photoCaptions != null) {  
                			// New fragments get the current captionState, so pages created after a
                			// toggle already match it.
                			result = PhotoViewerFragment.newInstance("Photogallery_1600079675_0615f55531/gallery_3" + "/" + 
                                 	   photoFiles[position], photoTitles[position], 
                                 	   photoCaptions[position], captionState, imageCache);
                		}
                	}
                }
            }
            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held for this position or a new one from getItem.
            final Object object = super.instantiateItem(container, position);
            if (object != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> fragmentRef = fragmentsByPosition.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                // Replaces any earlier reference so the map always points at the fragment now
                // attached for this position.
                fragmentsByPosition.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }
    
}
