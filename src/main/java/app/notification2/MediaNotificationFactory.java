/*
 * Builds the playback notification for the media service from a SessionState. It takes its title
 * and subtitle from the current track or from welcome text, and can add previous, play/pause, next
 * and exit actions. Its large icon comes from album art or a bundled cover. When controls are
 * enabled it also pushes MediaSession metadata and playback state and applies MediaStyle. Each
 * action starts MediaPlayerService with a prefixed action name, and loadArtwork serves both the
 * large icon and the metadata album art.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.google.android.gms.internal.ads.u_2;
import com.syterel.jalrevik.Activities.ShowcaseActivity;
import com.syterel.jalrevik.App;
import com.syterel.jalrevik.MediaPlayer.MediaPlayerService;

import app.notification.BaseNotificationFactory;
import app.playback.broadcast.PrefixUtils;
import app.playback2.PlaybackState2;
import app.playback5.SessionState;
import app.media.model.ArtworkStyle;
import app.thumbnail2.ThumbnailLoader;
import androidx.core.content.ContextCompat;
import model.Track;
import settings.AppSettings;

import jalrevik.reel.tape.recorder.R;

public final class MediaNotificationFactory extends BaseNotificationFactory {
    /**
     * Request code 0 is shared, but PendingIntent matching compares the intent action, so PREV,
     * NEXT, TOGGLE_PLAYBACK and EXIT each get a separate PendingIntent.
     */
    public static PendingIntent createActionIntent(Service service, String intentAction) {
        Intent actionIntent = new Intent(App.getAppContext(), MediaPlayerService.class);
        actionIntent.setAction(PrefixUtils.withPrefix(intentAction));
        return PendingIntent.getService(service, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns album art only when settings select album covers and a track exists. Otherwise, or
     * if loading yields null, it falls back to a bundled drawable, and it returns null only when
     * that drawable cannot be loaded.
     */
    public static Bitmap loadArtwork(Track track) {
        Bitmap cover = null;

        ArtworkStyle coverStyle = AppSettings.getArtworkStyle();
        if (coverStyle == ArtworkStyle.AlbumCovers && track != null) {
            cover = ThumbnailLoader.loadBitmap(track, new Size(192, 192), 4);
        }

        if (cover == null) {
            Context context = App.getAppContext();
            // Without a track the seed is 0, which picks the first cover on Android O and later.
            long seed = track != null ? track.musicId : 0;

            int resourceId;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Example: musicId 10 gives 10 % 4 = 2, the third cover; a negative id gives a
                // negative remainder and lands on the fourth.
                int variant = (int) (seed % 4);
                if (variant == 0) {
                    resourceId = R.drawable.ic_notification_cover_01;
                } else if (variant == 1) {
                    resourceId = R.drawable.ic_notification_cover_02;
                } else if (variant == 2) {
                    resourceId = R.drawable.ic_notification_cover_03;
                } else resourceId = R.drawable.ic_notification_cover_04;
            } else resourceId = R.drawable.ic_notification_cover_lo;

            BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, resourceId);
            cover = drawable != null ? drawable.getBitmap() : null;
        }

        return cover;
    }

    public MediaNotificationFactory() {
    }

    @Override
    public final Notification.Builder buildNotification(Service service, SessionState state) {
        // start activity intent
        Intent activityIntent = new Intent(service, ShowcaseActivity.class);
        // FLAG_UPDATE_CURRENT keeps one activity PendingIntent for request 0 and refreshes it on
        // every rebuild; recent Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE on new
        // PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int appVersion = Build.VERSION.SDK_INT;

        Notification.Builder notificationBuilder;
        Context appContext = service.getApplicationContext();
        // On O and later the builder must name a channel; this id matches the one
        // NotificationChannels creates, and that channel must exist before the notification is
        // posted.
        if (appVersion >= Build.VERSION_CODES.O)
            notificationBuilder = new Notification.Builder(appContext, "com.syterel.jalrevik.media.service");
        else notificationBuilder = new Notification.Builder(appContext);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setOngoing(true);

        Track track = state.currentSong;

        String contentSubtitle;

        if (track != null) {
            notificationBuilder.setContentTitle(track.title);

            contentSubtitle = track.artist;
            // The album is appended only when both artist and album are non-empty, giving "Artist
            // - Album"; otherwise the artist alone is shown, even if empty.
            if (!TextUtils.isEmpty(contentSubtitle) && !TextUtils.isEmpty(track.album))
                contentSubtitle = String.format("%s - %s", contentSubtitle, track.album);
        } else {
            Resources resources = App.instance.getResources();

            // The two strings are joined without a separator, so any spacing must come from the
            // resources.
            String title = resources.getString(R.string.notification_welcome) + resources.getString(R.string.app_name);
            notificationBuilder.setContentTitle(title);

            contentSubtitle = resources.getString(R.string.notification_tap_to_open);
        }

        notificationBuilder.setContentText(contentSubtitle);

        // notification actions
        PlaybackState2 playerState = state.playbackState;

        boolean isPlaying = playerState == PlaybackState2.Playing;

        // Action order matters: the compact MediaStyle view below shows indices 0 to 2, which are
        // previous, play/pause and next, while exit appears only in the expanded view.
        if (AppSettings.isNotificationControlsEnabled()) {
            Context context = App.instance;
            Resources resources = context.getResources();

            notificationBuilder.addAction(android.R.drawable.ic_media_previous, resources.getString(R.string.action_previous), createActionIntent(service, "PREV"));
            // The middle action flips with the state: a pause icon with the stop label while
            // playing, and a play icon and label otherwise.
            notificationBuilder.addAction(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                    resources.getString(isPlaying ? R.string.action_stop : R.string.action_play),
                    createActionIntent(service, "TOGGLE_PLAYBACK"));
            notificationBuilder.addAction(android.R.drawable.ic_media_next, resources.getString(R.string.action_next), createActionIntent(service, "NEXT"));
            notificationBuilder.addAction(R.drawable.ic_media_close, resources.getString(R.string.action_exit), createActionIntent(service, "EXIT"));

            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        // notification icon
        Bitmap notificationIcon = loadArtwork(track);
        if (notificationIcon != null)
            notificationBuilder.setLargeIcon(notificationIcon);

        // media style
        if (AppSettings.isNotificationControlsEnabled()) {
            boolean modernOs;
            try {
                // Media styling is skipped for one manufacturer's devices only on Android 5.0 and
                // 5.1. Any other manufacturer or version counts as modern, and so does a failure
                // reading the manufacturer.
                modernOs = !Build.MANUFACTURER.toUpperCase().contains("HUAWEI") || appVersion != Build.VERSION_CODES.LOLLIPOP && appVersion != Build.VERSION_CODES.LOLLIPOP_MR1;
            } catch (Exception ignored) {
                modernOs = true;
            }

            if (modernOs) {
                MediaSession session = state.session;

                // metadata
                MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                // Without a current song an empty metadata set is still pushed, replacing what the
                // session held before.
                if (state.currentSong != null) {
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_MEDIA_ID, String.valueOf(state.currentSong.musicId));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        metadataBuilder.putString(MediaMetadata.METADATA_KEY_MEDIA_URI, state.currentSong.getUri().toString());
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_ARTIST, state.currentSong.artist);
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, state.currentSong.artist);
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_ALBUM, state.currentSong.album);
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, state.currentSong.title);
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, state.currentSong.title);
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, state.currentSong.artist);
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_DESCRIPTION, state.currentSong.album);
                    metadataBuilder.putLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER, state.currentSong.position);
                    // Duration is reported only while playing or paused; in any other state it is
                    // -1.
                    metadataBuilder.putLong(MediaMetadata.METADATA_KEY_DURATION, playerState == PlaybackState2.Playing || playerState == PlaybackState2.Paused ? state.currentSong.duration : -1);
                    // Artwork is loaded a second time here, and only while playing with metadata
                    // artwork enabled.
                    if (state.playbackState == PlaybackState2.Playing && AppSettings.isMetadataArtworkEnabled()) {
                        Bitmap statusIcon = loadArtwork(state.currentSong);
                        metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, statusIcon);
                    }
                }
                session.setMetadata(metadataBuilder.build());

                // The session state defaults to 2: a playbackState ordinal of 2 becomes 1, ordinal
                // 4 becomes 3, and every other ordinal keeps 2. The state is pushed only when a
                // song exists.
                int playbackState = 2;
                if (state.currentSong != null) {
                    switch (state.playbackState.ordinal()) {
                        case 2:
                            playbackState = 1;
                            break;
                        case 4:
                            playbackState = 3;
                            break;
                    }

                    session.setPlaybackState(SessionState.buildPlaybackState(playbackState, state.position));
                }

                Notification.MediaStyle mediaStyle = new Notification.MediaStyle()
                        .setMediaSession(session.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2);

                notificationBuilder.setStyle(mediaStyle);

                if (state.currentSong != null)
                    notificationBuilder.setSubText(String.format("[%s]", u_2.l(state.currentSong.duration)));

                // The accent color comes from Resources.getColor without a theme, and
                // VISIBILITY_PUBLIC lets the full content show on the lock screen.
                notificationBuilder.setColor(App.instance.getResources().getColor(R.color.gunmetalGray));
                notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
        }

        return notificationBuilder;
    }

    /**
     * The factory holds no resources, so there is nothing to release.
     */
    @Override
    public final void dispose() {
    }
}
