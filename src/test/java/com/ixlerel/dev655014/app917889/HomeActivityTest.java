/*
 * Checks the home screen's list and title, and that it has neither the Up arrow nor an Up action.
 */
package com.ixlerel.dev655014.app917889;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsTheFourteenGalleriesInOrder() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // One entry per gallery key, titled "Gallery 1" to "Gallery 14" in array order.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Gallery 1", list.getAdapter().getItem(0));
        assertEquals("Gallery 14", list.getAdapter().getItem(13));
        assertEquals("Status Adda", home.getTitle());
        // HomeActivity names no parents, so findParent returns null and the Up flag stays clear.
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The Home item then falls through onOptionsItemSelected and starts nothing.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
