/*
 * Maps sleep timer options to delays, renders share cards and tests points against circles.
 * getDurationMillis multiplies whole minutes by 60,000. render reads the share-card theme from
 * preferences once and caches it in AppSettings. It then builds an album, playlist or track card
 * for the playing track, sizes it and prepares it in the themed context.
 */
package anim;

import app.media.model.SleepTimerOption;

/**
 * How long each sleep timer option runs.
 */
public final class AnimStyles implements app.impression.ImpressionSource, app.render.ImpressionRenderer {
    /** The option's delay in ms; 0 for Disabled. */
    public static long getDurationMillis(SleepTimerOption option) {
        // Switching on a null option throws NullPointerException; Disabled and any option not
        // listed fall through to 0.
        switch (option) {
            case Min01: return 60_000L;
            case Min02: return 2 * 60_000L;
            case Min03: return 3 * 60_000L;
            case Min04: return 4 * 60_000L;
            case Min05: return 5 * 60_000L;
            case Min06: return 6 * 60_000L;
            case Min07: return 7 * 60_000L;
            case Min08: return 8 * 60_000L;
            case Min09: return 9 * 60_000L;
            case Min10: return 10 * 60_000L;
            case Min15: return 15 * 60_000L;
            case Min20: return 20 * 60_000L;
            case Min25: return 25 * 60_000L;
            case Min30: return 30 * 60_000L;
            case Min45: return 45 * 60_000L;
            case Min60: return 60 * 60_000L;
            case Min90: return 90 * 60_000L;
            // Hours are written as minutes: 120 × 60,000 = 7,200,000 ms for two hours.
            case Hour02: return 120 * 60_000L;
            case Hour03: return 180 * 60_000L;
            default: return 0L;
        }
    }

    /**
     * The share card of the kind for the current track (its album, the playlist around it), in the
     * share card theme (AppSettings "ImpressionTheme") and prepared at the size.
     */
    @Override
    public impressioncore.Impression render(android.content.Context context, app.model.Impression impression, int width, int height) {
        // The preference is read only on the first render; a later change to the stored value is
        // not seen while impressionThemeLoaded stays true.
        if (!settings.AppSettings.impressionThemeLoaded) {
            settings.AppSettings.impressionTheme = settings.AppSettings.prefs.getInt("ImpressionTheme", -1);
            settings.AppSettings.impressionThemeLoaded = true;
        }
        // The default -1, or 0, leaves the caller's context unchanged; only a positive style id
        // gets a theme wrapper.
        android.content.Context themed = settings.AppSettings.impressionTheme > 0
                ? new android.view.ContextThemeWrapper(context, settings.AppSettings.impressionTheme) : context;
        host.Host host = new host.Host(themed);
        model.Track track = app.playback4.PlaybackService.currentTrack;
        impressioncore.Impression card;
        // TypeB and TypeC pick the album and playlist cards; every other kind falls back to the
        // track card.
        switch (impression) {
            case TypeB:
                card = new app.impression.AlbumImpression(host, -1, -1, track);
                break;
            case TypeC:
                card = new app.impression.PlaylistImpression(host, -1, -1, session.AppSession.tracks, track);
                break;
            default:
                card = new app.impression.TrackImpression(host, -1, -1, track);
                break;
        }
        // Width and height are assigned after construction and before prepare runs.
        card.width = width;
        card.height = height;
        card.prepare(themed);
        return card;
    }

    /** Whether the point x, y lies in the circle (edge included). */
    public static boolean isPointInCircle(int centerX, int centerY, int radius, int x, int y) {
        // The squares are taken in long, so a radius of 50,000 (2,500,000,000 when squared) stays
        // exact. For example, centre (0,0), radius 5 and point (3,4) give 9 + 16 = 25 ≤ 25, which
        // counts as inside.
        long dx = x - centerX;
        long dy = y - centerY;
        return dx * dx + dy * dy <= (long) radius * radius;
    }
}
