package settings;

import android.content.SharedPreferences;

/**
 * Settings kept in the SharedPreferences file "UserSettings"; jalrevik.util.AppUtils.initialize opens it.
 */
public final class AppSettings {
    public static SharedPreferences prefs;

    public static boolean tabletLayout;
    /** Set once tabletLayout holds the stored value; ShowcaseActivity clears it on each start. */
    public static boolean amloaded;

    /**
     * The tablet layout: the pager's outer pages (playlist, side panel) change places and the side
     * panel lists its pages in reverse ("TabletLayout").
     */
    public static boolean isTabletLayout() {
        if (!amloaded) {
            tabletLayout = prefs.getBoolean("TabletLayout", false);
            amloaded = true;
        }
        return tabletLayout;
    }

    /** Hide the system bars ("ImmersiveMode"). */
    public static boolean isImmersiveMode() {
        return prefs.getBoolean("ImmersiveMode", false);
    }

    /** Hide the status bar ("FullScreen"). */
    public static boolean isFullScreen() {
        return prefs.getBoolean("FullScreen", false);
    }

    /** Draw into the display cutout ("DisplayCutout"). */
    public static boolean isNotchAllowed() {
        return prefs.getBoolean("DisplayCutout", false);
    }

    /** Clear the force-not-fullscreen flag when the window gains focus ("FocusClear"). */
    public static boolean isFocusClearEnabled() {
        return prefs.getBoolean("FocusClear", false);
    }

    public static boolean autoPause, autoPauseLoaded, autoPlay, autoPlayLoaded;

    /** Pause when the headset is unplugged or disconnects ("AutoPause"). */
    public static boolean getAutoPause() {
        if (!autoPauseLoaded) {
            autoPause = prefs.getBoolean("AutoPause", true);
            autoPauseLoaded = true;
        }
        return autoPause;
    }

    /** Resume when a headset is plugged in or connects ("AutoPlay"). */
    public static boolean getAutoPlay() {
        if (!autoPlayLoaded) {
            autoPlay = prefs.getBoolean("AutoPlay", false);
            autoPlayLoaded = true;
        }
        return autoPlay;
    }

    public static boolean useEQ, useEQLoaded, bassBoostEnabled, bassBoostEnabledLoaded;

    /** The equalizer on the player's sound ("UseEQ"). */
    public static boolean isEqEnabled() {
        if (!useEQLoaded) {
            useEQ = prefs.getBoolean("UseEQ", false);
            useEQLoaded = true;
        }
        return useEQ;
    }

    /** Bass boost on the player's sound ("BassBoost"). */
    public static boolean isBassBoostEnabled() {
        if (!bassBoostEnabledLoaded) {
            bassBoostEnabled = prefs.getBoolean("BassBoost", false);
            bassBoostEnabledLoaded = true;
        }
        return bassBoostEnabled;
    }

    public static void setBassBoostEnabled(boolean value) {
        bassBoostEnabled = value;
        bassBoostEnabledLoaded = true;
        prefs.edit().putBoolean("BassBoost", value).apply();
    }

    /** The volume page's boost of the music stream by a quarter ("VolumeBoost"). */
    public static boolean volumeBoost, volumeBoostLoaded;
    public static float volume;
    public static boolean volumeLoaded, muted, mutedLoaded, shuffle, shuffleLoaded;

    /** Reads the stored player volume and mute state anew (the service does so when it starts). */
    public static void load() {
        volume = prefs.getFloat("Volume", 1.0f);
        volumeLoaded = true;
        muted = prefs.getBoolean("VolumeMute", false);
        mutedLoaded = true;
    }

    /** The volume bar's fraction 0..1 ("Volume"); the service gets it through u_2.s. */
    public static float getVolume() {
        if (!volumeLoaded) load();
        return volume;
    }

    public static void setVolume(float value) {
        volume = value;
        volumeLoaded = true;
        prefs.edit().putFloat("Volume", value).apply();
    }

    /** The player is muted ("VolumeMute"). */
    public static boolean isMuted() {
        if (!mutedLoaded) load();
        return muted;
    }

    public static void setMuted(boolean value) {
        muted = value;
        mutedLoaded = true;
        prefs.edit().putBoolean("VolumeMute", value).apply();
    }

