package holders;

import android.view.View;
import android.widget.TextView;

import jalrevik.reel.tape.recorder.R;

/**
 * A song row: title, artist, album and, where the layout has it, the duration.
 */
public class SongHolder extends ThreeLineHolder {

    public TextView durationView;

    public SongHolder(View view) {
        super(view);
        durationView = view.findViewById(R.id.duration);
    }
}
