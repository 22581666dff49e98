/*
 * Extends ViewPager only to carry one public field; the two-argument constructor lets layout XML
 * inflate it.
 */
package com.ixlerel.dev655014.app917889;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager of photos. */
public class PhotoViewPager extends ViewPager {

    /** The page view last worked on; a viewer clears it when another page is selected. */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