    /** Shuffle play ("Shuffle"). */
    public static boolean isShuffleOn() {
        if (!shuffleLoaded) {
            shuffle = prefs.getBoolean("Shuffle", false);
            shuffleLoaded = true;
        }
        return shuffle;
    }

    public static void setShuffle(boolean value) {
        shuffle = value;
        shuffleLoaded = true;
        prefs.edit().putBoolean("Shuffle", value).apply();
    }

    // ---- library lists and playlist page (helper C) ----

    /** The layout with the floating button on the right; the mirrored one goes with the tablet layout. */
    public static boolean isStandardLayout() {
        return !isTabletLayout();
    }

    /** Popups placed relative to the content area rather than the window ("CompactLayout"). */
    public static boolean isCompactLayout() {
        return prefs.getBoolean("CompactLayout", false);
    }

    /** The look of drop-down menus ("MenuStyle"). */
    public static int getMenuStyle() {
        return prefs.getInt("MenuStyle", 0);
    }

    /** Covers and thumbnails shown in lists ("ShowThumbnails"). */
    public static boolean isThumbnailEnabled() {
        return prefs.getBoolean("ShowThumbnails", true);
    }

    /** The A-Z column beside the full library lists ("ShowAbcList"). */
    public static boolean getListVisibility() {
        return prefs.getBoolean("ShowAbcList", true);
    }

    /** A list's view mode, list (1) or tiles (2), stored as key + "TileMode". */
    public static int getTileMode(String key, int defaultMode) {
        return prefs.getInt(key + "TileMode", defaultMode);
    }

    public static void saveTileMode(String key, int mode) {
        prefs.edit().putInt(key + "TileMode", mode).apply();
    }

    /** A list's selection mode, stored as key + "SelectionMode" (read by BaseItemAdapter). */
    public static void setSelectionState(String key, boolean active) {
        prefs.edit().putBoolean(key + "SelectionMode", active).apply();
    }

    /** Hears the artist grouping change. */
    public interface GroupModeListener {
        void onGroupModeChanged(app.media.model.ArtistGrouping grouping);
    }

    /** The listeners of the artist grouping. */
    public static final class GroupModeListeners {
        public final java.util.ArrayList<GroupModeListener> listeners = new java.util.ArrayList<>();

        public void addListener(GroupModeListener listener) {
            listeners.add(listener);
        }

        public void removeListener(GroupModeListener listener) {
            listeners.remove(listener);
        }
    }

    public static final GroupModeListeners artistGroupingChanged = new GroupModeListeners();
    public static app.media.model.ArtistGrouping artistGrouping;

    /** Artists listed by song artist or by album artist ("ArtistGrouping", the ordinal). */
    public static app.media.model.ArtistGrouping getArtistGrouping() {
        if (artistGrouping == null) {
            int index = prefs.getInt("ArtistGrouping", 0);
            app.media.model.ArtistGrouping[] values = app.media.model.ArtistGrouping.values();
            artistGrouping = values[index >= 0 && index < values.length ? index : 0];
        }
        return artistGrouping;
    }

    public static void setArtistGrouping(app.media.model.ArtistGrouping grouping) {
        artistGrouping = grouping;
        prefs.edit().putInt("ArtistGrouping", grouping.ordinal()).apply();
        for (GroupModeListener listener : new java.util.ArrayList<>(artistGroupingChanged.listeners)) {
            listener.onGroupModeChanged(grouping);
        }
    }

    /** The playlist's sort order ("PlaylistSortingType", the ordinal); null until read. */
    public static app.media.model.SongSortOrder sortOrder;
    public static boolean sortOrderChanged;

    public static app.media.model.SongSortOrder getSortOrder() {
        if (sortOrder == null) {
            int index = prefs.getInt("PlaylistSortingType", 0);
            app.media.model.SongSortOrder[] values = app.media.model.SongSortOrder.values();
            sortOrder = values[index >= 0 && index < values.length ? index : 0];
        }
        return sortOrder;
    }

    /** The saved playlist last loaded or saved ("UserPlaylistId"), -1 for none. */
    public static int userPlaylistId = -1;
    public static boolean userPlaylistIdLoaded;
    public static boolean userPlaylistChanged;
    /** Show the playback notification ("UseNotifications"; asked below API 26 only). */
    public static boolean useNotifications, useNotificationsLoaded;

