/*
 * Immutable theme choice: an id and a title resource, with every entry pointing at the same
 * pref_theme_entries array.
 */
package app.themepicker;

import jalrevik.reel.tape.recorder.R;

public final class ThemeEntry {

    public final int themeId;

    public final int titleResId;

    public final int entriesResId;

    public ThemeEntry(int themeValue, int titleResId) {
        this.themeId = themeValue;
        this.titleResId = titleResId;
        this.entriesResId = R.array.pref_theme_entries;
    }

}
