package jalrevik.reel.tape.recorder;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import jalrevik.host.MediaStoreStandIn;

/**
 * The host's part of a device's media library, for the start and the tests: registers the MediaStore
 * stand-in for a folder of audio files under the authority "media", and tells Robolectric's
 * MediaPlayer and MediaMetadataRetriever what the device would read from each file (its duration
 * and tags), under each form the app opens it by (content uri, file path, file uri).
 */
public final class StartMedia {
    private StartMedia() {
    }

    public static MediaStoreStandIn serve(Context context, File folder) {
        MediaStoreStandIn.folder = folder;
        MediaStoreStandIn provider = new MediaStoreStandIn();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStoreStandIn.AUTHORITY;
        provider.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(MediaStoreStandIn.AUTHORITY, provider);
        for (MediaStoreStandIn.Entry entry : provider.entries) {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo((int) entry.durationMs, 0);
            Uri content = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, entry.id);
            String path = entry.file.getAbsolutePath();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, content), media);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), media);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(entry.file)), media);
            tag(path, MediaMetadataRetriever.METADATA_KEY_TITLE, entry.title);
            tag(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, entry.artist);
            tag(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, entry.album);
            tag(path, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, entry.albumArtist);
            tag(path, MediaMetadataRetriever.METADATA_KEY_GENRE, entry.genre);
            tag(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(entry.durationMs));
            if (entry.track > 0) tag(path, MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER, String.valueOf(entry.track));
            if (entry.year > 0) tag(path, MediaMetadataRetriever.METADATA_KEY_YEAR, String.valueOf(entry.year));
        }
        return provider;
    }

    private static void tag(String path, int key, String value) {
        if (value != null && !value.startsWith("<unknown>")) {
            ShadowMediaMetadataRetriever.addMetadata(path, key, value);
        }
    }
}