    public static app.media.model.SleepTimerOption sleepTimer;

    /** The sleep timer's chosen delay ("SleepTimer", an ordinal of SleepTimerOption). */
    public static app.media.model.SleepTimerOption getSleepTimer() {
        if (sleepTimer == null) {
            app.media.model.SleepTimerOption[] values = app.media.model.SleepTimerOption.values();
            int index = prefs.getInt("SleepTimer", 0);
            sleepTimer = index >= 0 && index < values.length ? values[index] : app.media.model.SleepTimerOption.Disabled;
        }
        return sleepTimer;
    }

    public static void setSleepTimer(app.media.model.SleepTimerOption option) {
        sleepTimer = option;
        prefs.edit().putInt("SleepTimer", option.ordinal()).apply();
    }

    /** How the sleep timer ends playback: "SleepTimerDecreasing", "SleepTimerFadingOut", "SleepTimerWaitTillEnd". */
    public static boolean sleepTimerDecreasing, sleepTimerDecreasingLoaded, sleepTimerFadingOut, sleepTimerFadingOutLoaded,
            sleepTimerWaitTillEnd, sleepTimerWaitTillEndLoaded;

    /** The player volume stays as it is; the sleep timer does not change it ("FixedVolume"). */
    public static boolean isFixedVolume() {
        return prefs.getBoolean("FixedVolume", false);
    }

    /** The notification's cover: album covers or stylized images ("ArtworkStyle", an ordinal). */
    public static app.media.model.ArtworkStyle getArtworkStyle() {
        app.media.model.ArtworkStyle[] values = app.media.model.ArtworkStyle.values();
        int index;
        try {
            index = Integer.parseInt(prefs.getString("ArtworkStyle", "0"));
        } catch (Exception e) {
            index = 0;
        }
        return index >= 0 && index < values.length ? values[index] : values[0];
    }

    /** Playback buttons in the notification ("NotificationControls"). */
    public static boolean isNotificationControlsEnabled() {
        return prefs.getBoolean("NotificationControls", true);
    }

    /** The cover passed to the media session's metadata ("MetadataArtwork"). */
    public static boolean isMetadataArtworkEnabled() {
        return prefs.getBoolean("MetadataArtwork", true);
    }

    /** Sorting skips leading articles ("IgnoreArticles"). */
    public static boolean ignoreArticles, ignoreArticlesLoaded;

    public static boolean repeat, repeatLoaded;

    /** Repeat the playlist ("Repeat"). */
    public static boolean isRepeatOn() {
        if (!repeatLoaded) {
            repeat = prefs.getBoolean("Repeat", false);
            repeatLoaded = true;
        }
        return repeat;
    }

    public static void setRepeat(boolean value) {
        repeat = value;
        repeatLoaded = true;
        prefs.edit().putBoolean("Repeat", value).apply();
    }

    /** The VU meters on the player page ("ShowVUMeters"). */
    public static boolean isVuMeterEnabled() {
        return prefs.getBoolean("ShowVUMeters", false);
    }

    public static void setVuMeterEnabled(boolean value) {
        prefs.edit().putBoolean("ShowVUMeters", value).apply();
    }

    /** The first-run default of the VU meters; a choice the user made already stays. */
    public static void setVuMeterDefault(boolean value) {
        if (!prefs.contains("ShowVUMeters")) {
            setVuMeterEnabled(value);
        }
    }

    /** The album cover on the player page ("ShowAlbumArt"). */
    public static boolean isAlbumArtEnabled() {
        return prefs.getBoolean("ShowAlbumArt", true);
    }

    /** A swipe down on the player expands the notification shade ("ExpandStatusBar"). */
    public static boolean expandStatusBar, expandStatusBarLoaded;

    /**
     * The landscape controls alignment, 1 left or 2 right ("LandscapeControlsAlignment" keeps its
     * index, codec.AlignmentCodec); AlignControlsFragment sets it.
     */
    public static int controlsAlignment;
    public static boolean controlsAlignmentLoaded;

