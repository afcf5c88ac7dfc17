/*
 * Row holder for playlist items. It adds the play-twice and playback-state icons, plus the running
 * animation and cover-loaded flag that PlaylistAdapter uses to style the playing row.
 */
package app.ui.playlist;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import viewholders.TrackViewHolder;

import jalrevik.reel.tape.recorder.R;

public final class PlaylistViewHolder extends TrackViewHolder {

    public ImageView playTwiceIcon;

    public ImageView playbackStateIcon;

    public AnimationDrawable playingAnimation;

    public boolean coverLoaded;

    public PlaylistViewHolder(final View view) {
        super(view);

        playTwiceIcon = view.findViewById(R.id.imagePlayTwice);

        playbackStateIcon = view.findViewById(R.id.imagePlaybackState);
    }

    @Override
    public final void dispose() {
        // Clears only the two icon references; playingAnimation and coverLoaded are left as they
        // are before the base dispose runs.
        playTwiceIcon = null;

        playbackStateIcon = null;

        super.dispose();
    }
}
