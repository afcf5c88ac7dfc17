package jalrevik.reel.tape.recorder;

import android.content.ContentUris;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import jalrevik.host.MediaStoreStandIn;

/**
 * The host's media part for a folder of audio files: the MediaStore stand-in serves them, and
 * Robolectric's MediaPlayer learns each one's duration (under its path, file uri and content uri), and
 * so does its MediaMetadataRetriever (under the path); the MediaPlayer also learns the length of the app's
 * wind sound in its assets.
 */
public final class StartMedia {
    public static MediaStoreStandIn serve(Context context, File folder) {
        MediaStoreStandIn.folder = folder;
        MediaStoreStandIn provider = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStoreStandIn.AUTHORITY);
        for (MediaStoreStandIn.Entry entry : provider.entries) {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) entry.durationMs, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(entry.file.getAbsolutePath()), info);
            ShadowMediaMetadataRetriever.addMetadata(entry.file.getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(entry.durationMs));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(entry.file)), info);
            Uri content = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, entry.id);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, content), info);
        }
        try {
            // The app's own sound in its assets (the wind effect), opened by file descriptor.
            long offset = context.getAssets().openFd("sounds/rewind_sound_fx_low.mp3").getStartOffset();
            DataSource.setFileDescriptorTransform((fd, start) -> "asset@" + start);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + offset), new ShadowMediaPlayer.MediaInfo(500, 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return provider;
    }
}
