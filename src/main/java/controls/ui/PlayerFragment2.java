/*
 * Base player screen that binds the transport keys, labels, cover art and seek bar from one
 * layout. It stays in sync with playback by joining static broadcast lists for service state,
 * track info, position and swipes. v0 inflates and calls bindViews, which joins those lists, and
 * w0 leaves them, so the two must stay paired. Clicks become ServiceCommander actions or persisted
 * AppSettings, while onServiceState drives the reel view, meters, seek bar and play icon. Several
 * methods cast this to PlayerFragment, so those paths only succeed on that subclass.
 */
package controls.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.pb1;
import com.syterel.layouts.Layouts.GestureDetectionFrameLayout;
import com.syterel.jalrevik.App;
import com.syterel.jalrevik.Views.RecorderView.RecorderView;
import com.syterel.views.Views.CustomImageButton;
import com.syterel.views.Views.SeekBars.MusicBar;

import activity.AdBannerActivity;
import anim.AnimStyles;
import animation.AnimationPipelineImpl;
import app.library.list.BaseFragment;
import app.playback.broadcast.BroadcastListeners;
import app.model.Impression;
import services.AdConfig;
import jalrevik.util.AppUtils;
import app.dialog.AlignControlsFragment;
import app.dialog.ShareDialog;
import app.settings2.DisplaySettings;
import graphics.BitmapUtils;
import app.dialog2.HelpOverlayFragment;
import ui.theme.AppHelpers;
import logging.ErrorLogger;
import app.media.model.SeekDirection;
import app.media.model.TransportCommand;
import overlays.OverlayChange;
import app.playback2.PlaybackState2;
import settings.AppSettings;
import settings.ImpressionPrefs;
import jalrevik.reel.tape.recorder.R;
import rendering.RenderingPipelineImpl;
import contracts.Freezable;
import screen.FreezeHost;
import app.ui.fragment.VisibilityAwareFragment;
import seekbars.AnimatedSeekBar;
import app.player.ServiceCommander;
import app.library.FadeOutHelper;
import app.library.FavoritesBottomSheet;
import app.library.LyricsPanelFragment;
import storage.PrefsUtils;
import tasks.DelayedRunnable;
import app.theme.ThemeAssets;
import app.thumbnail.TrackThumbnailTask;
import model.Track;

