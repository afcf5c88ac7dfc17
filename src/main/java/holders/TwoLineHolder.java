package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.views.Views.CustomImageButton;

import app.thumbnail.ThumbnailTask;
import jalrevik.reel.tape.recorder.R;

/**
 * The views of a library row or tile with a title and a subtitle, plus its art, the row button
 * and the selection mark, and the art's running load.
 */
public class TwoLineHolder implements ItemTag {

    public TextView title;
    public TextView subtitle;
    public ImageView artView;
    public CustomImageButton selectButton;
    public ImageView selectIcon;
    public ThumbnailTask task;

    public TwoLineHolder(View view) {
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        artView = view.findViewById(R.id.image);
        selectButton = view.findViewById(R.id.btn_select);
        selectIcon = view.findViewById(R.id.select_icon);
    }

    /** Stops the art load of the row's previous item. */
    public void reset() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public final View getSelectionView() {
        return selectIcon;
    }
}
