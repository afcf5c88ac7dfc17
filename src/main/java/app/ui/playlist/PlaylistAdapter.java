/*
 * Adapts a TrackList to playlist rows that can be reordered by drag and drop without changing the
 * list itself. displayOrder maps each shown position to an item index, and every position-based
 * override routes through it, returning null, 0 or false for positions out of range. getView binds
 * a recycled PlaylistViewHolder, starts an async cover load, and highlights the row whose track
 * matches the one PlaybackView reports. applyPlayingState and clearPlayingState switch a row
 * between the highlighted and plain looks, and CoverArtLoadTask marks a row's cover as loaded so
 * the playback icon tint can follow.
 */
package app.ui.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.d0_2;

import app.library.adapter.BaseItemAdapter;
import app.playback.PlaybackView;
import app.playback.broadcast.BroadcastListeners;
import app.playback2.PlaybackState2;
import app.playlist3.TrackList;
import app.theme.ThemeAssets;
import app.theme.ThemeColors;
import app.thumbnail.TrackThumbnailTask;

import common.Preconditions;

import com.google.android.gms.internal.ads.u_2;
import com.syterel.views.Views.DragNDropListView.DragNDropListView;

import logging.ErrorLogger;

import model.Track;

import util.result.TaskResult;

import settings.AppSettings;

import listeners.ActionListener;

import jalrevik.reel.tape.recorder.R;

public final class PlaylistAdapter extends BaseItemAdapter implements DragNDropListView.DropListener {

    /**
     * Marker type with no members; ActionClickListener casts it to TrackListFragment, so only that
     * kind works there.
     */
    public interface PendingLoad {

    }

    public final Context context;

    /**
     * Prefix for preference keys; getView reads prefix plus "SelectionMode" to decide whether the
     * play-twice marker shows.
     */
    public final String prefsPrefix;

    // Maps each display position to the underlying item position; changed by drag and drop.
    public int[] displayOrder;

    /**
     * Returned by getDragHandleId as the id of the view that starts a drag.
     */
    public final int thumbnailViewId;

    /**
     * Read by ActionClickListener kind 0 on each play-state icon click; null makes that click do
     * nothing.
     */
    public PendingLoad pendingLoad;

    /**
     * Receives menu-button clicks with the row's display position; while null, those clicks are
     * ignored.
     */
    public ActionListener itemActionHandler;

    public PlaylistAdapter(final Context context, final TrackList tracks,
                           final String prefsPrefix) {
        super(context, tracks);

        this.context = context;

        this.prefsPrefix = prefsPrefix;

        thumbnailViewId = R.id.image;

        // Sized once from the list and filled as the identity, e.g. three tracks give {0, 1, 2};
        // positions at or past its length are out of range for every override below.
        displayOrder = new int[tracks.size()];

        for (int i = 0; i < displayOrder.length; i++) {

            displayOrder[i] = i;
        }
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {

        final PlaylistViewHolder holder;

        // New rows inflate the layout and keep their holder in the view tag; recycled rows reuse
        // that tag and call recycle before rebinding.
        if (view == null) {

            final LayoutInflater inflater = LayoutInflater.from(getContext());

            view = inflater.inflate(R.layout.list_item_playlist, parent, false);

            holder = new PlaylistViewHolder(view);

            view.setTag(holder);

        } else {
            holder = (PlaylistViewHolder) view.getTag();

            holder.recycle();
        }

        // Listeners are recreated on every bind because a recycled view may now show a different
        // position.
        holder.menuButton.setOnClickListener(new PlaylistRowClickListener(this, position));

        // The play-state icon's listener carries this adapter, which ActionClickListener uses to
        // reach pendingLoad.
        holder.playbackStateIcon.setOnClickListener(new ActionClickListener(0, this));

        final Track track;

        // The display position is mapped through displayOrder; an out-of-range position yields no
        // track, and the row is returned without binding.
        if (position >= 0 && position < displayOrder.length) {
            track = (Track) super.getItem(displayOrder[position]);

        } else {
            track = null;
        }

        if (track != null) {

            holder.titleText.setText(track.title);

            holder.artistText.setText(track.artist);

            holder.albumText.setText(track.album);

            holder.durationText.setText("[" + u_2.l(track.duration) + "]");

            // The play-twice marker shows only for play-twice tracks while selection mode for this
            // prefix is off; INVISIBLE keeps its layout space.
            final boolean playTwiceVisible = track.playTwice
                    && !AppSettings.prefs.getBoolean(prefsPrefix + "SelectionMode", false);

            if (holder.playTwiceIcon != null)
                holder.playTwiceIcon.setVisibility(playTwiceVisible ? View.VISIBLE : View.INVISIBLE);

            bindSelectionState(prefsPrefix, track, holder.menuButton, holder.selectionMark, holder.coverImage);

            // Resetting the flag and the image to the default cover before the async load keeps a
            // recycled row from showing the previous track's art or icon tint.
            holder.coverLoaded = false;

            holder.coverImage.setImageBitmap(null);

            holder.coverImage.setImageDrawable(ThemeAssets.coverSong);

            if (AppSettings.isThumbnailEnabled()) {

                // Runs on the shared thread pool, so cover loads for several rows can proceed in
                // parallel.
                holder.thumbnailTask = new CoverArtLoadTask(context, holder, holder.coverImage, ThemeAssets.coverSong);

                holder.thumbnailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, track);
            }

            boolean playing = false;

            final PlaybackView playbackView = d0_2.g(PlaybackView.class);

            if (playbackView != null) {

                // The row counts as playing when its track is the same track PlaybackView reports;
                // if the lookup yields no view, no row is highlighted.
                final Track playingTrack = playbackView.getSongInfo();

                if (playingTrack != null && track.isSameTrack(playingTrack))
                    playing = true;
            }

            // One of the two branches runs on every bind, so a recycled row never keeps another
            // row's highlight.
            if (playing) {
                applyPlayingState(context, view);
            } else
                clearPlayingState(view);
        }

        return view;
    }

