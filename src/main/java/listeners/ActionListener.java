package listeners;

import android.view.View;

/**
 * Hears a tap on a button inside a list row or popup cell, with the row's position.
 */
public interface ActionListener {

    void onActionClick(View view, int position);
}
