/*
 * Keeps display preferences in SharedPreferences behind a static in-memory cache. Each value pairs
 * a field with a Loaded flag: the first getter call reads the stored int or boolean, repairs an
 * out-of-range index, caches the result and sets the flag, so later calls skip prefs. Setters
 * update the cache and flag first, persist with apply(), and then notify the listeners held in the
 * matching holder, skipping a null list. The static prefs field must be assigned before any
 * getter, setter or resetDefaults call.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.audio.quality.QualityLevel;

import app.common.PermissionAction;

import java.util.ArrayList;

import display.AnimationQuality;
import enums.RecorderSpeed;
import display.VuMeterType;
import display.ZoomLevel;

import storage.PrefsUtils;

import jalrevik.reel.tape.recorder.R;

import codec.AlignmentCodec;

import settings.AppSettings;

public final class DisplaySettings {
    /**
     * Holder whose listeners list, cast to an ArrayList of AnimationListener, receives animation
     * changes from setAnimationQuality.
     */
    public static final AnimationListeners animationListeners = new AnimationListeners();
    public static AnimationQuality animationQualityValue;
    public static boolean animationQualityLoaded = false;
    public static boolean randomizeReels;
    public static boolean randomizeReelsLoaded = false;
    public static boolean randomizeNabAdapters;
    public static boolean randomizeNabAdaptersLoaded = false;
    public static SharedPreferences prefs;
    public static boolean reelSpeedLoaded = false;
    public static RecorderSpeed reelSpeed;
    public static final ReelSpeedListeners reelSpeedListeners = new ReelSpeedListeners();
    public static boolean rewind = false;
    public static boolean rewindLoaded = false;
    public static boolean rewindSoundFx;
    public static boolean rewindSoundFxLoaded = false;
    /**
     * theme caches an entry of AlignmentCodec.getThemeIds(5), while the stored "Theme" pref is the
     * index into that array.
     */
    public static int theme;
    public static boolean themeLoaded = false;
    public static QualityLevel textureQuality;
    public static boolean textureQualityLoaded = false;
    public static final TextureListeners textureListeners = new TextureListeners();
    public static VuMeterType vuMeter;
    public static boolean vuMeterLoaded = false;
    public static boolean zoomLoaded = false;
    public static ZoomLevel zoomLevel;

    public interface AnimationListener {
        void onAnimationChanged(AnimationQuality animationQuality);
    }

    public static final class AnimationListeners extends PermissionAction {
    }

    public interface ReelSpeedListener {
        void onReelSpeedChanged();
    }

    public static final class ReelSpeedListeners extends PermissionAction {
    }

    public interface TextureListener {
        void onTextureChanged();
    }

    public static final class TextureListeners extends PermissionAction {
    }

    public static AnimationQuality getAnimationQuality() {
        if (!animationQualityLoaded) {
            int i = prefs.getInt("AnimationQuality", 2);
            // A stored index outside the enum, such as -1, falls back to index 2 instead of
            // failing on the array access.
            if (i < 0 || i >= AnimationQuality.values().length) {
                i = 2;
            }
            animationQualityValue = AnimationQuality.values()[i];
            animationQualityLoaded = true;
        }
        return animationQualityValue;
    }

    public static boolean isRandomizeNabAdapters() {
        if (!randomizeNabAdaptersLoaded) {
            randomizeNabAdapters = prefs.getBoolean("RandomizeNabAdapters", true);
            randomizeNabAdaptersLoaded = true;
        }
        return randomizeNabAdapters;
    }

    public static boolean isRandomizeReels() {
        if (!randomizeReelsLoaded) {
            randomizeReels = prefs.getBoolean("RandomizeReels", true);
            randomizeReelsLoaded = true;
        }
        return randomizeReels;
    }

    public static RecorderSpeed getReelSpeed() {
        if (!reelSpeedLoaded) {
            int i = prefs.getInt("ReelSpeed", 0);
            // Unlike animation and texture quality, an out-of-range index maps to
            // RecorderSpeed.Auto rather than to a fixed index.
            reelSpeed = (i < 0 || i >= RecorderSpeed.values().length) ? RecorderSpeed.Auto : RecorderSpeed.values()[i];
            reelSpeedLoaded = true;
        }
        return reelSpeed;
    }

    public static boolean isRewind() {
        if (!rewindLoaded) {
            rewind = prefs.getBoolean("Rewind", true);
            rewindLoaded = true;
        }
        return rewind;
    }

    public static QualityLevel getTextureQuality() {
        if (!textureQualityLoaded) {
            int i = prefs.getInt("TextureQuality", 2);
            if (i < 0 || i >= QualityLevel.values().length) {
                i = 2;
            }
            textureQuality = QualityLevel.values()[i];
            textureQualityLoaded = true;
        }
        return textureQuality;
    }

    /**
     * Besides loading the theme, this loads the impression theme on first use and, while it is
     * still -1, seeds it with the style resource for the current theme, so the call writes to
     * AppSettings as a side effect.
     */
    public static int getTheme() {
        if (!themeLoaded) {
            int i = prefs.getInt("Theme", 3);
            // The default index 3 also replaces any stored index that lies outside the theme id
            // array.
            if (i < 0 || i >= AlignmentCodec.getThemeIds(5).length) {
                i = 3;
            }
            theme = AlignmentCodec.getThemeIds(5)[i];
            themeLoaded = true;
        }
        if (!AppSettings.impressionThemeLoaded) {
            AppSettings.impressionTheme = AppSettings.prefs.getInt("ImpressionTheme", -1);
            AppSettings.impressionThemeLoaded = true;
        }
        if (AppSettings.impressionTheme == -1) {
            AppSettings.setImpressionTheme(getThemeResource(theme));
        }
        return theme;
    }

    /**
     * Maps a theme id to a style resource, picking the textured or the solid-color style set from
     * AppSettings.isTexturedTheme(). Ids 2 to 5 select GrayAmber, GrayAzure, JeansBrass and
     * CorduroyCopper; 1 and every other value fall to BeigeTeal, so an id of 0 or 9 gives
     * BeigeTealTheme in the textured set.
     */
    public static int getThemeResource(int i) {
        if (AppSettings.isTexturedTheme()) {
            if (i != 1) {
                if (i == 2) {
                    return R.style.GrayAmberTheme;
                }
                if (i == 3) {
                    return R.style.GrayAzureTheme;
                }
                if (i != 4) {
                    return i != 5 ? R.style.BeigeTealTheme : R.style.CorduroyCopperTheme;
                }
                return R.style.JeansBrassTheme;
            }
            return R.style.BeigeTealTheme;
        } else if (i != 1) {
            if (i == 2) {
                return R.style.GrayAmberSolidColorTheme;
            }
            if (i == 3) {
                return R.style.GrayAzureSolidColorTheme;
            }
            if (i != 4) {
                return i != 5 ? R.style.BeigeTealSolidColorTheme : R.style.CorduroyCopperSolidColorTheme;
            }
            return R.style.JeansBrassSolidColorTheme;
        } else {
            return R.style.BeigeTealSolidColorTheme;
        }
    }

    /**
     * Uses the same id-to-style mapping as getThemeResource but from the wide-dialog set, which
     * has no textured variant; calling getTheme() can trigger the lazy theme load and the
     * impression-theme seeding.
     */
    public static int getWideDialogTheme() {
        int current = getTheme();
        if (current != 1) {
            if (current == 2) {
                return R.style.GrayAmberWideDialogTheme;
            }
            if (current == 3) {
                return R.style.GrayAzureWideDialogTheme;
            }
            if (current != 4) {
                return current != 5 ? R.style.BeigeTealWideDialogTheme : R.style.CorduroyCopperWideDialogTheme;
            }
            return R.style.JeansBrassWideDialogTheme;
        }
        return R.style.BeigeTealWideDialogTheme;
    }

    public static ZoomLevel getZoomLevel() {
        if (!zoomLoaded) {
            int i = prefs.getInt("ZoomLevel", 0);
            // Out-of-range stored indexes fall back to ZoomLevel.Normal.
            zoomLevel = (i < 0 || i >= ZoomLevel.values().length) ? ZoomLevel.Normal : ZoomLevel.values()[i];
            zoomLoaded = true;
        }
        return zoomLevel;
    }

    /**
     * Restores defaults for the VU meter, animation, rewind, rewind sound, texture, zoom, reel and
     * adapter randomizing, and reel speed. Plain values set their cache, flag and pref inline,
     * while animation, texture and reel speed go through their setters, which decide whether
     * listeners hear about it.
     */
    public static void resetDefaults() {
        vuMeter = VuMeterType.LedBoombox;
        vuMeterLoaded = true;
        SharedPreferences.Editor edit = prefs.edit();
        // The VU meter pref is written as the int 2 next to the cached LedBoombox, and zoom as 0
        // next to Normal; no listener is notified for either.
        edit.putInt("ActiveVUMeter", 2);
        edit.apply();
        setAnimationQuality(AnimationQuality.Mid);
        rewind = true;
        rewindLoaded = true;
        PrefsUtils.putBoolean(prefs, "Rewind", true);
        rewindSoundFx = true;
        rewindSoundFxLoaded = true;
        PrefsUtils.putBoolean(prefs, "RewindSoundFX", true);
        setTextureQuality(QualityLevel.Mid);
        zoomLevel = ZoomLevel.Normal;
        zoomLoaded = true;
        SharedPreferences.Editor zoomEdit = prefs.edit();
        zoomEdit.putInt("ZoomLevel", 0);
        zoomEdit.apply();
        randomizeReels = true;
        randomizeReelsLoaded = true;
        PrefsUtils.putBoolean(prefs, "RandomizeReels", true);
        randomizeNabAdapters = true;
        randomizeNabAdaptersLoaded = true;
        PrefsUtils.putBoolean(prefs, "RandomizeNabAdapters", true);
        // setReelSpeed notifies reel speed listeners even when the speed was already Auto.
        setReelSpeed(RecorderSpeed.Auto);
    }

    /**
     * The cache is replaced before the comparison, and listeners hear only a real change; with
     * nothing cached yet, previous is null and equals(null) is false, so the first set notifies.
     */
    public static void setAnimationQuality(AnimationQuality animationQuality) {
        AnimationQuality previous = animationQualityValue;
        animationQualityValue = animationQuality;
        animationQualityLoaded = true;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("AnimationQuality", animationQuality.ordinal());
        edit.apply();
        if (!animationQualityValue.equals(previous)) {
            ArrayList listeners = (ArrayList) animationListeners.listeners;
            if (listeners != null) {
                for (AnimationListener animationListener : (ArrayList<AnimationListener>) listeners) {
                    animationListener.onAnimationChanged(animationQualityValue);
                }
            }
        }
    }

    /**
     * Unlike the quality setters, there is no previous-value check, so every call notifies every
     * registered listener even when the speed is unchanged.
     */
    public static void setReelSpeed(RecorderSpeed recorderSpeed) {
        reelSpeed = recorderSpeed;
        reelSpeedLoaded = true;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("ReelSpeed", recorderSpeed.ordinal());
        edit.apply();
        ArrayList listeners = (ArrayList) reelSpeedListeners.listeners;
        if (listeners != null) {
            for (ReelSpeedListener reelSpeedListener : (ArrayList<ReelSpeedListener>) listeners) {
                reelSpeedListener.onReelSpeedChanged();
            }
        }
    }

    /**
     * Works like setAnimationQuality: the ordinal is persisted, then texture listeners are
     * notified only when the new level differs from the cached one, which includes the first set
     * after nothing was loaded.
     */
    public static void setTextureQuality(QualityLevel qualityLevel) {
        QualityLevel previous = textureQuality;
        textureQuality = qualityLevel;
        textureQualityLoaded = true;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("TextureQuality", qualityLevel.ordinal());
        edit.apply();
        if (!textureQuality.equals(previous)) {
            ArrayList listeners = (ArrayList) textureListeners.listeners;
            if (listeners != null) {
                for (TextureListener textureListener : (ArrayList<TextureListener>) listeners) {
                    textureListener.onTextureChanged();
                }
            }
        }
    }
}
