/*
 * Shows a song's lyrics, read from the USLT frames of its MP3's ID3v2 tag. SongInfoFragment calls
 * onInfoLoaded once its info load ends, and that starts LoadLyricsTask on the thread pool. The
 * task reads filePath off the UI thread, then shows the lyrics text or an empty layout. E0 hooks
 * up the scroll, touch and web-search listeners after the parent setup has run.
 */
package app.library;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.i2_2;
import androidx.core.widget.NestedScrollView;

import java.io.IOException;

import id3.Frame;
import id3.FrameSet;
import id3.Id3v2Tag;
import id3.InvalidDataException;
import id3.LyricsFrameData;
import id3.Mp3File;
import id3.UnsupportedTagException;
import logging.ErrorLogger;
import settings.ImpressionPrefs;
import ui.callback.ScrollListener;
import util.result.TaskResult;

public class LyricsFragment extends SongInfoFragment {
    public static final int DEFAULT_FLAG3;
    /**
     * Read by SheetTouchListener: while false, every touch-down asks the parent not to intercept.
     * The constructor sets it to true.
     */
    public boolean scrollInterceptEnabled;

    public final class LoadLyricsTask extends AsyncTask<Void, Void, TaskResult<String>> {
        /**
         * Returns the text of the first USLT frame that parses. It returns null when there is no
         * v2 tag, the tag is obsolete, no USLT frames exist or none parse.
         */
        public final String readLyrics() throws IOException, InvalidDataException, UnsupportedTagException {
            String text = null;
            Mp3File mp3File = new Mp3File(LyricsFragment.this.filePath);
            if (mp3File.id3v2Tag != null) {
                Id3v2Tag abstractID3v2Tag = mp3File.id3v2Tag;
                if (!abstractID3v2Tag.obsolete) {
                    FrameSet lyricsFrame = (FrameSet) abstractID3v2Tag.frameSets.get("USLT");
                    LyricsFrameData lyricsData = null;
                    if (lyricsFrame != null) {
                        for (Frame lyricsEntry : lyricsFrame.frames) {
                            try {
                                // A frame that throws InvalidDataException is skipped, and the
                                // next one is tried. The first successful parse ends the loop.
                                lyricsData = new LyricsFrameData(abstractID3v2Tag.unsynchronised(), lyricsEntry.data);
                            } catch (InvalidDataException ignored) {}
                            if (lyricsData != null) {
                                break;
                            }
                        }
                    }
                    if (lyricsData != null) {
                        text = lyricsData.text.toString();
                    }
                }
            }
            return text;
        }

        @Override // android.os.AsyncTask
        public final TaskResult<String> doInBackground(Void[] voidArr) {
            try {
                // Below API 26 the tag is never read, so the result is null and the empty layout
                // is shown.
                if (Build.VERSION.SDK_INT >= 26) {
                    return new TaskResult<>(readLyrics());
                }
                return new TaskResult<>(null);
            } catch (Exception ex) {
                // Failures travel in the TaskResult so that onPostExecute, on the UI thread, can
                // show the empty layout and log them.
                return new TaskResult<>(ex);
            }
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(TaskResult<String> result) {
            try {
                ((NestedScrollView) LyricsFragment.this.binding.lyrics.scrollView).setVisibility(4);
                ((LinearLayout) LyricsFragment.this.binding.lyrics.loadingLayout).setVisibility(4);
                ((LinearLayout) LyricsFragment.this.binding.lyrics.emptyLayout).setVisibility(4);
                // All three layouts were just hidden (4 is INVISIBLE), so exactly one is shown now
                // (0 is VISIBLE). Non-empty lyrics show the text; null or "" shows the empty
                // layout.
                if (result.exception == null) {
                    String str = result.result;
                    if (!TextUtils.isEmpty(str)) {
                        ((NestedScrollView) LyricsFragment.this.binding.lyrics.scrollView).setVisibility(0);
                        ((TextView) LyricsFragment.this.binding.lyrics.lyricsText).setText(str);
                    } else {
                        ((LinearLayout) LyricsFragment.this.binding.lyrics.emptyLayout).setVisibility(0);
                    }
                    return;
                }
                ((LinearLayout) LyricsFragment.this.binding.lyrics.emptyLayout).setVisibility(0);
                ErrorLogger.log(result.exception);
            } catch (Exception ex) {
                ((LinearLayout) LyricsFragment.this.binding.lyrics.emptyLayout).setVisibility(0);
                ErrorLogger.log(ex);
            }
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            try {
                ((NestedScrollView) LyricsFragment.this.binding.lyrics.scrollView).setVisibility(4);
                ((LinearLayout) LyricsFragment.this.binding.lyrics.loadingLayout).setVisibility(0);
                ((LinearLayout) LyricsFragment.this.binding.lyrics.emptyLayout).setVisibility(4);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    static {
        DEFAULT_FLAG3 = 0;
    }

    public LyricsFragment() {
        this.scrollInterceptEnabled = true;
    }

    @Override
    public final void E0() {
        // The parent chain runs first: FileBackedFragment reads the arguments and SongListFragment
        // starts the song list load. The end of that load later leads to onInfoLoaded here.
        super.E0();
        try {
            ((NestedScrollView) this.binding.lyrics.scrollView).setOnScrollChangeListener(new ScrollListener(this));
            ((NestedScrollView) this.binding.lyrics.scrollView).setOnTouchListener(new SheetTouchListener(this));
            ((Button) this.binding.lyrics.searchButton).setOnClickListener(new WebSearchClickListener(this));
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override // app.library.SongInfoFragment
    public final void onInfoLoaded() {
        try {
            // SheetSlideListener sets this flag on the first full expansion of the sheet. Until
            // then, an i2_2 runnable with code 5 is posted to run 1000 ms later on the main
            // thread.
            if (!ImpressionPrefs.prefs.getBoolean("SwipeUpSecondNotificationAccepted", false)) {
                new Handler().postDelayed(new i2_2(5, this), 1000L);
            }
            // Runs only after the info load, so filePath has come from the arguments or been
            // resolved from uri. Each call starts a new task.
            new LoadLyricsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}
