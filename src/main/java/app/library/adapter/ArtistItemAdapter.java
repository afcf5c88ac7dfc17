/*
 * Builds each row or tile for a list of Folder items using a ThreeLineHolder: the name goes in the
 * title, the path in the subtitle and the formatted duration in the detail line. As in the other
 * library adapters, getView inflates or resets the holder for the current tile mode and binds the
 * select button to itemClickListener. It then applies the selection state, shows a placeholder
 * and, when thumbnails are enabled, starts a FolderThumbnailTask on the shared thread pool.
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

import app.thumbnail.FolderThumbnailTask;

import app.theme.ThemeAssets;

import model.Folder;

import holders.ThreeLineHolder;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

import listeners.ActionListener;

public final class ArtistItemAdapter extends BaseItemAdapter<Folder> {
    /**
     * Prefix for the AppSettings tile-mode and selection-mode lookups.
     */
    public final String viewMode;
    /**
     * May be null; select-button taps are then ignored.
     */
    public ActionListener itemClickListener;

    public ArtistItemAdapter(Context context, ArrayList list, String viewMode) {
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
            // Tiles (mode 2) use the three-line tile layout; every other mode uses the three-line
            // list layout.
            view = LayoutInflater.from(getContext()).inflate((viewType == 2) ? R.layout.library_item_tile_3pcs : R.layout.library_item_list_3pcs, parent, false);
            holder = new ThreeLineHolder(view);
            view.setTag(holder);
        } else {
            holder = (ThreeLineHolder) view.getTag();
            holder.reset();
        }

        // The listener is replaced on every bind so that it reports the current position i for a
        // recycled view.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(view, i);
                }
            }
        });

        if (i >= 0 && i <= getCount()) {
            Folder folder = getItem(i);
            if (folder != null) {
                // The text fields are only set for a non-null folder. A reset holder therefore
                // shows no text for a null item.
                bindSelectionState(viewMode, folder, holder.selectButton, holder.selectIcon, holder.artView);

                holder.title.setText(folder.name);
                holder.subtitle.setText(folder.path);
                holder.detail.setText(FormatUtils.formatDuration(getContext(), folder.duration, true));
            }
            // These steps sit outside the null check, so they run for every position that passes
            // the range check, whether or not an item was found.
            holder.artView.setImageBitmap(null);
            Drawable defaultArt = viewType == 2 ? ThemeAssets.coverEmptyLarge : ThemeAssets.coverFolder;
            holder.artView.setImageDrawable(defaultArt);

            if (AppSettings.isThumbnailEnabled()) {
                Context context = getContext();
                ImageView imageView = holder.artView;
                // Size mode 1 for list rows, 2 for tiles.
                if (viewType != 2) sizeMode = 1;
                holder.task = new FolderThumbnailTask(context, imageView, defaultArt, sizeMode);
                holder.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Folder[]{folder});
            }
        }
        return view;
    }
}
