/*
 * Rescales every visible child after each layout pass and each scroll along the list's
 * orientation, so items shrink as they move away from the centre. The scale is computed fresh each
 * time from the children's decorated bounds and the current width or height, so no state is kept
 * between passes.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that shrinks each item by its distance from the centre of the list, so
 * the centred banner is the largest.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {
    /**
     * An item shrinks by at most 15%, to a scale of 0.85.
     */
    private static final float SHRINK_AMOUNT = 0.15f;
    /**
     * Items reach the smallest scale at 90% of the half-size away from the centre and stay at it
     * beyond that point.
     */
    private static final float SHRINK_DISTANCE = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // A scroll across the axis does not move items along the axis that sets the scale, so no
        // rescale is needed.
        if (getOrientation() == HORIZONTAL) scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (getOrientation() == VERTICAL) scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float midpoint = (horizontal ? getWidth() : getHeight()) / 2f;
        float limit = SHRINK_DISTANCE * midpoint;
        // Before measuring, the width or height is 0, and so is limit; returning here avoids
        // dividing by zero below.
        if (limit <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float distance = Math.min(limit, Math.abs(midpoint - childMid));
            // Example: a width of 1000 gives midpoint 500 and limit 450. A child centred at 725 is
            // 225 away, so its scale is 1 - 0.15 * 225 / 450 = 0.925. A child centred at 1000 is
            // capped at 450 and gets 0.85.
            float scale = 1f - SHRINK_AMOUNT * distance / limit;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
