/*
 * Click listener for the optional back button in BaseListFragment; each click calls the fragment's
 * onBackClicked.
 */
package app.playlist;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final BaseListFragment fragment;

    public BackClickListener(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    @Override
    public final void onClick(View view) {
        int obj = BaseListFragment.NO_POSITION;
        this.fragment.onBackClicked();
    }
}
