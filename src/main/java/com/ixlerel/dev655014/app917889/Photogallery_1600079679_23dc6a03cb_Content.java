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

public class Photogallery_1600079679_23dc6a03cb_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
   PhotoPagerAdapter pagerAdapter;
   PhotoViewPager pager;
   int selectedPosition = -1;
   private boolean readIndexFromIntent = true;
   /**
    * When false, the wallpaper entries are removed from the options menu and left out of the
    * context menu.
    */
   private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
   private boolean shareEnabled = true;
   private boolean captionsEnabledByDefault = true;

   private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
   private boolean wallpaperJustSet = false;

   private int permissionRequestCode;
   private boolean captionsVisible = captionsEnabledByDefault;
   private ImageCache imageCache = null;
   
   private static ActivityHelper parentChecker;
   static
   {
	   parentChecker = new ActivityHelper();
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setToolbarTitle(R.string.Photogallery_1600079679_23dc6a03cb_activity_title);
      
      // Restore the caption state when rotating the screen
      if (savedInstanceState != null)
      {
         // Missing key means captions are shown.
         captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      }
      else
      {
         captionsVisible = captionsEnabledByDefault;
      }
      imageCache = ImageCache.getInstance(this);
      
      // Listen for when the wallpaper is successfully set
      IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
      registerReceiver(wallpaperChangeReceiver, intentFilter);
      
      pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
      pager = findViewById(R.id.pager);
      // 16 dp converted to pixels and truncated. At density 2.0 this gives a 32 px gap between
      // pages.
      pager.setPageMargin(
    		  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));

      pager.setAdapter(pagerAdapter);
      pager.setOnPageChangeListener(this);
      
      if (readIndexFromIntent) 
      {
         // Check for an incoming intent carrying the position to show
         Intent intent = getIntent();
         int position = -1;

         Bundle intentExtras = intent.getExtras();
         if (intentExtras != null) 
         {
            // -1 is the "no index supplied" sentinel, which leaves the pager on its starting page.
            position = intentExtras.getInt("index_position", -1);
         }

         if (position != -1) 
         {
            pager.setCurrentItem(position, false);
         }
    } 
   
      // Banner in content area above view pager with images
      AdLoader.load(this, 
    		  findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
      
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      
      // Remove the wallpaper change listener
      unregisterReceiver(wallpaperChangeReceiver);
   }
   
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.photo_viewer_options_menu, menu);

      // Enable/disable menu options based on the settings
      if (menu != null) 
      {
         // A gallery whose captions are off by default offers no caption toggle.
         if (!captionsEnabledByDefault) 
         {
            menu.removeItem(R.id.captions);
         }
         
         if (!wallpaperEnabled) 
         {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }
      
      // Add the share option if enabled
      if (shareEnabled) 
      {
         // Share is added in code, outside the inflated menu, and is always shown as an action.
         MenuItem shareMenu = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if (shareMenu != null) 
         {
            shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareMenu != null)
            {
            	shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            	shareMenu.setIcon(R.drawable.ic_share_black_24dp);
            }
         }
      }
      
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      switch (item.getItemId()) 
      {
         case R.id.captions:
            // Toggle the captions
            captionsVisible = !captionsVisible;
            
            // Show or hide the caption for the current photo
            int currentPosition = pager.getCurrentItem();
            // Only the visible page animates; off-screen pages switch instantly.
            setFragmentCaptionState(currentPosition, captionsVisible, true);
            
            // Show or hide the captions for other pages that have been loaded
            for (int i = 0; i < pagerAdapter.getCount(); i++) 
            {
               Fragment fragment = null;
               // Positions never instantiated have no entry. Entries cleared by destroyItem yield
               // null. Both are skipped.
               WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
               if (ref != null)
               {
                  fragment = ref.get();
               }
               PhotoViewerFragment thisFragment = (PhotoViewerFragment) fragment;
               
               // If this is NOT the currently selected position, and if it
               // is valid, then set the caption state to the new setting
               if (i != currentPosition && thisFragment != null) 
               {
                  thisFragment.setCaptionVisible(captionsVisible, false);
               }
            }
            
            return true;
         case R.id.share:
         {
            Intent chooserIntent = createShareChooser(pager.getCurrentItem());
            if (chooserIntent != null)
            {
               startActivity(chooserIntent);
            }
            return true;
         }
         case R.id.set_as_wallpaper:
         {
            checkPermissionThenSetWallpaper();
            return true;
         }
         default:
         {
            break;
         }
      }
      
      return super.onOptionsItemSelected(item);
   }

   /**
    * Set the state of the caption field in the specified fragment
    * @param position The position of the fragment in the ViewPager
    * @param visible The new visibility state of the caption
    * @param animated Should the change in visibility be animated?
    */
   private void setFragmentCaptionState(int position, boolean visible, boolean animated)
   {
      // Validate the position
      if (position >= 0 && position < pagerAdapter.getCount()) 
      {
         // The adapter either returns the fragment already held for this position or builds one
         // through getItem.
         PhotoViewerFragment photoViewerFragment =
            (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
         if (photoViewerFragment != null) 
         {
            photoViewerFragment.setCaptionVisible(visible, animated);
         }
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      
      // Store the caption state
      if (outState != null) 
      {
         outState.putBoolean("CaptionState", captionsVisible);
      }
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState)
   {
      // Restore the caption state
      if (savedInstanceState != null)
      {
         // Set before super so views restored by super already see the saved caption state.
         captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      }
      
      super.onRestoreInstanceState(savedInstanceState);
   }

   // *** Page Change Listener Methods ***

   @Override
   public void onPageScrollStateChanged(int state)
   {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {
      // The pager is swiping, and we don't know yet which fragment will be selected,
      // so make sure the caption is showing on the current and next views
      setFragmentCaptionState(position, captionsVisible, false);
      // On the last page position + 1 equals getCount(). setFragmentCaptionState ignores that
      // out-of-range position.
      setFragmentCaptionState(position + 1, captionsVisible, false);
   }

   @Override
   public void onPageSelected(int position)
   {
	  pager.activeView = null;
      setFragmentCaptionState(position, captionsVisible, false);
   }

   /**
    * Set up the context menu
    */
   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
   {
      super.onCreateContextMenu(menu, v, menuInfo);

      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if (this.wallpaperEnabled) 
      {
         // Add the set wallpaper context menu
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }
      
      if (this.shareEnabled) 
      {
         // Add the share option(s)
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }
   }

   /**
    * Handle a context menu selection 
    */
   @Override
   public boolean onContextItemSelected(MenuItem item)
   {
      // This local shadows the selectedPosition field.
      int selectedPosition = pager.getCurrentItem();

      // Validate the position value
      if (selectedPosition == -1) 
      {
         return super.onContextItemSelected(item);
      }

      switch (item.getGroupId()) 
      {
         case 1:
         {
            if (wallpaperEnabled)
            {
            	checkPermissionThenSetWallpaper();
            }
            break;
         }
         // No item is added in group 2; a selection in that group would be consumed without
         // action.
         case 2:
         {
            break;
         }
         case 3:
         {
            // Share the current photo
            if (shareEnabled) 
            {
               Intent chooserIntent = createShareChooser(selectedPosition);
               if (chooserIntent != null)
               {
            	   startActivity(chooserIntent);
               }
            }
            break;
         }
         default:
        	 return super.onContextItemSelected(item);
      }

      return true;
   }
   
   /**
    * Save a photo from the assets to the Pictures folder so that it can be
    * used as a wallpaper
    */
   private Uri savePhotoToPictures(int photoIndex, boolean asWallpaper)
   {
      // Make sure the index is valid
      String photoPath = getPhotoAssetPath(photoIndex);
      if (photoPath != "")
      {
         // Retrieve the filename from the asset path
         Uri photoPathUri = Uri.parse(photoPath);
         if (photoPathUri != null)
         {
            String filename = photoPathUri.getLastPathSegment();
            // The extension keeps its dot: "sunset.png" gives ".png".
            String extension = filename.substring(filename.lastIndexOf("."));
            
            // When asWallpaper is true the copy is saved as "wallpaper" with the asset's extension.
            // Otherwise it keeps the asset's own filename.
            if (asWallpaper) 
            {
               // Save under a generic wallpaper name, keeping the asset's extension
               if (filename != null && !"".equals(filename))
               {
            	   extension = filename.substring(filename.lastIndexOf("."));
            	   filename = "wallpaper";
               }
               else
               {
            	   filename = "wallpaper";
            	   extension = ".jpg";
               }
            }
            else if (filename == null || "".equals(filename))
            {
               filename = "image";
               extension = ".jpg";
            }
            
            // Create the output File
            File outputDir;
            // FROYO is API 8, the first level with getExternalStoragePublicDirectory. Both
            // branches end in the same "Status Adda" folder under Pictures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) 
            {
               // Write to the Pictures directory
               outputDir = new File(Environment.getExternalStoragePublicDirectory(
                     Environment.DIRECTORY_PICTURES), File.separator + "Status Adda");
            }
            else 
            {
               // Use the standard pictures directory
               outputDir = new File(Environment.getExternalStorageDirectory() +
                     File.separator + "Pictures" +  File.separator + "Status Adda");
            }

            // Make sure the output path exists
            if (outputDir != null) 
            {
               if (!outputDir.exists()) 
               {
                  outputDir.mkdirs();
               }

               // Create a unique filename for the output
               String outputPath = outputDir.getAbsolutePath();
               String outputFile = null;
               if (outputPath != null) 
               {
                  outputFile = buildUniqueFileUri(outputPath, filename, extension);
               }
               
               // Convert the output path and filename to objects
               Uri outputFileUri = null;
               File outputFileObject = null;
               if (outputFile != null) 
               {
                  outputFileUri = Uri.parse(outputFile);
                  if (outputFileUri != null) 
                  {
                     outputFileObject = new File(outputFileUri.getPath());
                  }
               }

               // Make sure the output filename is valid
               if (outputFileObject != null) 
               {
                  try 
                  {
                     // Write the data to the output file
                     AssetFileDescriptor afd =
                     getResources().getAssets().openFd(photoPath);
                     // The scan broadcast below is sent only if the copy completes. An IOException
                     // skips it.
                     copyAssetToFile(afd, outputFileObject);
                     
                     // Make sure that the image is scanned so that it appears properly in the Gallery app
                     Intent scanIntent =
                     new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
                     sendBroadcast(scanIntent);
                  }
                  catch (IOException e) 
                  {
                     // Error writing the file
                     e.printStackTrace();
                  }
               }
               
               // Callers receive the output Uri whether or not the copy above threw.
               return outputFileUri;
            }
         }
      }
      
      // null means the index had no asset path or no output location could be built.
      return null;
   }
   
   /**
    * Find or create a media store entry for a specific file
    */
   private static Uri findOrInsertMediaUri(final Context context, final File file) {

       final String filePath = file.getAbsolutePath();
       Cursor cursor = context.getContentResolver().query(
               MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
               new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
               new String[] { filePath }, null);
       if (cursor != null && cursor.moveToFirst()) {
           int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
           cursor.close();

           return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
       }
       if (cursor != null) cursor.close();

       if (file.exists()) {
           final ContentValues values = new ContentValues();
           values.put(MediaStore.Images.Media.DATA, filePath);

           return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
       }

       return null;
   }
   private static String buildUniqueFileUri(String parentDir, String requestedName, String extension) {
      String fileName = requestedName + extension;
      File outputFile = new File(parentDir, fileName);
      int index = 0;
      while (outputFile.exists()) 
      {
         index++;
         fileName = requestedName + index + extension;
         outputFile = new File(parentDir, fileName);
      }
      
      return "file://" + parentDir + File.separator + fileName;
   }
   
   /**
    * Copy an asset to a file.
    */
   private static void copyAssetToFile(AssetFileDescriptor assetFd, File outputFile) 
      throws IOException 
   {
      InputStream inStream = null;
      OutputStream outStream = null;
      
      try 
      {
         byte[] buff = new byte[8192];
         int len;
         inStream = new BufferedInputStream(assetFd.createInputStream());
         outStream = new BufferedOutputStream(new FileOutputStream(outputFile));

         while ((len = inStream.read(buff)) != -1) 
         {
            outStream.write(buff, 0, len);
         }
      }
      catch (IOException e) 
      {
         e.printStackTrace();
         throw e;
      }
      finally
      {
         try 
         {
            if (inStream != null)
            {
            	inStream.close();
            }
            if (outStream != null)
            {
            	outStream.close();
            }
         }
         catch (IOException e) 
         {
            e.printStackTrace();
            throw e;
         }
      }
   }
   
   private void checkPermissionThenSetWallpaper()
   {
      // The same request code, 2, is used for both request paths and is matched in
      // onRequestPermissionsResult. The field is set here because the dialog listener reads it
      // later.
      permissionRequestCode = 2;
      boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
      if (!hasPermission)
      {
         boolean shouldExplain = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
         if (shouldExplain)
         {
            String explanation = getString(R.string.file_save_permission_request);
            showPermissionRationale(explanation, new DialogInterface.OnClickListener() 
            {   
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  // Only the positive button leads to the system request. Any other button
                  // dismisses the rationale without asking, and the wallpaper is not set.
                  if (which == DialogInterface.BUTTON_POSITIVE) 
                  {
                     ActivityCompat.requestPermissions(Photogallery_1600079679_23dc6a03cb_Content.this, 
                                                       new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 
                                                       permissionRequestCode);
                  }
               }
            });
         }
         else
         {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
         }
      }
      else 
      {
         // All required permissions have been granted, proceed with the wallpaper code
         setWallpaperAt(pager.getCurrentItem());
      }
   }

   /**
    * Set the wallpaper once the user has granted WRITE_EXTERNAL_STORAGE.
    */
   @Override
   public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
      // A denial, or a cancelled request with empty results, ends here without feedback. The
      // wallpaper is set only when the first result is a grant.
      if (requestCode == 2) {
         // If the request was cancelled, there will be an empty array
         if (grantResults.length > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A permission has been granted
            setWallpaperAt(pager.getCurrentItem());
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   /**
    * Show a rationale for the permission request in a dialog.
    */
   private void showPermissionRationale(String explanation, DialogInterface.OnClickListener listener)
   {
      final android.support.v7.app.AlertDialog.Builder b = 
    		new android.support.v7.app.AlertDialog.Builder(this);
      android.support.v7.app.AlertDialog alertDialog = b
         .setMessage(explanation)
         .setPositiveButton(android.R.string.ok, listener)
         .setNegativeButton(android.R.string.cancel, listener)
         .create();
      alertDialog.show();
   }

   /**
    * Set the wallpaper directly on API levels before 9, otherwise through the chooser
    */
   private void setWallpaperAt(int position)
   {
      // Only if wallpaper is enabled
      if (wallpaperEnabled) 
      {
         // The direct WallpaperManager path runs only below API 9 when no chooser is available.
         // Every other case goes through the system chooser.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred())
         {
            setWallpaperViaChooser(position);
         }
         else 
         {
            // Make sure the index is valid
            String photoPath = getPhotoAssetPath(position);
            if (photoPath != "")
            {
               try
               {
                  // Signal that a wallpaper change was initiated
            	   wallpaperJustSet = true;
                  
                  // Read the data
                  try (InputStream inStream = getResources().getAssets().open(photoPath)) {
                  
                     // Write to the wallpaper
                     WallpaperManager wallpaperManager =
                        WallpaperManager.getInstance(this);
                     wallpaperManager.setStream(inStream);
                  }
                  getActivityTitleForAnalytics();
               }
               catch (IOException e) 
               {
               	// The wallpaper change did not happen
            	   wallpaperJustSet = false;
               	
                  // We had an exception, so there was a problem setting the wallpaper
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, 
                                 Toast.LENGTH_LONG).show();
               }
            }
         }
      }
   }

   /**
    * Sets the wallpaper by showing the Android system's wallpaper picker.
    */
   private void setWallpaperViaChooser(int position)
   {
      // Make sure wallpaper is enabled
      if (wallpaperEnabled)
      {
         // Make sure the index is valid
         String photoPath = getPhotoAssetPath(position);
         if (photoPath != "")
         {
            // wallpaperEnabled is always true on this path, so the copy is always named
            // "wallpaper" plus the asset's extension.
            Uri photoUri = savePhotoToPictures(position, wallpaperEnabled);
            // Resolve the saved file to a media store Uri before passing it to the Intent
            File photoFile = new File(photoUri.getPath());
            // The chooser is given a MediaStore content Uri for the saved copy, not the file Uri.
            // The read and write grant flags below apply to this Uri.
            Uri contentUri = findOrInsertMediaUri(this, photoFile);

            if (contentUri != null)
            {
               // Launch an action chooser to set the image as wallpaper,
               // granting read and write access to the image
               Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
               intent.setDataAndType(contentUri, "image/*");
               intent.putExtra("mimeType", "image/*");
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               Intent chooserIntent = 
            		   Intent.createChooser(intent,
            				   getString(R.string.set_as_chooser_title));
               // NEW_TASK lets the chooser start outside this activity's task.
               chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               getActivityTitleForAnalytics();
               try
               {
                  startActivity(chooserIntent);
               }
               catch (ActivityNotFoundException anfe)
               {
                  // If the Set As... dialog could not be found, use the fallback if
                  // it has been activated
                  if (WallpaperFallback.isAvailable())
                  {
                     WallpaperFallback.launch(this);
                  }
                  else
                  {
                     // Set the wallpaper directly if the fallback has not been activated
                     try
                     {
                        if (photoPath != "")
                        {
                           try
                           {
                              // Same flag protocol as the direct path in setWallpaperAt: raise
                              // before setStream, lower on failure.
                              wallpaperJustSet = true;
                              try (InputStream inStream = getResources().getAssets().open(photoPath)) {
                                 WallpaperManager.getInstance(this).setStream(inStream);
                              }
                              getActivityTitleForAnalytics();
                           }
                           catch (IOException e)
                           {
                              wallpaperJustSet = false;
                              Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                             Toast.LENGTH_LONG).show();
                           }
                        }
                     }
                     catch (NullPointerException npe)
                     {
                        // Ignored
                     }
                  }
               }
            }
         }
      }
   }


   /**
    * Create the chooser with the options for sharing an image
    * @param photoIndex Index of the photo to share
    * @return The chooser Intent
    */
   private Intent createShareChooser(int photoIndex)
   {
      // Returns null when sharing is disabled or the share intent could not be built.
      Intent chooserIntent = null;
      if (shareEnabled) 
      {
         // Create a share Intent
         Intent shareIntent = createShareIntent(photoIndex);
            
         // Create the share chooser    
         if (shareIntent != null)
         {
            chooserIntent = Intent.createChooser(shareIntent,
               getResources().getString(R.string.share_using));
         }
      }

      return chooserIntent;
   }
   
   /**
    * Create the Intent for sharing an image
    * @param photoIndex Index of the photo to share
    * @return The share Intent
    */
   private Intent createShareIntent(int photoIndex)
   {
      Intent shareIntent = null;
      if (shareEnabled) 
      {
         shareIntent = new Intent(Intent.ACTION_SEND);
         shareIntent.setType("image/*");
            
         // Read the data from the selected asset
         String photoPath = getPhotoAssetPath(photoIndex);
         if (photoPath != "") 
         {
            // Copy the data from the assets to the app's files directory
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            // Each share writes a new copy to getFilesDir named by the current time, for example
            // "1600000000000.jpg". Nothing here deletes earlier copies.
            String filename = System.currentTimeMillis() + extension;
            File outputFile = new File(getFilesDir(), filename);
               
            try
            {
               try (InputStream fis = getAssets().open(photoPath)) {
                  byte[] buffer = new byte[1024];
                  int length;
                  try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                     // The loop stops when read returns -1 at the end of the asset.
                     while ((length = fis.read(buffer, 0, 1024)) > 0)
                     {
                        fos.write(buffer, 0, length);
                     }
                  }
               }

               // Get the content Uri
               Uri exportPath = FileProvider.getUriForFile(getApplicationContext(), 
            		  getPackageName() + ".provider", outputFile);

               // Attach the shared content to the intent
               shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               shareIntent.putExtra(Intent.EXTRA_STREAM, exportPath);
            }
            catch (Exception ex)
            {
               // Any failure while copying or building the Uri turns into a null intent.
               shareIntent = null;
            }
         }
         else
         {
            shareIntent = null;
         }
      }
      
      return shareIntent;
   }

   /**
    * Get the local file system path to a photo in the assets folder
    * @param photoIndex The index of the desired photo
    * @return The Uri to the image
    */
   private String getPhotoAssetPath(int photoIndex)
   {
      // An empty string means the index is out of range or the array entry is empty. Callers test
      // for it before using the path.
      String photoPath = "";

      // Get a list of the filenames and titles of all the photos
      String[] allPhotoFilenames =
         getResources().getStringArray(R.array.Photogallery_1600079679_23dc6a03cb_photo_files);    

      // Make sure the photo index is valid      
      if (photoIndex >= 0 && photoIndex < allPhotoFilenames.length && 
    		  !allPhotoFilenames[photoIndex].equals("")) 
      {
         // Look up the filename
         String filename = allPhotoFilenames[photoIndex];
         // For an entry "a.jpg" the result is
         // "Photogallery_1600079679_23dc6a03cb/gallery_4/a.jpg", relative to the assets folder.
         photoPath = "Photogallery_1600079679_23dc6a03cb/gallery_4/" + filename;
      }

      return photoPath;
   }

   @Override
   protected boolean isToolbarEnabled()
   {
      return true;
   }

   @Override
   protected boolean isParentReachable()
   {
      return parentChecker.isParentReachable(this, "material");
   }

   @Override
   protected String getActivityTitleForAnalytics()
   {
      return getString(R.string.Photogallery_1600079679_23dc6a03cb_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics()
   {
      return "Photo";
   }

   @Override
   public String[] getParentClassNamesArray()
   {
      return getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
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
   protected void setContentView()
   {
      setContentView(R.layout.photo_main);
   }

   @Override
   public void onPause()
   {
      super.onPause();
   }

   @Override
   public void onDelayedAdLoad()
   {
      super.onDelayedAdLoad();
      AdLoader.load(this, 
    		  findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
   }

   @Override
   protected boolean isDetailActivity()
   {
      return true;
   }

   @Override
   protected boolean getHandleCustomWindowColor()
   {
      return false;
   }

   @Override
   protected int getDetailOverridesResId()
   {
      // Unpinned detail styles are swapped for their pinned counterparts; any other style passes
      // through unchanged.
      int res = super.getDetailOverridesResId();
      
      if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      {
         res = R.style.DetailOverrides_PinnedWithBackgroundImage;
      }
      else if (res == R.style.DetailOverrides_UnpinnedNoImage)
      {
         res = R.style.DetailOverrides_PinnedNoImage;
      }
      
      return res;
   }
   
   /**
    * Adapter for swiping deck of photos
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
   {
      Map<Integer, WeakReference<Fragment>> fragmentRefs =
         new HashMap<Integer, WeakReference<Fragment>>();

      public PhotoPagerAdapter(FragmentManager fm)
      {
         super(fm);
      }

      /* (non-Javadoc)
       * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
       */
      @Override
      public Fragment getItem(int position)
      {
         Fragment viewer = null;

         // Get the resources containing the text assets
         Resources res = getResources();
         if (res != null)
         {
            // Get the individual captions and filenames
            String[] photoFilenames =
            res.getStringArray(R.array.Photogallery_1600079679_23dc6a03cb_photo_files);
            String[] photoTitles =
            res.getStringArray(R.array.Photogallery_1600079679_23dc6a03cb_photo_titles);
            String[] photoCaptions =
            res.getStringArray(R.array.Photogallery_1600079679_23dc6a03cb_photo_captions);

            // Validate the arrays
            if (photoFilenames != null && photoTitles != null && photoCaptions != null)
            {
               // Indexes all three arrays by the same position. Because getCount uses the
               // filenames array, the titles and captions arrays must be at least as long as it.
               String asset = photoFilenames[position];
               asset = "Photogallery_1600079679_23dc6a03cb/gallery_4/" + asset;
               String title = photoTitles[position];
               String caption = photoCaptions[position];
               
               viewer = PhotoViewerFragment.newInstance(asset, title, caption, 
            		   captionsVisible, imageCache);
            }
         }

         return viewer;
      }

      /* (non-Javadoc)
       * @see android.support.v4.app.FragmentStatePagerAdapter#getCount()
       */
      @Override
      public int getCount()
      {
         // The count is the length of the filenames array, read again on every call.
         return getResources().
        		 getStringArray(R.array.Photogallery_1600079679_23dc6a03cb_photo_files).length;
      }

      /* (non-Javadoc)
       * @see android.support.v4.app.FragmentStatePagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
       */
      @Override
      public void destroyItem(ViewGroup container, int position, Object object)
      {
         super.destroyItem(container, position, object);

         // Deallocate the weak reference to the fragment
         WeakReference<Fragment> ref = fragmentRefs.get(position);
         if (ref != null) 
         {
            // Clearing keeps the map entry but empties it, so lookups for this position return
            // null until it is instantiated again.
            ref.clear();
         }
      }

      /* (non-Javadoc)
       * @see android.support.v4.app.FragmentStatePagerAdapter#instantiateItem(android.view.ViewGroup, int)
       */
      @Override
      public Object instantiateItem(ViewGroup container, int position)
      {
         Object result = super.instantiateItem(container, position);
         if (result != null) 
         {
            PhotoViewerFragment fragment = (PhotoViewerFragment) result;

            // Clear out the old weak reference if one exists
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null)
            {
               ref.clear();
            }
            
            // Create a new weak reference
            fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
         }

         return result;
      }
   }
   
   /**
    * Shows the success toast only when wallpaperJustSet is true. Wallpaper changes made by other
    * apps reach this receiver too, but are ignored. Clearing the flag gives one toast per change
    * this activity started.
    */
   final class WallpaperChangeReceiver extends BroadcastReceiver
   {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         // Check to see if a successful signal is being returned
         if (wallpaperJustSet)
         {         
            Toast.makeText(context, R.string.wallpaper_set_successfully, 
                           Toast.LENGTH_LONG).show();
            wallpaperJustSet = false;
         }
      }
   }

}
