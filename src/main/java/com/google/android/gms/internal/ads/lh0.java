package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the favourites pane (include_favorites): the album strip, its frame, the loading
 * and not-found layouts and the title.
 */
public final class lh0 {

    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final FrameLayout listContainer;
    public final LinearLayout loadingLayout;
    public final LinearLayout emptyLayout;
    public final View title;

    public lh0(LinearLayout root, RecyclerView recyclerView, FrameLayout listContainer, LinearLayout loadingLayout,
            LinearLayout emptyLayout, View title) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.listContainer = listContainer;
        this.loadingLayout = loadingLayout;
        this.emptyLayout = emptyLayout;
        this.title = title;
    }
}
