/*
 * Loads the current song's metadata and shows it in the details panel. Once SongListFragment
 * reports its list loaded, LoadInfoTask resolves filePath (from uri when it is empty) and extracts
 * a SongInfo on the thread pool. It then stores the result in track and calls showInfo on the UI
 * thread. showInfo hides every row without a value, and hides each group whose two rows are both
 * hidden. onInfoLoaded is called in a finally block, so subclasses such as LyricsFragment start
 * their own loading whatever the outcome.
 */
package app.library;

import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.u_2;
import databinding.FavoritesDetailsBinding;
import app.storage.UriResolver;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import ui.callback.PostRunnable;
import util.result.TaskResult;

public abstract class SongInfoFragment extends SongListFragment {
    public static final int DEFAULT_FLAG2;

    /**
     * Hides the row (8 is GONE) and shows it with the text only for a non-empty string. Null and
     * "" both leave it hidden.
     */
    public static void setOptionalText(LinearLayout viewGroupHeaderMetadataRow1, TextView textViewAlbumArtist, String str) {
        viewGroupHeaderMetadataRow1.setVisibility(8);
        if (!TextUtils.isEmpty(str)) {
            textViewAlbumArtist.setText(str);
            viewGroupHeaderMetadataRow1.setVisibility(0);
        }
    }

    public abstract void onInfoLoaded();

    @Override // app.library.SongListFragment
    public final void onSongsLoaded() {
        try {
            new LoadInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void showInfo(SongInfo songInfo) {
        FavoritesDetailsBinding details = this.binding.details;
        View layoutTrackCoreMetadata = details.titleRow;
        TextView textTitleAndDuration = details.titleText;
        String title = songInfo.title;
        long duration = songInfo.duration;
        boolean genreGroupVisible = true;
        try {
            layoutTrackCoreMetadata.setVisibility(8);
            if (!TextUtils.isEmpty(title)) {
                // The colour comes from the theme attribute attrBottomSheetForegroundColor. The
                // duration text is two spaces plus the formatted duration in brackets.
                int themeColor = BitmapUtils.getThemeColor(R.attr.attrBottomSheetForegroundColor, k0.getContext().getTheme());
                String durationText = String.format("  [%s]", u_2.l(duration));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(title);
                spannableStringBuilder.append(durationText);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The title is bold (style 1) in the theme
                // colour, and the duration is normal (style 0) in the same colour at alpha 128. A
                // four-character title with an eight-character duration part gives spans 0..4 and
                // 4..12.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(themeColor), 0, title.length(), 33);
                spannableStringBuilder.setSpan(new StyleSpan(1), 0, title.length(), 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.argb(128, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor))), title.length(), title.length() + durationText.length(), 33);
                spannableStringBuilder.setSpan(new StyleSpan(0), title.length(), title.length() + durationText.length(), 33);
                textTitleAndDuration.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                layoutTrackCoreMetadata.setVisibility(0);
            }
        } catch (Exception ex) {
            // If building the styled text fails, the title is shown plain, without the duration.
            ErrorLogger.log(ex);
            if (!TextUtils.isEmpty(title)) {
                textTitleAndDuration.setText(title);
                layoutTrackCoreMetadata.setVisibility(0);
            }
        }
        // Each string field goes through setOptionalText, so an empty value hides its row. The row
        // each one fills follows the binding field names.
        String artist = songInfo.artist;
        setOptionalText(details.artistRow, details.artistText, artist);
        String album = songInfo.album;
        setOptionalText(details.albumRow, details.albumText, album);
        String genre = songInfo.genre;
        setOptionalText(details.genreRow, details.genreText, genre);
        String lyricist = songInfo.path;
        setOptionalText(details.pathRow, details.pathText, lyricist);
        String publisher = songInfo.publisher;
        setOptionalText(details.publisherRow, details.publisherText, publisher);
        String copyright = songInfo.copyright;
        setOptionalText(details.copyrightRow, details.copyrightText, copyright);
        String composer = songInfo.composer;
        setOptionalText(details.composerRow, details.composerText, composer);
        // A year of 0 or less becomes null, so its row stays hidden.
        String year = songInfo.year > 0 ? String.valueOf(songInfo.year) : null;
        setOptionalText(details.yearRow, details.yearText, year);
        String format = songInfo.bitrate;
        setOptionalText(details.bitrateRow, details.bitrateText, format);
        int trackNumber = songInfo.track;
        // The track number is an int, so it is handled inline: 0 or less keeps the row hidden.
        details.trackNumberRow.setVisibility(8);
        if (trackNumber > 0) {
            details.trackNumberText.setText(String.valueOf(trackNumber));
            details.trackNumberRow.setVisibility(0);
        }
        String discNumber = songInfo.sampleRate;
        setOptionalText(details.sampleRateRow, details.sampleRateText, discNumber);
        String comment = songInfo.size;
        setOptionalText(details.sizeRow, details.sizeText, comment);
        // Groups must be set after their rows, because they read the rows' visibility; a group is
        // gone only when both of its rows are not VISIBLE. Year and sample rate share discGroup,
        // track number and bitrate share trackGroup, and genre and size share genreGroup.
        int discGroupVisibility = ((details.sampleRateRow.getVisibility() != 0) && (details.yearRow.getVisibility() != 0)) ? 8 : 0;
        details.discGroup.setVisibility(discGroupVisibility);
        int trackGroupVisibility = ((details.trackNumberRow.getVisibility() != 0) && (details.bitrateRow.getVisibility() != 0)) ? 8 : 0;
        details.trackGroup.setVisibility(trackGroupVisibility);
        if ((details.genreRow.getVisibility() != 0) && (details.sizeRow.getVisibility() != 0)) {
            genreGroupVisible = false;
        }
        details.genreGroup.setVisibility(genreGroupVisible ? 0 : 8);
        details.albumArtistRow.setVisibility(8);
        // Album artist shows only when it is non-empty and differs from artist; if both are "X",
        // the row stays gone.
        if (!(TextUtils.isEmpty(songInfo.albumArtist) || songInfo.albumArtist.equals(songInfo.artist))) {
            String albumArtist = songInfo.albumArtist;
            setOptionalText(details.albumArtistRow, details.albumArtistText, albumArtist);
        }
    }

