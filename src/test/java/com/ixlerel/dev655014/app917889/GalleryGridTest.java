/*
 * Reaches every gallery through a real home-screen tap. It then checks the grid title, the cell
 * count, thumbnail loading, the viewer intent, Up, sharing through FileAssetProvider, and the
 * set-as-wallpaper flow with and without storage permission. Each test loops over all keys in
 * HomeActivity.GALLERIES, and many assertions carry the key as their message so a failure names
 * its gallery.
 */
package com.ixlerel.dev655014.app917889;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** The 14 gallery grids, each opened from the home screen as the app does. */
@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {

    /**
     * The test application, whose assets and content resolver supply the expected bytes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registered before each test so that the MediaStore insert in the set-as flow reaches
        // LegacyMediaStore, whose paths list the assertions read.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Taps gallery n on the home screen and starts the grid that the tap asked for. */
    static Activity openGrid(int n) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // performItemClick reaches HomeActivity.onItemClick; a null view works because onItemClick
        // reads only the position.
        list.performItemClick(null, n, n);
        // The tap only records the intent. The grid is then built from that intent, so its
        // component and extras are the ones the app produced.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks the class name the home screen computed: the package, a dot, then the gallery
        // key.
        assertEquals(home.getPackageName() + "." + HomeActivity.GALLERIES[n], intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Turns the recorded class name back into a class for Robolectric; a missing class
            // fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View cell(Activity grid, int position) {
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition finds only cells that are currently bound.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the cell, as the platform builds its context menu, and picks the entry. */
    static MenuItem contextEntry(View view, String title) {
        // createContextMenu lets the view and its registered listener fill the menu, as a
        // long-press would.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Entries are matched by their visible title, so a renamed entry fails here and the
            // message names the title.
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies until read returns -1. The stream is closed here, so callers pass it open and do
        // not close it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String assetPath(int n, int photo) {
        // Photos are numbered from 1 but indexed from 0: assetPath(2, 0) is GALLERIES[2] +
        // "/gallery_2/photo_1.jpg".
        return HomeActivity.GALLERIES[n] + "/gallery_" + n + "/photo_" + (photo + 1) + ".jpg";
    }

    @Test
    public void eachGridShowsItsPhotos() throws Exception {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity grid = openGrid(n);
            // Titles count from 1, so grid 0 is titled "Gallery 1".
            assertEquals("Gallery " + (n + 1), String.valueOf(grid.getTitle()));
            RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
            assertEquals(3, recycler.getAdapter().getItemCount());
            ImageView thumbnail = (ImageView) cell(grid, 2).findViewById(R.id.thumbnail);
            // Thumbnails load on a background thread. The loop polls up to 500 × 10 ms, about 5 s,
            // and idles the main looper each time so onPostExecute can deliver the drawable.
            for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(HomeActivity.GALLERIES[n], thumbnail.getDrawable());
        }
    }

    @Test
    public void tapOnThumbnailOpensTheViewerAtThatPhoto() {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity grid = openGrid(n);
            // Cell 1 is the second photo, so the expected index_position is 1.
            cell(grid, 1).performClick();
            Intent intent = shadowOf(grid).getNextStartedActivity();
            // The viewer's class is the grid's class name with "_Content" appended.
            assertEquals(grid.getClass().getName() + "_Content", intent.getComponent().getClassName());
            assertEquals(1, intent.getIntExtra("index_position", -1));
        }
    }

    @Test
    public void upReturnsHome() {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity grid = openGrid(n);
            // DISPLAY_HOME_AS_UP is set only when AndromoActivity found a parent.
            assertTrue((((AppCompatActivity) grid).getSupportActionBar().getDisplayOptions()
                    & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Sends the Home item straight to onOptionsItemSelected rather than through a toolbar
            // click.
            grid.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareSendsTheAssetThroughFileAssetProvider() throws Exception {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity grid = openGrid(n);
            grid.onContextItemSelected(contextEntry(cell(grid, 1), "Share"));
            Intent chooser = shadowOf(grid).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The URI path is the asset path itself, under the provider's class-name authority.
            assertEquals("content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + assetPath(n, 1),
                    uri.toString());
            // Reading through the content resolver must return the asset's exact bytes.
            assertArrayEquals(read(app.getAssets().open(assetPath(n, 1))),
                    read(app.getContentResolver().openInputStream(uri)));
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void fileAssetProviderRefusesAPathWithNoAsset() throws Exception {
        // Photo index 5 is photo_6.jpg, beyond the three photos each grid shows, so no asset
        // exists and openAssetFile throws.
        app.getContentResolver().openInputStream(Uri.parse(
                "content://com.ixlerel.dev655014.app917889.provider.FileAssetProvider/" + assetPath(0, 5)));
    }

    /**
     * The end of the set-as job: photo n/position copied and announced to the media scanner, its
     * MediaStore row added by path, and that row offered to the "set as" chooser.
     */
    static void assertSetsAsWallpaper(Activity screen, int n, int position) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the most recent broadcast, so scans from earlier loops do not count.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scanned file must hold exactly the asset's bytes.
        assertArrayEquals(HomeActivity.GALLERIES[n], read(app.getAssets().open(assetPath(n, position))),
                read(new java.io.FileInputStream(scan.getData().getPath())));
        // The next started activity is a chooser, and its EXTRA_INTENT is the set-as request.
        Intent setAs = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(scan.getData().getPath(), LegacyMediaStore.paths.get(LegacyMediaStore.paths.size() - 1));
        // Row ids are expected to count up from 1 with each insert: after the third insert the URI
        // ends in /media/3.
        assertEquals("content://media/external/images/media/" + LegacyMediaStore.paths.size(), setAs.getData().toString());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersSetAs() throws Exception {
        // The folder under the public Pictures directory where the copy is expected.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status Adda");
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity grid = openGrid(n);
            // With the rationale flag on, the grid must show its explanation dialog before
            // requesting the permission.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            grid.onContextItemSelected(contextEntry(cell(grid, 2), "Set as wallpaper"));
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles the main looper so the dialog's click handler and the permission request
            // finish.
            shadowOf(Looper.getMainLooper()).idle();
            // The grid must use request code 2, which is replayed below.
            assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Counted before the result arrives, because earlier iterations leave their copies in
            // the folder.
            int before = folder.exists() ? folder.list().length : 0;
            // Delivering the grant by hand runs the copy that the dialog path deferred.
            grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(HomeActivity.GALLERIES[n], before + 1, folder.list().length);
            assertSetsAsWallpaper(grid, n, 2);
            // Denied again so the next gallery starts without the permission and shows the dialog
            // once more.
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void setAsWallpaperFallsBackToTheSystemPickerWithoutSetAsApp() {
        // Granted up front, so no dialog appears.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // Registers the system picker as the only handler for ACTION_SET_WALLPAPER.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded.
        shadowOf(app).checkActivities(true);
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity grid = openGrid(n);
            grid.onContextItemSelected(contextEntry(cell(grid, 0), "Set as wallpaper"));
            // The picker intent is expected, not a set-as chooser.
            assertEquals(HomeActivity.GALLERIES[n], Intent.ACTION_SET_WALLPAPER,
                    shadowOf(grid).getNextStartedActivity().getAction());
        }
    }

    /** Resources whose photo_files arrays hold an empty second entry, a gallery slot with no photo. */
    @Implements(Resources.class)
    public static class EmptySecondPhoto extends ShadowResources {
        /**
         * The real Resources that the shadow is attached to.
         */
        @RealObject Resources resources;

        @Implementation
        protected String[] getStringArray(int id) {
            // Calls the real getStringArray through the reflector, so the shadow does not call
            // itself.
            String[] values = reflector(ResourcesDirect.class, resources).getStringArray(id);
            // Changes only arrays whose entry name ends in "_photo_files"; each of these needs at
            // least two entries.
            if (resources.getResourceEntryName(id).endsWith("_photo_files")) {
                // The slot gets a new empty string, not null.
                values[1] = new String();
            }
            return values;
        }
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @Direct
        String[] getStringArray(int id);
    }

    /**
     * The shadow applies to this test only, so here every gallery's second photo entry is empty.
     */
    @Test
    @Config(shadows = EmptySecondPhoto.class)
    public void anEmptyPhotoEntryIsNotSharedInGridOrViewer() {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity grid = openGrid(n);
            grid.onContextItemSelected(contextEntry(cell(grid, 1), "Share"));
            // No chooser and no intent: sharing an empty entry is skipped silently.
            assertNull(HomeActivity.GALLERIES[n], shadowOf(grid).getNextStartedActivity());
            Activity viewer = PhotoViewerTest.openViewer(n).get();
            // Drives the Share item of the viewer's options menu.
            shadowOf(viewer).clickMenuItem(R.id.share);
            assertNull(HomeActivity.GALLERIES[n], shadowOf(viewer).getNextStartedActivity());
        }
    }
}
