/*
 * Builds each row or tile for a list of Track items using a SongHolder. Title, artist and album
 * fill the three text lines, and a bracketed duration is added when the holder has a duration
 * view. getView inflates the song list layout or the three-line tile layout for the viewMode tile
 * setting and resets recycled holders. It binds the select button to itemClickListener and applies
 * the inherited selection state. It then shows a theme placeholder and, when thumbnails are
 * enabled, runs a TrackThumbnailTask on the shared thread pool.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.u_2;

import app.playlist3.TrackList;

import app.thumbnail.TrackThumbnailTask;

import app.theme.ThemeAssets;

import model.Track;

import holders.SongHolder;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

import listeners.ActionListener;

public final class SongItemAdapter extends BaseItemAdapter<Track> {
    /**
     * Prefix for the AppSettings tile-mode and selection-mode keys.
     */
    public final String viewMode;
    /**
     * May stay null; taps on the select button then do nothing.
     */
    public ActionListener itemClickListener;

    public SongItemAdapter(Context context, TrackList list, String viewMode) {
        super(context, list);
        this.viewMode = viewMode;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup parent) {
        SongHolder holder;
        int viewType = AppSettings.getTileMode(viewMode, 2);
        // Thumbnail size: 1 for list rows, 2 for tiles.
        int sizeMode = 2;
        if (view == null) {
            // Unlike the other adapters, list rows use a song-specific layout, while tiles share
            // the three-line tile layout.
            view = LayoutInflater.from(getContext()).inflate(viewType == 2 ? R.layout.library_item_tile_3pcs : R.layout.library_item_list_song, parent, false);
            holder = new SongHolder(view);
            view.setTag(holder);
        } else {
            holder = (SongHolder) view.getTag();
            holder.reset();
        }

        // Set again on every bind so that the click reports the current position i.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(view, i);
                }
            }
        });

        if (i >= 0 && i <= getCount()) {
            Track track = getItem(i);
            if (track != null) {
                bindSelectionState(viewMode, track, holder.selectButton, holder.selectIcon, holder.artView);
                holder.title.setText(track.title);
                holder.subtitle.setText(track.artist);
                holder.detail.setText(track.album);
                // Only set when the holder found a duration view; the value is shown as "[…]"
                // around u_2.l's result.
                if (holder.durationView != null) {
                    TextView durationView = holder.durationView;
                    durationView.setText("[" + u_2.l(track.duration) + "]");
                }
                // Clearing the image and setting the placeholder first keeps a recycled view from
                // showing another track's art during loading.
                holder.artView.setImageBitmap(null);
                Drawable defaultArt = viewType == 2 ? ThemeAssets.coverEmptyLarge : ThemeAssets.coverSong;
                holder.artView.setImageDrawable(defaultArt);

                if (AppSettings.isThumbnailEnabled()) {
                    Context context = getContext();
                    ImageView imageView = holder.artView;
                    // Size mode 1 for list rows, 2 for tiles.
                    if (viewType != 2) sizeMode = 1;
                    // The task receives the placeholder and target view, and the holder keeps the
                    // task.
                    holder.task = new TrackThumbnailTask(context, imageView, defaultArt, sizeMode);
                    holder.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Track[]{track});
                }
            }
        }
        return view;
    }
}
