package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * The views of the lyrics pane (include_lyrics): the scrolling text, the loading and not-found
 * layouts, the search-online button and the title.
 */
public final class i90 {

    public final LinearLayout root;
    public final NestedScrollView scrollView;
    public final LinearLayout loadingLayout;
    public final LinearLayout emptyLayout;
    public final TextView lyricsText;
    public final Button searchButton;
    public final View title;

    public i90(LinearLayout root, NestedScrollView scrollView, LinearLayout loadingLayout, LinearLayout emptyLayout,
            TextView lyricsText, Button searchButton, View title) {
        this.root = root;
        this.scrollView = scrollView;
        this.loadingLayout = loadingLayout;
        this.emptyLayout = emptyLayout;
        this.lyricsText = lyricsText;
        this.searchButton = searchButton;
        this.title = title;
    }
}
