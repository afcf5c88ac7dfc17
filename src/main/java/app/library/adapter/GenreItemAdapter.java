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

import app.thumbnail.GenreThumbnailTask;

import app.theme.ThemeAssets;

import model.Genre;

import holders.TwoLineHolder;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

import listeners.ActionListener;

/**
 * Rows for Genre items: name and total duration.
 */
public final class GenreItemAdapter extends BaseItemAdapter<Genre> {
    public final String viewMode;
    public ActionListener itemClickListener;

    public GenreItemAdapter(Context context, ArrayList list, String viewMode) {
        super(context, list);
        this.viewMode = viewMode;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup parent) {
        TwoLineHolder holder;
        // View type 2 picks the two-line tile layout and other values the list layout; 2 is the
        // default.
        int viewType = AppSettings.getTileMode(viewMode, 2);
        // Thumbnail size: 1 for list rows, 2 for tiles.
        int sizeMode = 2;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate((viewType == 2) ? R.layout.library_item_tile_2pcs : R.layout.library_item_list_2pcs, parent, false);
            holder = new TwoLineHolder(view);
            view.setTag(holder);
        } else {
            holder = (TwoLineHolder) view.getTag();
            holder.reset();
        }

        // Replaced on every bind because the handler captures this row's position, so a recycled
        // view must not keep the old one.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(view, i);
                }
            }
        });

        if (i >= 0 && i <= getCount()) {
            Genre genre = getItem(i);
            if (genre != null) {
                bindSelectionState(viewMode, genre, holder.selectButton, holder.selectIcon, holder.artView);
                holder.title.setText(genre.name);
                // Genres have no second text field, so the subtitle carries the duration.
                holder.subtitle.setText(FormatUtils.formatDuration(getContext(), genre.duration, true));
                // The placeholder is set before the thumbnail task starts, so a reused row shows
                // no stale art.
                holder.artView.setImageBitmap(null);
                Drawable defaultArt = viewType == 2 ? ThemeAssets.coverEmptyLarge : ThemeAssets.coverGenre;
                holder.artView.setImageDrawable(defaultArt);

                if (AppSettings.isThumbnailEnabled()) {
                    Context context = getContext();
                    ImageView imageView = holder.artView;
                    if (viewType != 2) sizeMode = 1;
                    // Size mode 1 is for list rows and 2 for tiles. The task runs on the shared
                    // pool and is stored on the holder.
                    holder.task = new GenreThumbnailTask(context, imageView, defaultArt, sizeMode);
                    holder.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Genre[]{genre});
                }
            }
        }
        return view;
    }
}
