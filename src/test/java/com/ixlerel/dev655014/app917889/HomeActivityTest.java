package com.ixlerel.dev655014.app917889;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsTheFourteenGalleriesInOrder() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Gallery 1", list.getAdapter().getItem(0));
        assertEquals("Gallery 14", list.getAdapter().getItem(13));
        assertEquals("Status Adda", home.getTitle());
    }
}