    /** The player's controls stand at the right, so its pop-ups open towards the left. */
    public static boolean isRightAligned() {
        if (!controlsAlignmentLoaded) {
            int index = prefs.getInt("LandscapeControlsAlignment", 1);
            controlsAlignment = codec.AlignmentCodec.valuesFor(2)[index < 0 || index > 1 ? 1 : index];
            controlsAlignmentLoaded = true;
        }
        return controlsAlignment == 2;
    }

    /** Where a tip opens beside its anchor: away from the screen edge the controls stand at. */
    public static int getTipGravity() {
        return isRightAligned() ? android.view.Gravity.START : android.view.Gravity.END;
    }

    /** The VU meters lie horizontally in portrait and stand upright in landscape. */
    public static boolean isVuMeterHorizontal() {
        return com.syterel.jalrevik.App.getAppContext().getResources().getConfiguration().orientation
                != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The lowest animation quality leaves the volume dial unanimated (no level shown). */
    public static boolean isAnimationDisabled() {
        return app.settings2.DisplaySettings.getAnimationQuality() == display.AnimationQuality.ExtraLow;
    }

    // ---- settings screens, dialogs and themes (helper D) ----

    /**
     * The landscape playlist alignment, 1 left or 2 right ("LandscapePlaylistAlignment" keeps its
     * index, codec.AlignmentCodec); AlignControlsFragment sets it.
     */
    public static int playlistAlignment;
    public static boolean playlistAlignmentLoaded;

    public static int getPlaylistAlignment() {
        if (!playlistAlignmentLoaded) {
            int index = prefs.getInt("LandscapePlaylistAlignment", 0);
            playlistAlignment = codec.AlignmentCodec.values(2)[index < 0 || index > 1 ? 0 : index];
            playlistAlignmentLoaded = true;
        }
        return playlistAlignment;
    }

    public static void setUseNotifications(boolean value) {
        useNotifications = value;
        useNotificationsLoaded = true;
        prefs.edit().putBoolean("UseNotifications", value).apply();
    }

    public static void setNotificationControls(boolean value) {
        prefs.edit().putBoolean("NotificationControls", value).apply();
    }

    /** The share card's theme style ("ImpressionTheme"; -1 until DisplaySettings seeds it). */
    public static int impressionTheme = -1;
    public static boolean impressionThemeLoaded;

    public static void setImpressionTheme(int value) {
        impressionTheme = value;
        impressionThemeLoaded = true;
        prefs.edit().putInt("ImpressionTheme", value).apply();
    }

    /** Themes with their textured background rather than a solid colour ("TexturedTheme"). */
    public static boolean isTexturedTheme() {
        return prefs.getBoolean("TexturedTheme", true);
    }

    /** The style of the current theme; the application context takes it too. */
    public static int themeResource;

    public static void setThemeResource(int resId) {
        themeResource = resId;
        com.syterel.jalrevik.App.getAppContext().setTheme(resId);
    }

    /** Keep the screen on while the player shows ("KeepScreenOn"). */
    public static boolean isKeepScreenOn() {
        return prefs.getBoolean("KeepScreenOn", false);
    }

    /** List options compared by GeneralPreferenceFragment.applySettingChanges. */
    public static boolean getListViewOption() {
        return prefs.getBoolean("ListViewOption", false);
    }

    public static boolean getListGroupOption() {
        return prefs.getBoolean("ListGroupOption", false);
    }

    public static boolean getListDetailOption() {
        return prefs.getBoolean("ListDetailOption", false);
    }

    /** Notification options compared by GeneralPreferenceFragment.applySettingChanges. */
    public static boolean getNotificationStyleOption() {
        return prefs.getBoolean("NotificationStyleOption", false);
    }

    public static boolean getNotificationLayoutOption() {
        return prefs.getBoolean("NotificationLayoutOption", false);
    }

    /**
     * Whether the pickers show their "new" labels: only in the app version they were first shown
     * in ("NewLabelVersion", stored on the first call), so an update hides them.
     */
    public static boolean isNewLabelVisible(int versionCode) {
        int shownIn = prefs.getInt("NewLabelVersion", -1);
        if (shownIn == -1) {
            prefs.edit().putInt("NewLabelVersion", versionCode).apply();
            return true;
        }
        return shownIn == versionCode;
    }
}
