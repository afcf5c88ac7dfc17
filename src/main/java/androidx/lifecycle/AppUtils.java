/*
 * Static helpers for files, a stored counter, colors and scaled icons, lookup of live screens
 * through shared reference lists, playback broadcasts, Custom Tabs browser choice, byte escaping,
 * ad-unit regex rules and MPEG frame sizing, plus small implementations of four ad-library
 * callback interfaces. The static lists activityReferences, fragmentReferences and recorderInfos
 * are read here but never filled here, so they must be non-null before the methods that iterate
 * them run. Several helpers build on each other: buildFileInDir goes through getOrCreateFile and
 * ensureDirectory, getInstanceOf uses findReferenceForClass, getEffectiveAdUnitId uses
 * hasRegexMatch, and getCustomTabsPackage uses hasSpecializedHandlers.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase;

import app.playback.broadcast.PrefixUtils;
import adsclient.AdsClient;
import adslog.AdLog;
import adsservices.AdsServices;
import localbroadcast.LocalBroadcaster;
import reference.ReferenceHelper;
import ioutils.Closeables;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import items.Item;
import app.ui.paint.PaintFactory;
import player.api.Resettable;
import app.playback4.PlaybackService;
import settings.AppSettings;
import recorder.RecorderInfo;
import refs.IdentifiedReference;
import screens.BaseActivity;
import app.settings2.DisplaySettings;
import app.render.DisposableItem;
import app.playback2.PlaybackState2;
import androidx.work.impl.model.Preference;

import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdsComponent;
import com.google.android.gms.internal.ads.AdsMath;
import com.google.android.gms.internal.ads.AdsModule;
import com.google.android.gms.internal.ads.ConstructorSource;
import com.google.android.gms.internal.ads.Extractor;
import com.google.android.gms.internal.ads.ItemConsumer;
import com.google.android.gms.internal.ads.JsonTransformer;
import com.google.android.gms.internal.ads.Releasable;
import com.google.android.gms.internal.ads.ValueSource;
import com.google.android.gms.internal.ads2.ByteSequence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrevik.reel.tape.recorder.R;

public class AppUtils implements ConstructorSource, ValueSource, JsonTransformer, ItemConsumer {
    /**
     * The class has no instance fields, so this and the other four singleton fields are
     * interchangeable objects; each is handed out under a different interface role.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils CONSTRUCTOR_SOURCE = new AppUtils();
    public static final String[] MPEG_MIME_TYPES = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    public static final int[] MPEG_SAMPLE_RATES = {44100, 48000, 32000};
    public static final int[] LAYER_I_BITRATES = {32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
    public static final int[] LAYER_II_BITRATES = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
    public static final int[] LAYER_III_BITRATES = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
    public static final int[] MPEG2_LAYER_III_BITRATES = {32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
    public static final int[] MPEG2_LOW_BITRATES = {8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};
    public static final AppUtils VALUE_SOURCE = new AppUtils();
    public static int defaultMode = 2;
    /**
     * Cache for getCustomTabsPackage. A null result is not remembered, so the package manager is
     * queried again on each call until a package is found.
     */
    public static String customTabsPackage;
    public static final AdsComponent ADS_COMPONENT = new AdsComponent(1);
    public static final AdsModule ADS_MODULE = new AdsModule(2);
    /**
     * Entries are read as IdentifiedReference in getInstanceOf and findReferenceForClass, and as
     * SoftReference in pauseReferencedPlayers. Null entries and cleared references are skipped by
     * the lookups, but removeReferenceById reads candidate.id and so needs non-null entries.
     */
    public static ArrayList activityReferences;
    public static ArrayList fragmentReferences;
    public static final AppUtils JSON_TRANSFORMER = new AppUtils();
    /**
     * Read by getItemAt, which clamps out-of-range indexes to 0; the list must hold at least one
     * element or that call throws.
     */
    public static ArrayList recorderInfos;
    public static final AppUtils ITEM_CONSUMER = new AppUtils();

    /**
     * Returns null for a null or empty name. Otherwise it creates the named path as a directory,
     * with any missing parents, before returning it, because ensureDirectory calls mkdirs on it.
     */
    public static File getOrCreateFile(File parentFile, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        File file = new File(parentFile, str);
        ensureDirectory(file, false);
        return file;
    }

    public static boolean deleteRecursively(File file) {
        boolean success;
        // A missing file counts as already deleted.
        if (!file.exists()) {
            return true;
        }
        // listFiles is null for a plain file, so a file skips the loop and is deleted directly.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            success = true;
            for (File child : listFiles) {
                // Once success turns false it stays false, but the loop keeps going so the
                // remaining children are still deleted. A null child or a failed child delete
                // marks the whole call as failed.
                if (child == null || !deleteRecursively(child) || !success) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } else {
            success = true;
        }
        // The directory itself is deleted even after a child failed; that delete fails while
        // children remain, and the result then reports false.
        return file.delete() && success;
    }

    public static boolean writeBytesToFile(File file, byte[] bytes) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(bytes);
            stream.flush();
        } catch (IOException e) {
            return false;
        } finally {
            Closeables.closeQuietly(stream);
        }
        return true;
    }

    public static final int incrementCounter(WorkDatabase workDatabase, String str) {
        // Returns the value stored before the increment and writes back the next value. A missing
        // key reads as 0, so the first call returns 0 and stores 1.
        Long storedValue = workDatabase.preferenceDao().getLongValue(str);
        int intValue = storedValue != null ? storedValue.intValue() : 0;
        // Wraps around to 0 once the maximum int value has been handed out.
        int nextValue = intValue != Integer.MAX_VALUE ? intValue + 1 : 0;
        workDatabase.preferenceDao().insertPreference(new Preference(str, (long) nextValue));
        return intValue;
    }

    /**
     * ratio weights color1 and 1 - ratio weights color2, per channel. With ratio 0.25, red1 200
     * and red2 100, red is 100 × 0.75 + 200 × 0.25 = 125. Only the upper bound of 255 is clamped,
     * so ratio should stay within 0 to 1.
     */
    public static int blendColors(float ratio, int color1, int color2) {
        float inverseRatio = 1.0f - ratio;
        return Color.argb(Math.min(255, (int) (((float) Color.alpha(color2)) * inverseRatio + ((float) Color.alpha(color1)) * ratio)), Math.min(255, (int) (((float) Color.red(color2)) * inverseRatio + ((float) Color.red(color1)) * ratio)), Math.min(255, (int) (((float) Color.green(color2)) * inverseRatio + ((float) Color.green(color1)) * ratio)), Math.min(255, (int) (((float) Color.blue(color2)) * inverseRatio + ((float) Color.blue(color1)) * ratio)));
    }

    /**
     * Scales the item's size and position by scale and shifts the position by the offsets. Width
     * 100 at scale 0.5 gives 50. Left 40 at scale 0.5 with offsetX 10 gives 30.
     */
    public static DisposableItem buildRenderedIcon(Item item, Context context, double scale, int offsetX, int offsetY) {
        Resources resources = context.getResources();
        int drawableId = item.drawableId;
        int width = (int) Math.round(((double) item.width) * scale);
        int height = (int) Math.round(((double) item.height) * scale);
        Bitmap decodeResource = BitmapFactory.decodeResource(resources, drawableId);
        Bitmap bitmap = null;
        // If the resource cannot be decoded, the returned item still carries its key and position
        // but has a null bitmap.
        if (decodeResource != null) {
            // createBitmap throws if the scaled width or height rounds to 0.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(decodeResource, null, new Rect(0, 0, width, height), PaintFactory.getPaint());
            // Detaches the target bitmap from the canvas before the decoded source is recycled.
            // The source is only needed until it has been drawn.
            canvas.setBitmap(null);
            decodeResource.recycle();
        }
        return new DisposableItem(item.key, bitmap, (int) Math.round(((double) item.left) * scale + offsetX), (int) Math.round(((double) item.top) * scale + offsetY));
    }

    public static RecorderInfo getItemAt(int index) {
        ArrayList list = recorderInfos;
        // An index outside the list falls back to the first element rather than throwing; an empty
        // list still throws.
        return (RecorderInfo) list.get(index < 0 || index >= list.size() ? 0 : index);
    }

    public static Object getInstanceOf(Class cls) {
        // Activity and fragment types are matched by exact class through findReferenceForClass, so
        // asking for a superclass of the live screen's class returns null in these two branches.
        if (BaseActivity.class.isAssignableFrom(cls)) {
            IdentifiedReference activityReference = findReferenceForClass(cls, activityReferences);
            if (activityReference == null) {
                return null;
            }
            return cls.cast(activityReference.get());
        } else if (Fragment.class.isAssignableFrom(cls)) {
            IdentifiedReference fragmentReference = findReferenceForClass(cls, fragmentReferences);
            if (fragmentReference == null) {
                return null;
            }
            return cls.cast(fragmentReference.get());
        } else {
            Iterator activityIterator = activityReferences.iterator();
            while (activityIterator.hasNext()) {
                IdentifiedReference reference = (IdentifiedReference) activityIterator.next();
                BaseActivity activity = null;
                if (reference != null && reference.get() != null) {
                    activity = (BaseActivity) reference.get();
                }
                if (activity != null && cls.isAssignableFrom(activity.getClass())) {
                    return cls.cast(activity);
                }
            }
            Iterator fragmentIterator = fragmentReferences.iterator();
            while (fragmentIterator.hasNext()) {
                IdentifiedReference reference = (IdentifiedReference) fragmentIterator.next();
                Fragment fragment = null;
                if (reference != null && reference.get() != null) {
                    fragment = (Fragment) reference.get();
                }
                if (fragment != null && cls.isAssignableFrom(fragment.getClass())) {
                    return cls.cast(fragment);
                }
            }
            return null;
        }
    }

    public static float scaleForDensityBucket(float src) {
        int ordinal = DisplaySettings.getTextureQuality().ordinal();
        // The texture-quality ordinal picks a factor: 0 gives 0.5, 1 gives 0.7, 2 gives 0.85, and
        // any other gives 1.0. For example, src 200 with ordinal 1 returns 140.
        return (ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? 1.0f : 0.85f : 0.7f : 0.5f) * src;
    }

    public static final Class toWrapperClass(KClass classRef) {
        // Throws at once if classRef is null.
        Intrinsics.checkNotNullParameter(classRef, "<this>");
        Class javaClass = ((ClassBasedDeclarationContainer) classRef).getJClass();
        // Non-primitive classes are returned unchanged; only primitive classes are mapped to their
        // boxed counterparts.
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        // Switches on the name's hash and then confirms with equals, so a different name with the
        // same hash falls back to returning the primitive class.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double")) {
                    return Double.class;
                }
                return javaClass;
            case 104431:
                if (name.equals("int")) {
                    return Integer.class;
                }
                return javaClass;
            case 3039496:
                if (name.equals("byte")) {
                    return Byte.class;
                }
                return javaClass;
            case 3052374:
                if (name.equals("char")) {
                    return Character.class;
                }
                return javaClass;
            case 3327612:
                if (name.equals("long")) {
                    return Long.class;
                }
                return javaClass;
            case 3625364:
                if (name.equals("void")) {
                    return Void.class;
                }
                return javaClass;
            case 64711720:
                if (name.equals("boolean")) {
                    return Boolean.class;
                }
                return javaClass;
            case 97526364:
                if (name.equals("float")) {
                    return Float.class;
                }
                return javaClass;
            case 109413500:
                if (name.equals("short")) {
                    return Short.class;
                }
                return javaClass;
            default:
                return javaClass;
        }
    }

    public static int getPageLayoutRes() {
        return AppSettings.isStandardLayout() ? R.layout.page_library : R.layout.page_library_l;
    }

    public static IdentifiedReference findReferenceForClass(Class cls, ArrayList arrayList) {
        Object obj;
        // Returns the first reference whose live object has exactly the class cls. Subclasses do
        // not match, and cleared or null references are skipped.
        for (Object element : arrayList) {
            IdentifiedReference reference = (IdentifiedReference) element;
            if (reference == null || reference.get() == null) {
                obj = null;
            } else {
                obj = reference.get();
            }
            if (obj != null && obj.getClass().equals(cls)) {
                return reference;
            }
        }
        return null;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional single leading minus followed only by digits. "" and "-" are false,
        // "-5" is true and "12a" is false. Character.digit also accepts non-ASCII Unicode digits,
        // and there is no length limit, so a true result does not mean the text fits an int.
        int index = 0;
        if (str == null || str.isEmpty()) {
            return false;
        }
        while (index < str.length()) {
            // A minus sign is allowed only at index 0; anywhere else it fails the digit check.
            if (index != 0 || str.charAt(index) != '-') {
                if (Character.digit(str.charAt(index), 10) < 0) {
                    return false;
                }
                index++;
            } else if (str.length() == 1) {
                return false;
            } else {
                index++;
            }
        }
        return true;
    }

    public static void pauseReferencedPlayers() {
        // Does nothing unless immersive mode is on.
        if (!AppSettings.isImmersiveMode()) {
            return;
        }
        Iterator iterator = activityReferences.iterator();
        while (iterator.hasNext()) {
            // Cleared references yield null and are skipped. Only activities implementing
            // Resettable have reset called.
            BaseActivity activity = (BaseActivity) ReferenceHelper.fromSoft((SoftReference) iterator.next());
            if (activity == null) {
                continue;
            } else if (Resettable.class.isAssignableFrom(activity.getClass())) {
                ((Resettable) activity).reset();
            }
        }
    }

    public static void removeReferenceById(UUID uuid, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        IdentifiedReference match = null;
        // Stops at the first entry whose id matches, so when ids are duplicated only one entry is
        // removed per call. An unknown id leaves the list unchanged.
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            IdentifiedReference candidate = (IdentifiedReference) iterator.next();
            if (candidate.id.equals(uuid)) {
                match = candidate;
                break;
            }
        }
        if (match != null) {
            arrayList.remove(match);
        }
    }

    public static void sendBroadcastAction(PlaybackService playbackService, String str) {
        // The action is passed through PrefixUtils.withPrefix, so receivers must register for the
        // prefixed form, as the two broadcasts below also do.
        LocalBroadcaster.getInstance(playbackService).sendBroadcast(new Intent(PrefixUtils.withPrefix(str)));
    }

    public static void broadcastTrackPosition(PlaybackService playbackService, int position) {
        Intent intent = new Intent(PrefixUtils.withPrefix("broadcasting.TRACK_POSITION"));
        // Receivers read the position under the key KEY_TRACK_POSITION on the prefixed
        // TRACK_POSITION action.
        intent.putExtra("KEY_TRACK_POSITION", position);
        LocalBroadcaster.getInstance(playbackService).sendBroadcast(intent);
    }

    public static void broadcastServiceState(PlaybackService playbackService, PlaybackState2 playbackState2) {
        Intent intent = new Intent(PrefixUtils.withPrefix("broadcasting.SERVICE_STATE"));
        intent.putExtra("KEY_SERVICE_STATE", playbackState2);
        LocalBroadcaster.getInstance(playbackService).sendBroadcast(intent);
    }

    public static String getCustomTabsPackage(Context context) {
        String str = customTabsPackage;
        if (str != null) {
            return str;
        }
        // Resolves a generic http VIEW intent to find the browsers installed, then keeps only
        // packages that also expose a Custom Tabs service.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        // The default handler for the intent, if one is set. It is preferred later when several
        // packages qualify.
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        String defaultPackage = null;
        if (resolveActivity != null) {
            defaultPackage = resolveActivity.activityInfo.packageName;
        }
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList arrayList = new ArrayList();
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                arrayList.add(resolveInfo.activityInfo.packageName);
            }
        }
        // With no candidate the result is null. With exactly one candidate that package is chosen.
        if (arrayList.isEmpty()) {
            customTabsPackage = null;
        } else if (arrayList.size() == 1) {
            customTabsPackage = (String) arrayList.get(0);
        } else {
            // With several candidates, the default handler wins if it supports Custom Tabs and no
            // app declares a specialized handler for the URL. Otherwise the fixed list of Chrome
            // packages is tried in order.
            if (!TextUtils.isEmpty(defaultPackage) && !hasSpecializedHandlers(context, intent) && arrayList.contains(defaultPackage)) {
                customTabsPackage = defaultPackage;
                return customTabsPackage;
            } else if (arrayList.contains("com.android.chrome")) {
                customTabsPackage = "com.android.chrome";
            } else if (arrayList.contains("com.chrome.beta")) {
                customTabsPackage = "com.chrome.beta";
            } else if (arrayList.contains("com.chrome.dev")) {
                customTabsPackage = "com.chrome.dev";
            } else if (arrayList.contains("com.google.android.apps.chrome")) {
                customTabsPackage = "com.google.android.apps.chrome";
            }
        }
        return customTabsPackage;
    }

    /**
     * Returns whether an activity with data authorities and paths in its filter handles the intent.
     */
    private static boolean hasSpecializedHandlers(Context context, Intent intent) {
        try {
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 64);
            if (queryIntentActivities != null && queryIntentActivities.size() != 0) {
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    IntentFilter intentFilter = resolveInfo.filter;
                    if (intentFilter != null && intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0 && resolveInfo.activityInfo != null) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException unused) {
            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
        }
        return false;
    }

    public static String escapeProtoString(ByteSequence bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int index = 0; index < bytes.size(); index++) {
            int value = bytes.byteAt(index);
            // The three outer checks escape the double quote, the single quote and the backslash;
            // the switch below handles control characters.
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                // Non-printable bytes are written as three-digit octal escapes.
                                if (value < 32 || value > 126) {
                                    sb.append('\\');
                                    // Writes the top two bits, the middle three bits and the low
                                    // three bits as octal digits. Byte 200 becomes \310. A
                                    // negative value also takes this branch, and the masks keep
                                    // only its low eight bits, so -1 becomes \377.
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    value = (value & 7) + 48;
                                }
                                sb.append((char) value);
                                continue;
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * str2 names an array of rules in jSONObject. The first rule whose including patterns match
     * str and whose excluding patterns do not gives its effective_ad_unit_id. A null object or no
     * matching rule returns "".
     */
    public static String getEffectiveAdUnitId(JSONObject jSONObject, String str, String str2) {
        if (jSONObject == null) {
            return "";
        }
        JSONArray optJSONArray = jSONObject.optJSONArray(str2);
        if (optJSONArray != null) {
            for (int index = 0; index < optJSONArray.length(); index++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(index);
                if (optJSONObject != null) {
                    JSONArray including = optJSONObject.optJSONArray("including");
                    JSONArray excluding = optJSONObject.optJSONArray("excluding");
                    // A rule without an including array never matches. A rule without an excluding
                    // array excludes nothing.
                    if (hasRegexMatch(including, str) && !hasRegexMatch(excluding, str)) {
                        return optJSONObject.optString("effective_ad_unit_id", "");
                    }
                }
            }
        }
        return "";
    }

    public static String bytesToHex(byte[] bArr) {
        char[] cArr = new char[(bArr.length + bArr.length)];
        for (int index = 0; index < bArr.length; index++) {
            // Masking with 255 turns signed bytes into 0 to 255, so {10, -1} becomes "0aff".
            // Output is lowercase with two characters per byte, and an empty array gives "".
            int value = bArr[index] & 255;
            int position = index * 2;
            cArr[position] = "0123456789abcdef".toCharArray()[value >> 4];
            cArr[position + 1] = "0123456789abcdef".toCharArray()[value & 15];
        }
        return new String(cArr);
    }

    public static void ensureDirectory(File file, boolean replaceFile) {
        // With replaceFile set, a plain file in the way is deleted so the directory can be made in
        // its place. Without it, an existing file is left alone and mkdirs is skipped.
        if (replaceFile && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            // Creates any missing parents too. The results of delete and mkdirs are not returned
            // to the caller.
            file.mkdirs();
        }
    }

    /**
     * Retries the compare-and-set while the field still holds the expected value.
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object target, Object expected, Object update) {
        boolean success;
        while (true) {
            if (updater.compareAndSet(target, expected, update)) {
                success = true;
            } else if (updater.get(target) == expected) {
                success = false;
                continue;
            } else {
                success = false;
            }
            if (success) {
                return true;
            }
            if (updater.get(target) != expected) {
                return false;
            }
        }
    }

    /**
     * Returns the frame size in bytes described by an MPEG audio frame header, or -1 if the header is invalid.
     */
    public static int getMpegFrameLength(int header) {
        boolean hasSync = false;
        // Requires the top eleven bits of the header to be set; otherwise the header is rejected.
        if ((header & -2097152) == -2097152) {
            hasSync = true;
        }
        if (!hasSync) {
            return -1;
        }
        int version = (header >>> 19) & 3;
        // Version field 1 is rejected. Version 2 halves the sample rate and version 0 quarters it
        // below.
        if (version == 1) {
            return -1;
        }
        int layer = (header >>> 17) & 3;
        if (layer == 0) {
            return -1;
        }
        int bitrateIndex = (header >>> 12) & 15;
        // Bitrate indexes 0 and 15 are rejected, so tableIndex runs from 0 to 13, within the
        // 14-entry tables.
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return -1;
        }
        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }
        int tableIndex = bitrateIndex - 1;
        // For example, sample-rate index 1 gives 48000, which becomes 24000 for version 2 and
        // 12000 for version 0.
        int sampleRate = MPEG_SAMPLE_RATES[sampleRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            sampleRate /= 4;
        }
        int padding = (header >>> 9) & 1;
        if (layer == 3) {
            // Layer field 3 counts 4-byte units. With version 3, bitrate index 1 (32000), 44100 Hz
            // and no padding, 12 × 32000 / 44100 truncates to 8, and 8 × 4 = 32 bytes.
            return (((12 * (version == 3 ? LAYER_I_BITRATES[tableIndex] : LAYER_II_BITRATES[tableIndex])) / sampleRate) + padding) * 4;
        }
        int bitrate;
        if (version == 3) {
            // With version 3, layer field 2 reads LAYER_III_BITRATES and layer field 1 reads
            // MPEG2_LAYER_III_BITRATES. All other versions read MPEG2_LOW_BITRATES.
            bitrate = layer == 2 ? LAYER_III_BITRATES[tableIndex] : MPEG2_LAYER_III_BITRATES[tableIndex];
        } else {
            bitrate = MPEG2_LOW_BITRATES[tableIndex];
        }
        if (version == 3) {
            return AdsMath.multiplyDivideAdd(bitrate, 144, sampleRate, padding);
        }
        // For versions other than 3, layer field 1 uses the factor 72 and layer field 2 uses 144.
        return AdsMath.multiplyDivideAdd(layer == 1 ? 72 : 144, bitrate, sampleRate, padding);
    }

    /**
     * Returns null if either name is empty. Otherwise str is created as a directory under file,
     * and the returned path str2 inside it is not created. For example, ("a", "b", root) creates
     * root/a and returns root/a/b.
     */
    public static File buildFileInDir(String str, String str2, File file) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        return new File(getOrCreateFile(file, str), str2);
    }

    public static boolean hasRegexMatch(JSONArray jSONArray, String str) {
        Pattern compile;
        if (jSONArray == null || str == null) {
            return false;
        }
        for (int index = 0; index < jSONArray.length(); index++) {
            String optString = jSONArray.optString(index);
            try {
                // The flag is read for each pattern, and when it is on the pattern is compiled
                // case-insensitively. Patterns are compiled again on every call.
                if (((Boolean) AdsClient.INSTANCE.flagReader.get(AdFlags.CASE_INSENSITIVE_AD_UNIT_REGEX)).booleanValue()) {
                    compile = Pattern.compile(optString, 2);
                } else {
                    compile = Pattern.compile(optString);
                }
                // lookingAt anchors the match at the start but not the end, so "abc" matches
                // "abcdef" but not "xabc".
                if (compile.matcher(str).lookingAt()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                AdsServices.INSTANCE.errorReporter.report("RtbAdapterMap.hasAtleastOneRegexMatch", e);
            }
        }
        return false;
    }

    @Override
    public Object getUnsetValue() {
        // -1 stands for an unset value for this ValueSource role.
        return Integer.valueOf(-1);
    }

    @Override
    public Constructor getFlacExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Calls the static isAvailable through reflection. Any result other than Boolean.TRUE
        // returns null, while a missing class propagates ClassNotFoundException to the caller.
        if (!Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
            return null;
        }
        // Looks up the extractor's constructor that takes a single int argument.
        return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(new Class[]{Integer.TYPE});
    }

    @Override
    public Object processAdRequestSignals(Object obj) throws JSONException {
        // Logs the signals pretty-printed with an indent of 2 and returns the same object
        // unchanged. Input that is not a JSONObject throws ClassCastException.
        JSONObject jSONObject = (JSONObject) obj;
        AdLog.debug("GMS AdRequest Signals: ");
        AdLog.debug(jSONObject.toString(2));
        return jSONObject;
    }

    /**
     * Only Releasable objects may be passed; any other type throws ClassCastException.
     */
    @Override
    public void dispose(Object obj) {
        ((Releasable) obj).release();
    }
}
