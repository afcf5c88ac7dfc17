/*
 * Builds each list row or grid tile for a list of Artist items, reusing the recycled view and its
 * TwoLineHolder. getView reads the tile mode for viewMode and inflates or resets a holder. It then
 * points the select button at itemClickListener and fills the title and a "count - duration"
 * subtitle. The inherited bindSelectionState sets the selection visuals. The artwork starts as a
 * theme placeholder, and when thumbnails are enabled an ArtistThumbnailTask is started for it on
 * the shared thread pool.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.FormatUtils;

import java.util.ArrayList;

import app.thumbnail.ArtistThumbnailTask;

import app.theme.ThemeAssets;

import model.Artist;

import holders.TwoLineHolder;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

import listeners.ActionListener;

public final class AlbumItemAdapter extends BaseItemAdapter<Artist> {
    /**
     * Key prefix passed to AppSettings: it picks the tile mode here and the "SelectionMode"
     * preference in bindSelectionState.
     */
    public final String viewMode;
    /**
     * Assigned by the owner after construction; while it is null, taps on the select button do
     * nothing.
     */
    public ActionListener itemClickListener;

    public AlbumItemAdapter(Context context, ArrayList list, String viewMode) {
        super(context, list);
        this.viewMode = viewMode;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup parent) {
        TwoLineHolder holder;
        // Mode 2 means tiles and any other value means list rows; 2 is also the default passed in.
        int viewType = AppSettings.getTileMode(viewMode, 2);
        // Thumbnail size: 1 for list rows, 2 for tiles.
        int sizeMode = 2;
        // With no recycled view, the layout for the current mode is inflated and its holder is
        // stored as the tag. Otherwise the tagged holder is reset before reuse.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate((viewType == 2) ? R.layout.library_item_tile_2pcs : R.layout.library_item_list_2pcs, parent, false);
            holder = new TwoLineHolder(view);
            view.setTag(holder);
        } else {
            holder = (TwoLineHolder) view.getTag();
            holder.reset();
        }

        // A new listener is set on every bind so that it captures the current position i, not the
        // position the view was first built for.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(view, i);
                }
            }
        });

        if (i >= 0 && i <= getCount()) {
            Artist artist = getItem(i);
            if (artist != null) {
                bindSelectionState(viewMode, artist, holder.selectButton, holder.selectIcon, holder.artView);

                holder.title.setText(artist.name);
                String formatDuration = FormatUtils.formatDuration(getContext(), artist.duration, true);
                // formatCount gets singular, plural and "many" string resources for the album
                // count.
                String albumCount = FormatUtils.formatCount(getContext(), artist.albumCount, R.string.album, R.string.albums, R.string.albums_many, true);
                holder.subtitle.setText(albumCount + " - " + formatDuration);
                // Clearing the image and setting the placeholder first means a recycled view does
                // not show the previous item's art while the new thumbnail loads.
                holder.artView.setImageBitmap(null);
                Drawable defaultArt = viewType == 2 ? ThemeAssets.coverEmptyLarge : ThemeAssets.coverArtist;
                holder.artView.setImageDrawable(defaultArt);

                if (AppSettings.isThumbnailEnabled()) {
                    Context context = getContext();
                    ImageView imageView = holder.artView;
                    // List rows request size mode 1; tiles keep 2.
                    if (viewType != 2) sizeMode = 1;
                    // The task gets the placeholder as well as the target view, and the holder
                    // keeps a reference to it.
                    holder.task = new ArtistThumbnailTask(context, imageView, defaultArt, sizeMode);
                    holder.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Artist[]{artist});
                }
            }
        }
        return view;
    }
}