public abstract class PlayerFragment2 extends BaseFragment implements ReelPlayerView,
        VisibilityAwareFragment, View.OnClickListener, Freezable, BroadcastListeners.ServiceStateListener,
        BroadcastListeners.TrackInfoListener, BroadcastListeners.PositionListener, AnimatedSeekBar.PositionChangeListener, GestureDetectionFrameLayout.SwipeListener {

    public static final int DEFAULT_VALUE;

    /**
     * Inflated root from v0; every lookup in bindViews and updateVuMeterVisibility goes through
     * it.
     */
    public View rootView;
    public GestureDetectionFrameLayout gestureLayout;
    public MusicBar musicBar;
    public ImageView albumCover;
    public Button playButton;
    public Button forwardButton;
    public Button rewindButton;
    public Button nextButton;
    public ToggleButton shuffleToggle;
    public ToggleButton repeatToggle;
    /**
     * Direction used when the Rewinding state arrives; playNext and playPrevious set it and
     * onServiceState reads it to pick the seek animation.
     */
    public SeekDirection seekDirection = SeekDirection.Forward;
    /**
     * Current track, null until the first onTrackInfo after v0; applySongInfo compares its id to
     * skip repeated broadcasts.
     */
    public Track songInfo;
    /**
     * Last state from onServiceState, reset to NotAssigned in v0; onClick and unfreeze branch on
     * it.
     */
    public PlaybackState2 playState;
    /**
     * Obtained in v0 through h_2.m; onClick, unfreeze and the track-change methods send their
     * actions through it.
     */
    public ServiceCommander playerController;
    public TextView artistLabel;
    public TextView trackLabel;
    public TextView albumLabel;
    public ViewGroup notificationLayout;
    public CustomImageButton helpButton;

    /**
     * Trimmed album name last handled by updateAlbumCover; it starts empty so the first call
     * always refreshes the cover.
     */
    public String lastArtPath = "";
    /**
     * Open lyrics sheet; while it is non-null onSwipe opens no other.
     */
    public LyricsPanelFragment songSheet = null;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Subclasses may return another layout, but it must hold every id that bindViews dereferences
     * without a null check.
     */
    public int getLayoutId() {
        return R.layout.fragment_player;
    }

    public void onPlayerSetup() {
    }

    public void onPlayerShown() {
    }

    /**
     * Every view except zoom, help and label layout is used without a null check, so a layout
     * lacking one throws here. The exception is logged, and the broadcast and swipe registrations
     * at the end are then skipped.
     */
    public void bindViews() {
        try {
            gestureLayout = rootView.findViewById(R.id.flPlayer);
            musicBar = rootView.findViewById(R.id.music_bar);
            musicBar.setPositionChangeListener(this);
            albumCover = rootView.findViewById(R.id.img_album_cover);
            albumCover.setOnClickListener(this);
            playButton = rootView.findViewById(R.id.key_play);
            playButton.setOnClickListener(this);
            forwardButton = rootView.findViewById(R.id.key_fwd);
            forwardButton.setOnClickListener(this);
            rewindButton = rootView.findViewById(R.id.key_rwd);
            rewindButton.setOnClickListener(this);
            rootView.findViewById(R.id.key_prev).setOnClickListener(this);
            nextButton = rootView.findViewById(R.id.key_next);
            nextButton.setOnClickListener(this);
            shuffleToggle = rootView.findViewById(R.id.tgl_shuffle);
            shuffleToggle.setOnClickListener(this);
            repeatToggle = rootView.findViewById(R.id.tgl_repeat);
            repeatToggle.setOnClickListener(this);
            artistLabel = rootView.findViewById(R.id.labelArtist);
            trackLabel = rootView.findViewById(R.id.labelTrack);
            albumLabel = rootView.findViewById(R.id.labelAlbum);
            View zoomBtn = rootView.findViewById(R.id.btn_zoom);
            if (zoomBtn != null) zoomBtn.setOnClickListener(this);
            helpButton = rootView.findViewById(R.id.btn_help);
            if (helpButton != null) helpButton.setOnClickListener(this);
            playButton.bringToFront();
            View labelLayout = rootView.findViewById(R.id.label_layout);
            if (labelLayout != null) labelLayout.setOnClickListener(this);
            applyVuMeterSetting();
            updateVuMeterVisibility();
            notificationLayout = rootView.findViewById(R.id.favorites_botton_sheet_notification);
            // Joined last, after all fields are set, so a broadcast cannot reach half-bound views;
            // w0 leaves these four lists.
            BroadcastListeners.serviceStateListeners.add(this);
            BroadcastListeners.trackInfoListeners.add(this);
            BroadcastListeners.positionListeners.add(this);
            GestureDetectionFrameLayout.swipeListeners.add(this);
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * The body runs once per install: the flag is written at the end whether or not a default was
     * stored, including when the activity is null or the checks fail.
     */
    public final void applyVuMeterSetting() {
        if (!ImpressionPrefs.prefs.getBoolean("ShowVUMetersFirstEventApplied", false)) {
            FragmentActivity activity = Z();
            if (activity != null) {
                int dev = com.google.android.gms.internal.ads.h_2.s(activity);
                if (dev == 1) {
                    DisplayMetrics dm = new DisplayMetrics();
                    ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
                    // Pixels divided by density give dp, e.g. a 1080 x 2340 px display at density
                    // 2.75 gives 1080 / 2.75 ≈ 393 dp.
                    float shortestDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
                    // Only phones (shortest side under 600dp) with a tall enough screen get the meters by default
                    if (shortestDp < 600 && !AppUtils.isSupported()) {
                        // The meter default is stored either way, true only when the value from
                        // h_2.u exceeds the threshold.
                        boolean showMeters = com.google.android.gms.internal.ads.h_2.u(activity.getWindowManager().getDefaultDisplay()) > 1.788888888888889;
                        AppSettings.setVuMeterDefault(showMeters);
                    }
                }
            }
            PrefsUtils.putBoolean(ImpressionPrefs.prefs, "ShowVUMetersFirstEventApplied", true);
        }
    }

    /**
     * Builds a share dialog offering three impressions and applies the accent from AdConfig when
     * one is available. It shows the dialog under the tag "share", with the same AnimStyles
     * instance given to both the dialog and its listener.
     */
    public final void showShareDialog() {
        try {
            AnimStyles src = new AnimStyles();
            ShareDialog dialog = new ShareDialog();
            dialog.impressionSource = src;
            java.util.ArrayList<Impression> cards = new java.util.ArrayList<Impression>(
                    java.util.Arrays.asList(Impression.TypeA, Impression.TypeB, Impression.TypeC));
            dialog.impressions = cards;
            AdConfig adCfg = h_2.m(AdConfig.class);
            if (adCfg != null) {
                dialog.Z0(adCfg.getAccentIndex());
            }
            // The cast needs this to be a PlayerFragment. Otherwise it throws, the error is
            // logged and no dialog is shown.
            dialog.listener = new ShareDialogListener((PlayerFragment) this, src);
            dialog.b1(a0(), "share");
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * Shows the align-controls dialog, whose FirstRunDialogListener sets
     * AlignControlsFragment.showPlaylistTip on confirm for C0 to read; the theme comes from
     * AdConfig only when one is available.
     */
    public final void showFirstRunDialog() {
        try {
            AlignControlsFragment dialog = new AlignControlsFragment();
            AdConfig adCfg = h_2.m(AdConfig.class);
            if (adCfg != null) {
                dialog.Z0(adCfg.getDialogTheme());
            }
            dialog.linkAlignment = false;
            dialog.confirmListener = new FirstRunDialogListener((PlayerFragment) this);
            dialog.b1(a0(), AlignControlsFragment.class.getSimpleName());
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public void invalidate() {
    }

    /**
     * If the tip flag is set, posts PlaylistTipRunnable 300 ms later. The runnable re-checks the
     * flag and clears it, so several posts still show the tip at most once per setting of the
     * flag.
     */
    @Override
    public void C0() {
        J = true;
        try {
            if (AlignControlsFragment.showPlaylistTip) {
                new Handler().postDelayed(new PlaylistTipRunnable(this), 300);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public void F0() {
        J = true;
    }

    /**
     * Blocks touches on the gesture layout and stops the seek bar, each null-checked so this also
     * works before bindViews has run.
     */
    @Override
    public void freeze() {
        try {
            if (gestureLayout != null) {
                gestureLayout.touchBlocked = true;
            }
            if (musicBar != null) {
                try {
                    musicBar.stop();
                } catch (Exception exc) {
                    ErrorLogger.logException(exc);
                }
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * Unblocks touches. Only when the last state was Playing does it set the bar back to Play and
     * send GET_POSITION, so the bar can be resynced to the current position.
     */
    @Override
    public void unfreeze() {
        try {
            if (gestureLayout != null) {
                gestureLayout.touchBlocked = false;
            }
            if (playState == PlaybackState2.Playing) {
                if (musicBar != null) {
                    try {
                        musicBar.command = TransportCommand.Play;
                    } catch (Exception exc) {
                        ErrorLogger.logException(exc);
                    }
                }
                playerController.sendAction("GET_POSITION");
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * Re-runs updateAlbumCover for songInfo; because lastArtPath gates that method, the cover only
     * reloads when the album key changed or the last key was empty.
     */
    @Override
    public final void refreshTrack() {
        try {
            updateAlbumCover(songInfo);
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * The key is the trimmed album name, empty when album art is off or the track or its album is
     * null. E.g. after "Abbey Road", a new " Abbey Road " trims to the same key and is skipped,
     * while repeated empty keys reset the placeholder every time.
     */
    public final void updateAlbumCover(Track track) {
        String path = "";
        if (AppSettings.isAlbumArtEnabled() && track != null && track.album != null) {
            path = track.album.trim();
        }
        if (!path.equals(lastArtPath) || lastArtPath.isEmpty()) {
            if (!path.isEmpty()) {
                TrackThumbnailTask task = new TrackThumbnailTask(requireContext(), albumCover,
                        ThemeAssets.coverEmptyLarge, 3);
                task.updateBackground = true;
                // Runs on the shared thread pool so decoding stays off the UI thread; the task
                // gets the cover view, the large empty cover and 3.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, track);
            } else {
                // Drops any bitmap before setting the placeholder, and clears the themed
                // background too.
                albumCover.setImageBitmap(null);
                albumCover.setImageDrawable(ThemeAssets.coverEmptyLarge);
                ThemeAssets.setBackground(null);
            }
            lastArtPath = path;
        }
    }

    /**
     * With showStop false the play icon is used and firePulse is ignored; otherwise firePulse
     * picks the fired or the plain stop icon. Both resolve through Z()'s theme, so Z() must be
     * non-null here.
     */
    public final void updatePlayButton(boolean showStop, boolean firePulse) {
        Resources.Theme theme;
        int iconId;
        if (!showStop) {
            iconId = R.attr.attrKeyPlay;
            theme = Z().getTheme();
        } else {
            iconId = firePulse ? R.attr.attrKeyStopFired : R.attr.attrKeyStop;
            theme = Z().getTheme();
        }
        Drawable playIcon = BitmapUtils.getThemedDrawable(iconId, theme);
        // Detaches the old drawable's callback so it no longer refers to the button once replaced.
        if (playButton.getBackground() != null) {
            playButton.getBackground().setCallback(null);
        }
        playButton.setBackground(playIcon);
    }

    @Override
    public final void onServiceState(PlaybackState2 newState) {
        // The cast is outside the try, so a subclass that isn't a PlayerFragment throws back
        // to the broadcaster.
        PlayerFragment reelFragment = (PlayerFragment) this;
        // The three try blocks are independent: a failure while updating views still lets the ad
        // banner and swipe-hint steps run.
        try {
            reelFragment.playState = newState;
            // Playing and Waiting share one path. It resumes the reel view's rendering, posts an
            // overlay change, starts its animation if idle, starts both meters and shows the
            // pulsing stop icon.
            if (newState == PlaybackState2.Playing || newState == PlaybackState2.Waiting) {
                RecorderView recorder = reelFragment.deviceView;
                if (recorder != null) {
                    ((RenderingPipelineImpl) recorder.getRenderingPipeline()).resume();
                    ((AnimationPipelineImpl) recorder.getAnimationPipeline()).queue.post(new OverlayChange(recorder.getOverlays()));
                    recorder.command = TransportCommand.Play;
                    if (!recorder.animating) {
                        recorder.setAnimating(true);
                    }
                }
                if (reelFragment.vumeter != null) {
                    reelFragment.vumeter.start();
                }
                if (reelFragment.musicBar != null) {
                    reelFragment.musicBar.start();
                }
                reelFragment.updatePlayButton(true, true);
                // When the host is a FreezeHost whose mode is not 1, freeze runs right after
                // starting, so the seek bar just started is stopped again and touches are blocked.
                if (reelFragment.Z() instanceof FreezeHost && ((FreezeHost) reelFragment.Z()).getMode() != 1) {
                    reelFragment.freeze();
                }
            } else if (newState == PlaybackState2.Paused || newState == PlaybackState2.Stopped) {
                // Paused and Stopped end recording, stop both meters and show the play icon.
                if (reelFragment.deviceView != null) {
                    reelFragment.deviceView.stopRecording();
                }
                if (reelFragment.vumeter != null) {
                    reelFragment.vumeter.stop();
                }
                if (reelFragment.musicBar != null) {
                    reelFragment.musicBar.stop();
                }
                reelFragment.updatePlayButton(false, false);
            } else if (newState == PlaybackState2.Rewinding) {
                // Rewinding seeks in seekDirection, stops the VU meter and shows the stop icon
                // without the pulse; any other state, such as NotAssigned, only updates playState.
                if (reelFragment.deviceView != null) {
                    reelFragment.deviceView.startSeek(reelFragment.seekDirection);
                }
                if (reelFragment.musicBar != null) {
                    reelFragment.musicBar.seek(reelFragment.seekDirection);
                }
                if (reelFragment.vumeter != null) {
                    reelFragment.vumeter.stop();
                }
                reelFragment.updatePlayButton(true, false);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
        try {
            // Only Playing asks the showcase activity, when one exists, to show its ad banner.
            if (newState == PlaybackState2.Playing) {
                AdBannerActivity showcase = AppHelpers.getShowcaseActivity();
                if (showcase != null) {
                    showcase.showAdBannerIfNeeded();
                }
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
        try {
            // The swipe-up hint shows at most every 30 seconds, until it was accepted once
            if (newState == PlaybackState2.Playing
                    && System.currentTimeMillis() - FadeOutHelper.timestamp > 30000
                    && !ImpressionPrefs.prefs.getBoolean("SwipeUpFirstNotificationAccepted", false)
                    && ImpressionPrefs.getLoadingCount() >= 5) {
                // E.g. Playing with the last hint 40 s ago, the hint not yet accepted and a
                // loading count of 5 shows it and resets the timestamp. A Playing broadcast 10 s
                // later fails the 30 s test and hides it at once.
                if (notificationLayout != null) {
                    notificationLayout.setVisibility(View.VISIBLE);
                    FadeOutHelper.fadeOutAfterDelay(notificationLayout);
                    FadeOutHelper.timestamp = System.currentTimeMillis();
                }
            } else if (notificationLayout != null) {
                // Every state that fails the test, Paused included, hides the hint immediately.
                notificationLayout.setVisibility(View.GONE);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public final void onPositionChanged(int position) {
        // Position callbacks go through setPlaybackPosition so subclasses can override how a
        // position is shown.
        setPlaybackPosition(position);
    }

    public void setPlaybackPosition(int position) {
        try {
            if (musicBar != null) {
                musicBar.setPosition(position);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public final void onTrackInfo(Track info) {
        applySongInfo(info);
    }

    /**
     * Takes the track only when none is set or the id differs, then updates labels, bar duration
     * and cover. A repeat with the same id is ignored even if its other fields changed.
     */
    public void applySongInfo(Track info) {
        try {
            if (songInfo == null || songInfo.id != info.id) {
                songInfo = info;
                if (artistLabel != null) {
                    artistLabel.setText(info.artist);
                }
                if (trackLabel != null) {
                    trackLabel.setText(info.title);
                }
                if (albumLabel != null) {
                    albumLabel.setText(info.album);
                }
                if (musicBar != null) {
                    musicBar.setDuration(info.duration);
                }
                updateAlbumCover(info);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public final PlaybackState2 getPlaybackState() {
        return playState;
    }

    @Override
    public final Track getSongInfo() {
        return songInfo;
    }

    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated outside the try so the root view is returned even if binding fails.
        rootView = inflater.inflate(getLayoutId(), container, false);
        try {
            playerController = h_2.m(ServiceCommander.class);
            // Reset so the first track and state broadcasts after a view recreation are applied in
            // full.
            songInfo = null;
            playState = PlaybackState2.NotAssigned;
            bindViews();
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
        return rootView;
    }

    @Override
    public final void G0(Bundle savedInstanceState) {
        // Each time G0 runs, the toggles are resynced with the stored settings.
        setFlag(false);
    }

    @Override
    public final void setFlag(boolean force) {
        try {
            boolean shuffle = AppSettings.isShuffleOn();
            shuffleToggle.setChecked(shuffle);
            boolean repeat = AppSettings.isRepeatOn();
            repeatToggle.setChecked(repeat);
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * Shows the VU placeholder only while the meter is enabled; a layout without the placeholder
     * is left unchanged.
     */
    public final void updateVuMeterVisibility() {
        try {
            View vuPlaceholder = rootView.findViewById(R.id.vumeter_placeholder);
            if (vuPlaceholder != null) {
                vuPlaceholder.setVisibility(AppSettings.isVuMeterEnabled() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public void onClick(View clickedView) {
        try {
            int id = clickedView.getId();
            if (id == R.id.key_play) {
                // Toggles by the last reported state, so before any broadcast (NotAssigned) the
                // key sends PLAY.
                if (playState == PlaybackState2.Playing) {
                    playerController.sendAction("PAUSE");
                } else {
                    playerController.sendAction("PLAY");
                }
            } else if (id == R.id.key_rwd) {
                // The rewind and forward keys change tracks through playPrevious and playNext.
                playPrevious();
            } else if (id == R.id.key_fwd) {
                playNext();
            } else if (id == R.id.key_prev) {
                // The previous key passes 2 to the pager helper on non-tablet layouts and 0 on
                // tablets; the next key below does the reverse and also needs requestPermissions2
                // to return true.
                if (AppHelpers.getShowcaseActivity() != null) {
                    pb1 adDisplay = AppHelpers.getShowcaseActivity().pagerHelper;
                    int placement = 0;
                    if (!AppSettings.isTabletLayout()) {
                        placement = 2;
                    }
                    adDisplay.b(placement);
                }
            } else if (id == R.id.key_next) {
                if (AppHelpers.getShowcaseActivity() != null && AppHelpers.getShowcaseActivity().requestPermissions2(71002, true)) {
                    pb1 adDisplay = AppHelpers.getShowcaseActivity().pagerHelper;
                    int placement = 0;
                    if (AppSettings.isTabletLayout()) {
                        placement = 2;
                    }
                    adDisplay.b(placement);
                }
            } else if (id == R.id.tgl_shuffle) {
                // A click has already flipped the toggle, so isChecked is the new value; it is
                // sent to the service, persisted, then set back on the toggle.
                boolean shuffle = shuffleToggle.isChecked();
                playerController.setShuffle(shuffle);
                AppSettings.setShuffle(shuffle);
                shuffleToggle.setChecked(shuffle);
            } else if (id == R.id.tgl_repeat) {
                boolean repeat = repeatToggle.isChecked();
                playerController.setContinuous(repeat);
                AppSettings.setRepeat(repeat);
                repeatToggle.setChecked(repeat);
            } else if (id == R.id.img_album_cover || id == R.id.label_layout) {
                // Tapping the cover or the labels opens the same sheet as a swipe.
                onSwipe();
            } else if (id == R.id.btn_help) {
                showHelpDialog();
            } else if (id == R.id.btn_zoom) {
                try {
                    AppHelpers.getShowcaseActivity();
                } catch (Exception exc) {
                    ErrorLogger.logException(exc);
                }
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * Does nothing while DisplaySettings.isRewind() is true; otherwise it records Forward for the
     * Rewinding animation and sends NEXT.
     */
    public void playNext() {
        if (!DisplaySettings.isRewind()) {
            seekDirection = SeekDirection.Forward;
            playerController.sendAction("NEXT");
        }
    }

    /**
     * Mirror of playNext, recording Backward and sending PREV.
     */
    public void playPrevious() {
        if (!DisplaySettings.isRewind()) {
            seekDirection = SeekDirection.Backward;
            playerController.sendAction("PREV");
        }
    }

    /**
     * Shows the help overlay with the wide dialog theme and a listener that takes no action on
     * confirm.
     */
    public final void showHelpDialog() {
        try {
            App.instance.getResources();
            HelpOverlayFragment dialog = new HelpOverlayFragment();
            dialog.Z0(DisplaySettings.getWideDialogTheme());
            dialog.confirmListener = new HelpDialogListener();
            dialog.b1(a0(), "Help");
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    /**
     * Opens the lyrics sheet with the current track's file path and URI; nothing happens with no
     * track or while a sheet is already open.
     */
    @Override
    public final void onSwipe() {
        try {
            if (songSheet == null && songInfo != null) {
                LyricsPanelFragment sheet = new LyricsPanelFragment();
                sheet.setStyle(LyricsPanelFragment.STYLE_NORMAL, R.style.bottomSheetDialogTheme);
                Bundle args = new Bundle();
                args.putString("file_path", songInfo.filePath);
                args.putString("uri", songInfo.getUri().toString());
                sheet.setArguments(args);
                songSheet = sheet;
                FavoritesBottomSheet.dismissListeners.add(new DismissListener(this));
                songSheet.show(a0(), FavoritesBottomSheet.class.getSimpleName());
                // The first swipe marks the hint as accepted, which stops onServiceState from
                // showing it again, and queues a DelayedRunnable 500 ms later.
                if (!ImpressionPrefs.prefs.getBoolean("SwipeUpFirstNotificationAccepted", false)) {
                    SharedPreferences.Editor editor = ImpressionPrefs.prefs.edit();
                    editor.putBoolean("SwipeUpFirstNotificationAccepted", true);
                    editor.apply();
                    new Handler().postDelayed(new DelayedRunnable(2, this), 500);
                }
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public void w0() {
        try {
            // Leaves every static list that bindViews joined, so those lists no longer hold or
            // call this fragment, then releases the cover bitmap and the seek bar.
            GestureDetectionFrameLayout.swipeListeners.remove(this);
            BroadcastListeners.serviceStateListeners.remove(this);
            BroadcastListeners.trackInfoListeners.remove(this);
            BroadcastListeners.positionListeners.remove(this);
            if (albumCover != null) {
                albumCover.setImageBitmap(null);
            }
            if (musicBar != null) {
                musicBar.listeners.remove(this);
                musicBar.dispose();
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
        J = true;
    }
}
