/*
 * Raises the height of the grip_bottom view to the title_column_width dimension when h_2.t of the
 * default display returns 1 and h_2.u returns less than about 1.789. Otherwise, or when the view
 * has no grip_bottom child, the layout is left untouched.
 */
package app.window;

import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.h_2;

import jalrevik.reel.tape.recorder.R;

public final class GripHelper {
    public static void adjustGripHeight(FragmentActivity activity, View view) {
        View findViewById = view.findViewById(R.id.grip_bottom);
        if (findViewById != null) {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            if (h_2.t(defaultDisplay) == 1 && h_2.u(defaultDisplay) < 1.788888888888889d) {
                // The cast requires the grip's parent to be a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById.getLayoutParams();
                layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.title_column_width);
                findViewById.setLayoutParams(layoutParams);
            }
        }
    }
}
