/*
 * Converts a dp spacing into pixels once, then gives every cell the same inset on all four sides.
 */
package com.ixlerel.dev655014.app917889;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the given spacing, in dp, between the cells of a grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Half the gap, because two neighbours each add it: they end up one full gap apart, while the
     * outer edges get half. For example, 8dp at density 2 is 16px, which gives 8px per side.
     */
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
