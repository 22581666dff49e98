/*
 * Drives every gallery's photo viewer through Robolectric, each opened by tapping the second
 * thumbnail of its grid so the viewer starts at position 1. Pages are found among the live
 * fragments by their title text. The checks cover swiping, the captions toggle across recreation,
 * sharing through the app's own provider, and setting a wallpaper after a permission request.
 */
package com.ixlerel.dev655014.app917889;

import static com.ixlerel.dev655014.app917889.GalleryGridTest.assertSetsAsWallpaper;
import static com.ixlerel.dev655014.app917889.GalleryGridTest.assetPath;
import static com.ixlerel.dev655014.app917889.GalleryGridTest.cell;
import static com.ixlerel.dev655014.app917889.GalleryGridTest.contextEntry;
import static com.ixlerel.dev655014.app917889.GalleryGridTest.openGrid;
import static com.ixlerel.dev655014.app917889.GalleryGridTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The 14 photo viewers, each opened from its grid as the app does. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registering before every test runs its onCreate, which clears paths left over from the
        // previous test.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Taps the second thumbnail of grid n and starts the viewer that the tap asked for. */
    static ActivityController<? extends Activity> openViewer(int n) {
        Activity grid = openGrid(n);
        cell(grid, 1).performClick();
        // The grid's tap only records the Intent, so the viewer is built from it by hand, using
        // the class that GalleryGridTest.classOf gives for it.
        Intent intent = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(GalleryGridTest.classOf(intent), intent).setup();
    }

    static PhotoViewPager pager(Activity viewer) {
        return (PhotoViewPager) viewer.findViewById(R.id.pager);
    }

    /** The live page that shows photo number position. */
    static View page(Activity viewer, int position) {
        for (Fragment fragment : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            TextView title = (TextView) fragment.getView().findViewById(R.id.title);
            // Matches by title, so position 1 means the page titled "Photo 2"; a position with no
            // fragment showing that title throws.
            if (title.getText().toString().equals("Photo " + (position + 1))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no live page for photo " + position);
    }

    static boolean captionShown(Activity viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity viewer = openViewer(n).get();
            assertEquals("Gallery " + (n + 1), String.valueOf(viewer.getTitle()));
            assertEquals(1, pager(viewer).getCurrentItem());
            TextView caption = (TextView) page(viewer, 1).findViewById(R.id.caption);
            assertEquals("Photo 2 of gallery " + (n + 1), caption.getText().toString());
            ImageView photo = (ImageView) page(viewer, 1).findViewById(R.id.photo);
            // The photo may be set after the page appears, so each round sleeps 10 ms and drains
            // the main looper, for at most 500 rounds (about 5 s), before the null check fails
            // with the gallery's name.
            for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(HomeActivity.GALLERIES[n], photo.getDrawable());

            // Moves one page right, from 1 to 2; idling the main looper lets posted work run
            // before the current item is read.
            pager(viewer).arrowScroll(View.FOCUS_RIGHT);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, pager(viewer).getCurrentItem());
            assertEquals("Photo 3 of gallery " + (n + 1),
                    ((TextView) page(viewer, 2).findViewById(R.id.caption)).getText().toString());
        }
    }

    @Test
    public void captionsToggleHidesAllPagesAndSurvivesRecreation() {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            ActivityController<? extends Activity> controller = openViewer(n);
            Activity viewer = controller.get();
            assertEquals(true, captionShown(viewer, 1));
            // Hiding captions must reach every live page, including neighbours 0 and 2, not only
            // the current one.
            shadowOf(viewer).clickMenuItem(R.id.captions);
            assertEquals(HomeActivity.GALLERIES[n], false, captionShown(viewer, 1));
            assertEquals(false, captionShown(viewer, 0));
            assertEquals(false, captionShown(viewer, 2));

            // Recreation runs the full destroy and create cycle; the hidden state must still apply
            // to page 0 afterwards, and one more click shows captions again.
            viewer = controller.recreate().get();
            pager(viewer).setCurrentItem(0, false);
            assertEquals(HomeActivity.GALLERIES[n], false, captionShown(viewer, 0));
            shadowOf(viewer).clickMenuItem(R.id.captions);
            assertEquals(true, captionShown(viewer, 0));
            assertEquals(true, captionShown(viewer, 1));
        }
    }

    private void assertSharesPhoto(Intent chooser, int n, int position) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose EXTRA_STREAM Uri must come from the app's
        // own provider and read back byte for byte the same as the asset for gallery n at that
        // position.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev655014.app917889.provider", uri.getAuthority());
        assertArrayEquals(HomeActivity.GALLERIES[n], read(app.getAssets().open(assetPath(n, position))),
                read(app.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void shareFromOptionsAndContextMenuSendsTheCurrentPhoto() throws Exception {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity viewer = openViewer(n).get();
            assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.share));
            shadowOf(viewer).clickMenuItem(R.id.share);
            assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), n, 1);

            pager(viewer).setCurrentItem(2, false);
            // The context-menu path is driven by passing the "Share" entry for the photo view
            // straight to onContextItemSelected, after moving to page 2 without animation.
            viewer.onContextItemSelected(contextEntry(page(viewer, 2).findViewById(R.id.photo), "Share"));
            assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), n, 2);
        }
    }

    @Test
    public void shareFromOptionsStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        File files = app.getFilesDir();
        // Replaces the app's files directory with a plain file, so nothing can be written under it
        // and share must start no activity; both the delete and the create must succeed for the
        // check to mean anything.
        assertTrue(files.delete() && files.createNewFile());
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity viewer = openViewer(n).get();
            shadowOf(viewer).clickMenuItem(R.id.share);
            assertNull(HomeActivity.GALLERIES[n], shadowOf(viewer).getNextStartedActivity());
        }
    }

    @Test
    public void setAsWallpaperFromOptionsAndContextMenu() throws Exception {
        for (int n = 0; n < HomeActivity.GALLERIES.length; n++) {
            Activity viewer = openViewer(n).get();
            // With a rationale due, the menu item first shows a dialog; its positive button leads
            // to a permission request with code 2, which the test checks, grants and answers by
            // calling onRequestPermissionsResult itself.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertSetsAsWallpaper(viewer, n, 1);

            pager(viewer).setCurrentItem(0, false);
            // The permission is still granted here, so no dialog is handled before page 0 is
            // checked.
            viewer.onContextItemSelected(contextEntry(page(viewer, 0).findViewById(R.id.photo), "Set as wallpaper"));
            assertSetsAsWallpaper(viewer, n, 0);
            // Denying again at the end makes the next gallery start without the permission, so it
            // goes through the dialog and the request too.
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