    public final class LoadInfoTask extends AsyncTask<Void, Void, TaskResult<SongInfo>> {
        public LoadInfoTask() {
        }

        @Override // android.os.AsyncTask
        public final TaskResult<SongInfo> doInBackground(Void[] voidArr) {
            try {
                // A file_path argument wins. Otherwise the path is resolved from uri and stored in
                // filePath, where LyricsFragment reads it later. A null uri makes Uri.parse throw,
                // and that becomes the task's exception.
                if (!TextUtils.isEmpty(SongInfoFragment.this.filePath)) {
                    SongInfoFragment.this.filePath = SongInfoFragment.this.filePath;
                } else {
                    SongInfoFragment.this.filePath = UriResolver.resolvePath(SongInfoFragment.this.requireContext(), Uri.parse(SongInfoFragment.this.uri), false);
                }
                SongInfo info = MetadataExtractor.extractTrackInfo(SongInfoFragment.this.filePath);
                return new TaskResult<>(info);
            } catch (Exception ex) {
                return new TaskResult<>(ex);
            }
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(TaskResult<SongInfo> result) {
            SongInfo info;
            try {
                // All three panels are hidden first, so each outcome below shows exactly one.
                SongInfoFragment.this.binding.details.contentLayout.setVisibility(4);
                SongInfoFragment.this.binding.details.loadingLayout.setVisibility(4);
                SongInfoFragment.this.binding.details.emptyLayout.setVisibility(4);
                if (result.exception == null) {
                    if ((info = (SongInfo) result.result) != null) {
                        SongInfoFragment.this.binding.details.contentLayout.setVisibility(0);
                        int i = SongInfoFragment.DEFAULT_FLAG2;
                        try {
                            // track is set before showInfo because WebSearchClickListener reads
                            // it. showInfo failures are caught here so the posted step below still
                            // runs.
                            SongInfoFragment.this.track = info;
                            SongInfoFragment.this.showInfo(SongInfoFragment.this.track);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                        try {
                            // The PostRunnable with code 1 is posted to the view in L, so it runs
                            // after this callback returns. With no view, this step is skipped.
                            View view = SongInfoFragment.this.L;
                            if (view != null) {
                                view.post(new PostRunnable(SongInfoFragment.this, view, 1));
                            }
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    } else {
                        SongInfoFragment.this.binding.details.emptyLayout.setVisibility(0);
                    }
                } else {
                    SongInfoFragment.this.binding.details.emptyLayout.setVisibility(0);
                    ErrorLogger.log(result.exception);
                }
            } catch (Exception ex) {
                SongInfoFragment.this.binding.details.emptyLayout.setVisibility(0);
                ErrorLogger.log(ex);
            } finally {
                // Runs on every path, including failures in the view updates above.
                SongInfoFragment.this.onInfoLoaded();
            }
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            try {
                SongInfoFragment.this.binding.details.contentLayout.setVisibility(4);
                SongInfoFragment.this.binding.details.loadingLayout.setVisibility(0);
                SongInfoFragment.this.binding.details.emptyLayout.setVisibility(4);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    static {
        DEFAULT_FLAG2 = 0;
    }
}