    @Override
    public final void onItemMoved(final int fromPosition, final int toPosition) {

        // Moves with either end out of range are ignored.
        if (fromPosition < 0 || fromPosition >= displayOrder.length
                || toPosition < 0 || toPosition >= displayOrder.length)
            return;

        // Takes the moved entry out, shifts the entries between toward the gap, then drops it at
        // toPosition; e.g. {0,1,2,3} moving 0 to 2 gives {1,2,0,3}, and moving 3 to 1 gives
        // {0,3,1,2}.
        final int id = displayOrder[fromPosition];

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {

                displayOrder[i] = displayOrder[i + 1];
            }
        } else if (toPosition < fromPosition) {
            for (int i = fromPosition; i > toPosition; i--) {

                displayOrder[i] = displayOrder[i - 1];
            }
        }

        displayOrder[toPosition] = id;
    }

    @Override
    public final void onDragFinished() {

    }

    @Override
    public final int getDragHandleId() {
        return thumbnailViewId;
    }

    /**
     * Maps through displayOrder so callers see items in the dragged order, and returns null out of
     * range.
     */
    @Override
    public final Object getItem(final int position) {
        if (position < 0 || position >= displayOrder.length)
            return null;

        return (Track) super.getItem(displayOrder[position]);
    }

    /**
     * Returns the id of the mapped item, or 0 out of range.
     */
    @Override
    public final long getItemId(final int position) {
        if (position < 0 || position >= displayOrder.length)
            return 0;

        return super.getItemId(displayOrder[position]);
    }

    @Override
    public final View getDropDownView(final int position, final View convertView,
                                      final ViewGroup parent) {
        if (position < 0 || position >= displayOrder.length)
            return null;

        return super.getDropDownView(displayOrder[position], convertView, parent);
    }

    @Override
    public final int getItemViewType(final int position) {
        if (position < 0 || position >= displayOrder.length)
            return 0;

        return super.getItemViewType(displayOrder[position]);
    }

    /**
     * Positions out of range are reported as disabled without asking the base class.
     */
    @Override
    public final boolean isEnabled(final int position) {
        return position >= 0 && position < displayOrder.length
                && super.isEnabled(displayOrder[position]);
    }

    /**
     * Gives the playing row its look: the selected background, white text and icons, and a
     * play-state icon showing pause with its animation while the service reports Playing, or play
     * otherwise.
     */
    public static void applyPlayingState(final Context context, final View view) {

        view.setBackgroundColor(ThemeColors.colorSelectedTrack);

        // The background is set even when the view has no holder tag; every other change needs the
        // holder.
        final PlaylistViewHolder holder = (PlaylistViewHolder) view.getTag();

        if (holder == null)
            return;

        final int highlightColor = e0.a_2.b(context, R.color.white);

        holder.titleText.setTextColor(highlightColor);

        holder.artistText.setTextColor(highlightColor);

        holder.albumText.setTextColor(highlightColor);

        holder.durationText.setTextColor(highlightColor);

        if (holder.menuButton != null)
            holder.menuButton.setColorFilter(e0.a_2.b(context, R.color.white),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);

        if (holder.playTwiceIcon != null)
            holder.playTwiceIcon.setColorFilter(e0.a_2.b(context, R.color.white),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);

        if (holder.playbackStateIcon != null) {

            // The state icon is white once a cover bitmap has loaded, and the theme foreground
            // colour otherwise.
            holder.playbackStateIcon.setColorFilter(
                    holder.coverLoaded ? e0.a_2.b(context, R.color.white)
                            : ThemeColors.colorForeground,
                    android.graphics.PorterDuff.Mode.SRC_ATOP);

            holder.playbackStateIcon.setVisibility(View.VISIBLE);

            if (BroadcastListeners.serviceState == PlaybackState2.Playing) {

                holder.playbackStateIcon.setImageDrawable(
                        e0.a_2.c_2.b(context, R.drawable.ic_playback_pause));

                // The pause drawable must be an AnimationDrawable, or this cast throws.
                holder.playingAnimation =
                        (AnimationDrawable) holder.playbackStateIcon.getDrawable();

                if (holder.playingAnimation != null)
                    holder.playingAnimation.start();

            } else {

                holder.playbackStateIcon.setImageDrawable(
                        e0.a_2.c_2.b(context, R.drawable.ic_playback_play));

                // Stops an animation left from an earlier Playing bind before the reference is
                // dropped.
                if (holder.playingAnimation != null && holder.playingAnimation.isRunning())
                    holder.playingAnimation.stop();

                holder.playingAnimation = null;
            }
        }
    }

    /**
     * Restores the plain row look: transparent background, theme text colours, and the state icon
     * hidden with GONE, so it takes no space, with its animation stopped.
     */
    public static void clearPlayingState(final View view) {

        view.setBackgroundColor(Color.TRANSPARENT);

        final PlaylistViewHolder holder = (PlaylistViewHolder) view.getTag();

        if (holder == null)
            return;

        holder.titleText.setTextColor(ThemeColors.colorTextPrimary);

        holder.artistText.setTextColor(ThemeColors.colorTextSecondary);

        holder.albumText.setTextColor(ThemeColors.colorTextSecondary);

        holder.durationText.setTextColor(ThemeColors.colorTextSecondary);

        if (holder.menuButton != null)
            holder.menuButton.setColorFilter(ThemeColors.colorTextSecondary,
                    android.graphics.PorterDuff.Mode.SRC_ATOP);

        if (holder.playTwiceIcon != null)
            holder.playTwiceIcon.setColorFilter(ThemeColors.colorTextSecondary,
                    android.graphics.PorterDuff.Mode.SRC_ATOP);

        if (holder.playbackStateIcon != null) {

            holder.playbackStateIcon.setImageDrawable(null);

            holder.playbackStateIcon.setVisibility(View.GONE);

            if (holder.playingAnimation != null && holder.playingAnimation.isRunning())
                holder.playingAnimation.stop();

            holder.playingAnimation = null;
        }
    }

    /**
     * Thumbnail task that, after a successful load, also sets the row's coverLoaded flag and tints
     * its play-state icon white; later applyPlayingState calls read that flag.
     */
    public static final class CoverArtLoadTask extends TrackThumbnailTask {
        public final PlaylistViewHolder row;

        public CoverArtLoadTask(final Context context, final PlaylistViewHolder row,
                                final ImageView imageView, final Drawable defaultBitmap) {
            super(context, imageView, defaultBitmap, 1);

            this.row = row;
        }

        @Override
        public final void onPostExecute(final TaskResult<Bitmap> result) {
            // Base handling runs first; the tint follows only when there was no exception, the
            // context is still reachable and a bitmap came back.
            super.onPostExecute(result);

            try {

                if (result.exception == null) {

                    final Bitmap bitmap = result.result;

                    final Context context = Preconditions.deref(contextRef);

                    if (context != null && bitmap != null) {
                        row.coverLoaded = true;

                        row.playbackStateIcon.setColorFilter(
                                e0.a_2.b(context, R.color.white),
                                android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } catch (final Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

}
