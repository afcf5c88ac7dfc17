/*
 * Holds view references and nothing else: the constructor stores each of its 35 arguments in the
 * field of the same name. Most tags come as a pair: a LinearLayout row and the TextView in it that
 * holds the value. Three ConstraintLayout groups hold two of those rows each. The content, loading
 * and empty layouts are the pane's three states.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the song details pane (include_details of favorites_bottom_sheet_layout): a row
 * (label and value) per tag, the three two-row groups, and the content, loading and not-found
 * layouts. Built by FavoritesBottomSheet.onCreateView in this argument order.
 */
public final class FavoritesDetailsBinding {

    /**
     * Each Row field holds the whole row of a tag, label included; the matching Text field is only
     * the value.
     */
    public final LinearLayout albumArtistRow;
    public final TextView albumArtistText;
    public final LinearLayout albumRow;
    public final TextView albumText;
    public final LinearLayout artistRow;
    public final TextView artistText;
    public final LinearLayout bitrateRow;
    public final TextView bitrateText;
    public final LinearLayout composerRow;
    public final TextView composerText;
    public final LinearLayout copyrightRow;
    public final TextView copyrightText;
    /** genre and size */
    public final ConstraintLayout genreGroup;
    public final LinearLayout genreRow;
    public final TextView genreText;
    /**
     * The content, loading and not-found layouts; the caller chooses which of them shows.
     */
    public final LinearLayout contentLayout;
    public final LinearLayout loadingLayout;
    public final LinearLayout emptyLayout;
    public final LinearLayout pathRow;
    public final TextView pathText;
    public final LinearLayout publisherRow;
    public final TextView publisherText;
    public final LinearLayout sampleRateRow;
    public final TextView sampleRateText;
    public final LinearLayout sizeRow;
    public final TextView sizeText;
    /**
     * Typed as a plain View, unlike the other fields, so only View methods can be used on it
     * without a cast.
     */
    public final View title;
    public final LinearLayout titleRow;
    public final TextView titleText;
    /** track number and bitrate */
    public final ConstraintLayout trackGroup;
    public final LinearLayout trackNumberRow;
    public final TextView trackNumberText;
    /** year and sample rate */
    public final ConstraintLayout discGroup;
    public final LinearLayout yearRow;
    public final TextView yearText;

    /**
     * The arguments are positional and many neighbours share a type, so two swapped rows or texts
     * still compile and silently bind the wrong views; the call site must keep this exact order.
     */
    public FavoritesDetailsBinding(LinearLayout albumArtistRow, TextView albumArtistText, LinearLayout albumRow,
            TextView albumText, LinearLayout artistRow, TextView artistText, LinearLayout bitrateRow,
            TextView bitrateText, LinearLayout composerRow, TextView composerText, LinearLayout copyrightRow,
            TextView copyrightText, ConstraintLayout genreGroup, LinearLayout genreRow, TextView genreText,
            LinearLayout contentLayout, LinearLayout loadingLayout, LinearLayout emptyLayout, LinearLayout pathRow,
            TextView pathText, LinearLayout publisherRow, TextView publisherText, LinearLayout sampleRateRow,
            TextView sampleRateText, LinearLayout sizeRow, TextView sizeText, View title, LinearLayout titleRow,
            TextView titleText, ConstraintLayout trackGroup, LinearLayout trackNumberRow, TextView trackNumberText,
            ConstraintLayout discGroup, LinearLayout yearRow, TextView yearText) {
        // Plain assignment, one field per argument; nothing is checked for null here.
        this.albumArtistRow = albumArtistRow;
        this.albumArtistText = albumArtistText;
        this.albumRow = albumRow;
        this.albumText = albumText;
        this.artistRow = artistRow;
        this.artistText = artistText;
        this.bitrateRow = bitrateRow;
        this.bitrateText = bitrateText;
        this.composerRow = composerRow;
        this.composerText = composerText;
        this.copyrightRow = copyrightRow;
        this.copyrightText = copyrightText;
        this.genreGroup = genreGroup;
        this.genreRow = genreRow;
        this.genreText = genreText;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
        this.emptyLayout = emptyLayout;
        this.pathRow = pathRow;
        this.pathText = pathText;
        this.publisherRow = publisherRow;
        this.publisherText = publisherText;
        this.sampleRateRow = sampleRateRow;
        this.sampleRateText = sampleRateText;
        this.sizeRow = sizeRow;
        this.sizeText = sizeText;
        this.title = title;
        this.titleRow = titleRow;
        this.titleText = titleText;
        this.trackGroup = trackGroup;
        this.trackNumberRow = trackNumberRow;
        this.trackNumberText = trackNumberText;
        this.discGroup = discGroup;
        this.yearRow = yearRow;
        this.yearText = yearText;
    }
}
