/*
 * Base activity that, in onCreate, loads theme assets and colors and then inflates the layout
 * given by getLayoutResId. A static count of live instances decides when the shared ThemeAssets
 * images are released. Only the destroy that brings the count to zero recycles the background and
 * clears the cover fields. Errors in either step are logged, not rethrown.
 */
package app.base;

import android.os.Bundle;

import graphics.BitmapUtils;
import logging.ErrorLogger;
import app.theme.ThemeAssets;
import app.theme.ThemeColors;

public abstract class ContentActivity extends ImmersiveActivity {

    /**
     * Shared by all subclasses. It is incremented in onCreate and decremented in onDestroy, so
     * with two open activities the first destroy takes it from 2 to 1 and frees nothing.
     */
    private static int liveActivityCount = 0;

    /*
     * Abstract methods.
     */

    public abstract int getLayoutResId();


    /*
     * Overridden ImmersiveActivity methods.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveActivityCount++;

        try {
            ThemeAssets.load(getTheme());
            ThemeColors.load(getTheme());

            // getLayoutResId is called here, inside super.onCreate of any subclass, so it must not
            // depend on state the subclass sets up after calling super.
            setContentView(getLayoutResId());
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // ThemeAssets fields are static. They are released when the last ContentActivity is
            // destroyed, and the next activity's onCreate loads them again.
            liveActivityCount--;
            if (liveActivityCount == 0) {
                BitmapUtils.recycleBitmap(ThemeAssets.background);
                ThemeAssets.coverSong = null;
                ThemeAssets.coverArtist = null;
                ThemeAssets.coverAlbum = null;
                ThemeAssets.coverFolder = null;
                ThemeAssets.coverGenre = null;
                ThemeAssets.coverEmptyLarge = null;
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
        super.onDestroy();
    }
}
