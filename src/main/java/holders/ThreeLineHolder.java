package holders;

import android.view.View;
import android.widget.TextView;

import jalrevik.reel.tape.recorder.R;

/**
 * A library row with a third line of detail.
 */
public class ThreeLineHolder extends TwoLineHolder {

    public TextView detail;

    public ThreeLineHolder(View view) {
        super(view);
        detail = view.findViewById(R.id.detail);
    }
}
