/*
 * A concrete LyricsFragment that adds nothing; all behaviour is inherited.
 */
package app.library;

public class LyricsPanelFragment extends LyricsFragment {
}
