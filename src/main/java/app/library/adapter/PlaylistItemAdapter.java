/*
 * Builds each row or tile for a list of Album2 items using a ThreeLineHolder: the title, then the
 * artist as subtitle, then the formatted duration as the detail line. getView chooses tile or list
 * layout from the viewMode tile setting, inflates or resets the holder and binds the select button
 * to itemClickListener. The inherited bindSelectionState then applies the selection visuals. The
 * art starts as a theme placeholder, and when thumbnails are enabled an AlbumThumbnailTask is run
 * for the item on the shared thread pool.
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

import app.thumbnail.AlbumThumbnailTask;

import app.theme.ThemeAssets;

import model.Album2;

import holders.ThreeLineHolder;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

import listeners.ActionListener;

public final class PlaylistItemAdapter extends BaseItemAdapter<Album2> {
    /**
     * Prefix for the tile-mode and selection-mode settings.
     */
    public final String viewMode;
    /**
     * Optional; while it is null, select-button clicks are ignored.
     */
    public ActionListener itemClickListener;

    public PlaylistItemAdapter(Context context, ArrayList list, String viewMode) {
        super(context, list);
        this.viewMode = viewMode;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup parent) {
        ThreeLineHolder holder;
        int viewType = AppSettings.getTileMode(viewMode, 2);
        // Thumbnail size: 1 for list rows, 2 for tiles.
        int sizeMode = 2;
        if (view == null) {
            // Mode 2 picks the three-line tile layout; any other value picks the three-line list
            // layout.
            view = LayoutInflater.from(getContext()).inflate((viewType == 2) ? R.layout.library_item_tile_3pcs : R.layout.library_item_list_3pcs, parent, false);
            holder = new ThreeLineHolder(view);
            view.setTag(holder);
        } else {
            holder = (ThreeLineHolder) view.getTag();
            holder.reset();
        }

        // The listener is reassigned on each bind, so a recycled view reports its current
        // position, not an old one.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(view, i);
                }
            }
        });

        if (i >= 0 && i <= getCount()) {
            Album2 album2 = getItem(i);
            if (album2 != null) {
                bindSelectionState(viewMode, album2, holder.selectButton, holder.selectIcon, holder.artView);

                holder.title.setText(album2.title);
                holder.subtitle.setText(album2.artist);
                holder.detail.setText(FormatUtils.formatDuration(getContext(), album2.duration, true));
                // Clearing the image and then setting the placeholder keeps stale art from a
                // recycled view off screen until the thumbnail task finishes.
                holder.artView.setImageBitmap(null);
                Drawable defaultArt = viewType == 2 ? ThemeAssets.coverEmptyLarge : ThemeAssets.coverAlbum;
                holder.artView.setImageDrawable(defaultArt);

                if (AppSettings.isThumbnailEnabled()) {
                    Context context = getContext();
                    ImageView imageView = holder.artView;
                    // Size mode 1 for list rows; tiles keep 2.
                    if (viewType != 2) {
                        sizeMode = 1;
                    }
                    // The task keeps the placeholder and the view, and the holder keeps the task.
                    holder.task = new AlbumThumbnailTask(context, imageView, defaultArt, sizeMode);
                    holder.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Album2[]{album2});
                }
            }
        }
        return view;
    }
}
