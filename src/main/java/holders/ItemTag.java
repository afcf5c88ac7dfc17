package holders;

import android.view.View;

/**
 * The tag of a list row: gives the view that shows the row's selection mark.
 */
public interface ItemTag {

    View getSelectionView();
}
