/*
 * Attaches a PagerSnapHelper to a RecyclerView so each fling settles on a single item, and it can
 * safely be called again on the same list.
 */
package com.quasarix.otoreport.library;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a banner list stop on one banner at a time.
 */
public class BannerSnapHelper {
    public void attach(RecyclerView recyclerView) {
        // A list that already snaps keeps its helper; attaching a second one would throw.
        if (recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
    }
}
