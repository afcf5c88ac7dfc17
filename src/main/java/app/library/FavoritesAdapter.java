/*
 * Binds a list of albums into RecyclerView rows for a favorites sheet, showing title, artist, a
 * placeholder cover and, when enabled, an asynchronously loaded thumbnail. The context lives in a
 * static soft reference shared by all instances, so each new adapter replaces it. Each holder
 * keeps its current load task so that rebinding cancels the previous one. Row clicks go to
 * whatever listener object the shared EMPTY placeholder holds, provided it implements
 * OnItemClickListener.
 */
package app.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.PermissionAction;
import logging.ErrorLogger;
import model.Album2;
import settings.AppSettings;
import app.theme.ThemeAssets;
import app.thumbnail.AlbumThumbnailTask;
import common.Preconditions;

import java.lang.ref.SoftReference;
import java.util.List;

import jalrevik.reel.tape.recorder.R;

public final class FavoritesAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten by every constructor call and read at bind time; if the context has been
     * collected, thumbnails are simply skipped.
     */
    public static SoftReference<Context> contextRef;
    /**
     * Shared by all adapters; its listeners field is checked on each row click.
     */
    public static final Placeholder EMPTY = new Placeholder();

    public final List<Album2> items;

    public FavoritesAdapter(Context context, List<Album2> items) {
        FavoritesAdapter.contextRef = new SoftReference<>(context);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        Album2 item = null;
        try {
            // A null entry leaves the recycled row untouched; a failing lookup is logged and the
            // bind is abandoned.
            item = items.get(position);
            if (item == null) {
                return;
            }

            // A recycled holder may still be loading the cover of its previous album, and
            // cancelling that task keeps the old image from landing on this row.
            if (itemHolder.loadTask != null && !itemHolder.loadTask.isCancelled()) {
                itemHolder.loadTask.cancel(true);
            }

            itemHolder.loadTask = null;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }

        ImageView image = itemHolder.image;

        try {
            itemHolder.labelFirst.setText(item.title);
            itemHolder.labelSecond.setText(item.artist);
            // Clear any earlier bitmap, then show the theme placeholder until the thumbnail task
            // replaces it.
            image.setImageBitmap(null);

            Drawable placeholderx = ThemeAssets.coverEmptyLarge;
            image.setImageDrawable(placeholderx);

            Context context = Preconditions.unwrap(contextRef);
            if (AppSettings.isThumbnailEnabled() && context != null) {
                itemHolder.loadTask = new AlbumThumbnailTask(context, image, placeholderx, 1);
                itemHolder.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Album2[]{item});
            }

            // Captures the position at bind time, so a click reads the list at that index rather
            // than at the holder's current adapter position.
            itemHolder.itemContent.setOnClickListener(new ItemClickListener(position));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorites_bottom_sheet_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public static final class Placeholder extends PermissionAction {
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup itemContent;
        public final TextView labelFirst;
        public final TextView labelSecond;
        public final ImageView image;
        /**
         * Task loading this row's cover, or null; it is cancelled and replaced on every bind.
         */
        public AsyncTask loadTask;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.itemContent);
            labelFirst = itemView.findViewById(R.id.labelFirst);
            labelSecond = itemView.findViewById(R.id.labelSecond);
            image = itemView.findViewById(R.id.image);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private final int positionx;

        ItemClickListener(int position) {
            this.positionx = position;
        }

        @Override
        public void onClick(View view) {
            Album2 item = items.get(positionx);
            if (item == null) {
                return;
            }
            // The listener set by the sheet's song list (EMPTY holds it) plays the album.
            if (EMPTY.listeners instanceof OnItemClickListener) ((OnItemClickListener) EMPTY.listeners).onItemClick(item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Album2 item);
    }
}
