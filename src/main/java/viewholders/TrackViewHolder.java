/*
 * Holds a playlist row's views, looked up once by id, plus the cover thumbnail load running for
 * the row. recycle cancels that load before the row is reused, and dispose also drops every view
 * reference.
 */
package viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.views.Views.CustomImageButton;

import app.thumbnail.ThumbnailTask;
import holders.ItemTag;
import jalrevik.reel.tape.recorder.R;
import player.api.Disposable;

/**
 * The views of a playlist row: texts, cover, row menu button and selection mark, and the cover's
 * running load.
 */
public class TrackViewHolder implements ItemTag, Disposable {

    public TextView titleText;
    public TextView artistText;
    public TextView albumText;
    public TextView durationText;
    public ImageView coverImage;
    public CustomImageButton menuButton;
    public ImageView selectionMark;
    public ThumbnailTask<model.Track> thumbnailTask;

    /**
     * findViewById gives null for an id the row layout lacks, so any of these fields may be null.
     */
    public TrackViewHolder(View view) {
        titleText = view.findViewById(R.id.title);
        artistText = view.findViewById(R.id.artist);
        albumText = view.findViewById(R.id.album);
        durationText = view.findViewById(R.id.duration);
        coverImage = view.findViewById(R.id.image);
        menuButton = view.findViewById(R.id.btn_item_menu);
        selectionMark = view.findViewById(R.id.select_icon);
    }

    /** Stops the cover load of the row's previous track. */
    public void recycle() {
        // Cancels and forgets the load, so a late result from the previous track does not land on
        // the reused row.
        if (thumbnailTask != null) {
            thumbnailTask.cancel(true);
            thumbnailTask = null;
        }
    }

    @Override
    public void dispose() {
        // The load is cancelled before the views are dropped.
        recycle();
        titleText = null;
        artistText = null;
        albumText = null;
        durationText = null;
        coverImage = null;
        menuButton = null;
        selectionMark = null;
    }

    @Override
    public final View getSelectionView() {
        // The mark the list shows or hides for the row's selection; null after dispose.
        return selectionMark;
    }
}
