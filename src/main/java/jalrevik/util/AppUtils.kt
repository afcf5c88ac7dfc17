/*
 * Collects static helpers for a media app and one instance implementing four interfaces:
 * collection-to-array copying, SQLite schema upgrades, purchase signature checks, caption and
 * audio header parsing, cursor column lookup, hex conversion and coroutine resumption. initialize
 * builds the app-wide state: a fresh list in h_2.p, shared preference handles, recorder and
 * playlist selections, artwork caches, and a local broadcast receiver for playback events.
 * releaseCaches tears that same state down, disposing, clearing and nulling it, and several of its
 * calls are not null-guarded, so it expects initialize to have run first. consumeSeiMessages hands
 * accepted caption payloads to consumeCcData, and isInstantAppContext caches its answer in
 * appContext and instantAppCache. The instance methods parse and build key serializations for the
 * implemented interfaces.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jalrevik.util

import screens.BaseActivity
import adutil.AdDebugLogUpdater
import adutil.IntentLauncher
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.fragment.app.n_2
import androidx.fragment.app.o_2
import androidx.lifecycle.AppUtils as LifecycleRefs
import androidx.lifecycle.d0_2
import androidx.lifecycle.j_2
import artstore.ArtPathStore
import app.thumbnail2.ThumbnailLoader as ArtworkCache
import broadcast.ClientContextMetadata
import app.playback.broadcast.PlaybackBroadcastReceiver
import app.playback.broadcast.PrefixUtils
import codec.AlignmentCodec
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.a02
import com.google.android.gms.internal.ads.ab0
import com.google.android.gms.internal.ads.b02
import com.google.android.gms.internal.ads.be1
import com.google.android.gms.internal.ads.bf
import com.google.android.gms.internal.ads.bz1
import com.google.android.gms.internal.ads.cg0
import com.google.android.gms.internal.ads.d12
import com.google.android.gms.internal.ads.db0
import com.google.android.gms.internal.ads.ew1
import com.google.android.gms.internal.ads.fw1
import com.google.android.gms.internal.ads.gt1
import com.google.android.gms.internal.ads.h81
import com.google.android.gms.internal.ads.h_2
import com.google.android.gms.internal.ads.i30
import com.google.android.gms.internal.ads.it1
import com.google.android.gms.internal.ads.j30
import com.google.android.gms.internal.ads.j62
import com.google.android.gms.internal.ads.ja_2
import com.google.android.gms.internal.ads.ko1
import com.google.android.gms.internal.ads.ky1
import com.google.android.gms.internal.ads.l52
import com.google.android.gms.internal.ads.ld0
import com.google.android.gms.internal.ads.lz1
import com.google.android.gms.internal.ads.m32
import com.google.android.gms.internal.ads.mk
import com.google.android.gms.internal.ads.mz1
import com.google.android.gms.internal.ads.nk0
import com.google.android.gms.internal.ads.nl
import com.google.android.gms.internal.ads.pz1
import com.google.android.gms.internal.ads.v22
import com.google.android.gms.internal.ads.vc2
import com.google.android.gms.internal.ads.w12
import com.google.android.gms.internal.ads.wt1
import com.google.android.gms.internal.ads.wz1
import com.google.android.gms.internal.ads.x0_2
import com.google.android.gms.internal.ads.xa0
import com.google.android.gms.internal.ads.y12
import com.google.android.gms.internal.ads.yh0
import com.google.android.gms.internal.ads.yu1
import com.syterel.jalrevik.App
import com.syterel.jalrevik.Classes.Helpers.NativeHelper
import controllers.AdHost
import controllers.PlaybackController
import files.FileUtils
import geometry.PathTarget
import app.helpers.DialogSettingsProvider
import app.helpers.LinkLauncher
import app.helpers.ToastNotifier
import app.helpers.TrackResolver
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import ui.theme.AppHelpers as LibraryCache
import localbroadcast.LocalBroadcaster
import logging.ErrorLogger
import app.music.query.MediaStoreRepository
import app.notification2.MediaNotificationFactory
import overlay.OverlayLauncher
import platform.VersionCheck
import app.player.ServiceCommander
import app.playlist3.MediaItemList
import app.settings2.DisplaySettings
import app.settings2.RecorderSettings
import receivers.ReceiverRegistry
import recorder.RecorderInfo
import recorders.RecorderRegistry
import jalrevik.reel.tape.recorder.R
import reference.ReferenceHelper
import app.settings.ActivityController
import app.settings.DefaultScreenFactory
import app.theme.SelectableList
import player.api.Disposable
import session.AppSession
import settings.AppSettings
import settings.DeviceId
import settings.ImpressionPrefs
import settings.TroubleshootingPrefs
import app.sleeptimer.SleepTimerManager as SleepTimer
import sort.SortController
import sort.SortHelper
import tokens.NamedToken as State
import app.ui.fragment.VisibilityAwareFragment
import work.PlainEntity
import work.RoomEntity
import java.io.File
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation

/**
 * The companion object holds every static helper and shared instance; the instance methods below
 * are the overrides required by the four implemented interfaces.
 */
class AppUtils : nk0, bz1, ky1, ko1 {
    companion object {
        /**
         * Application context for which instantAppCache was last computed; isInstantAppContext
         * reuses the cached answer only when the incoming application context is this same object.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Null before the first check; isInstantAppContext also resets it to null right before
         * recomputing, so a thrown exception there leaves it null.
         */
        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * Filled from a string resource in initialize; until then normalizeTitle returns null for
         * blank or "<unknown>" titles.
         */
        @JvmField
        var untitledName: String? = null

        @JvmField
        val channelCountTable: IntArray = intArrayOf(1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8)

        @JvmField
        val sampleRateTable: IntArray = intArrayOf(-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1)

        @JvmField
        val bitrateTable: IntArray = intArrayOf(64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280,
            1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680)

        @JvmField
        val signalQueue: bf = bf(2)

        @JvmField
        val tabExecutor: xa0 = xa0(0)

        @JvmField
        val mainInstance: AppUtils = AppUtils()

        @JvmField
        val fileLockHolder: db0 = db0(1)

        @JvmField
        val timeBase: ab0 = ab0(1)

        @JvmField
        val cacheWrapper: bf = bf(4)

        @JvmField
        val idleSlot: ld0 = ld0(1)

        @JvmField
        val sharedInstance: AppUtils = AppUtils()

        @JvmField
        val defaultInstance: AppUtils = AppUtils()

        @JvmField
        val fallbackInstance: AppUtils = AppUtils()

        /**
         * Lowercase digit table indexed by a nibble value from 0 to 15 in toHexString, so output
         * never contains uppercase letters.
         */
        @JvmField
        val HEX_DIGITS: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmField
        val STATE_UNDEFINED: State = State(1, "UNDEFINED")

        @JvmField
        val STATE_REUSABLE_CLAIMED: State = State(1, "REUSABLE_CLAIMED")

        @JvmField
        val regionDefaultA: AppUtils = AppUtils()

        /** The device's memory class in MB, read once by ThumbnailLoader; -1 until then. */
        @JvmField
        var defaultIndex: Int = -1

        @JvmField
        val metricInstance: AppUtils = AppUtils()

        @JvmField
        val spareInstance: AppUtils = AppUtils()

        /**
         * Zero-length result that toObjectArray returns for empty collections; because it has no
         * slots, handing the same instance to many callers cannot let one caller's writes reach
         * another.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        /**
         * Copies a collection into a new array, trusting the iterator over size(): if the
         * collection grows or shrinks while being copied, the array grows or is trimmed so its
         * length equals the number of elements actually iterated.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            var result = EMPTY_ARRAY
            // A size of 0, or a nonzero size whose iterator is already exhausted, returns the
            // shared EMPTY_ARRAY instead of allocating.
            if (size != 0) {
                val it = collection.iterator()
                if (it.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = it.next()
                        if (next >= result.size) {
                            if (!it.hasNext()) return result
                            // Grows by about half: with next = 4 and more elements pending, (4 * 3
                            // + 1) ushr 1 = 6, so the array goes from 4 to 6 slots; ushr binds
                            // looser than the arithmetic, so the shift applies to the whole sum.
                            var newSize = next * 3 + 1 ushr 1
                            if (newSize <= next) {
                                // If next * 3 + 1 overflowed and went negative, the new size is
                                // capped at Int.MAX_VALUE - 2, and when the array is already that
                                // large there is nowhere to grow, so OutOfMemoryError is thrown.
                                newSize = 2147483645
                                if (next >= 2147483645) throw OutOfMemoryError()
                            }
                            result = result.copyOf(newSize)
                        } else if (!it.hasNext()) {
                            // The iterator ended early, for example 2 elements for a reported size
                            // of 4, so the array is cut to length 2.
                            return result.copyOf(next)
                        }
                        i = next
                    }
                }
            }
            return result
        }

        /**
         * Same copy rules as toObjectArray, but it fills the caller's array when its length is at
         * least size(); otherwise it reflectively allocates a new array with the same component
         * type, so the element type is kept.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            // Empty collection: the caller's array is returned, with null written into slot 0 when
            // it has one so the caller can tell where the data ends.
            if (size == 0) {
                if (array.isNotEmpty()) array[0] = null
            } else {
                val it = collection.iterator()
                if (it.hasNext()) {
                    // Size 3 into a length-5 array writes into that array; size 6 into a length-5
                    // array creates a fresh length-6 array of the same component type.
                    var result: Array<Any?> = if (size <= array.size) array else
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = it.next()
                        if (next >= result.size) {
                            if (!it.hasNext()) return result
                            var newSize = next * 3 + 1 ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) throw OutOfMemoryError()
                            }
                            result = result.copyOf(newSize)
                        } else if (!it.hasNext()) {
                            // When fewer elements than the array's length were written into the
                            // caller's own array, a null is placed right after the last one, for
                            // example at index 3 of a length-5 array holding 3 elements, and the
                            // array itself is returned.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return result.copyOf(next)
                        }
                        i = next
                    }
                }
                // Reached when size() was nonzero but the iterator yielded nothing, so it is
                // treated like an empty collection.
                if (array.isNotEmpty()) array[0] = null
            }
            return array
        }

        /**
         * Applies schema steps cumulatively: every block whose threshold exceeds oldVer runs, in
         * ascending order, so an upgrade from version 3 runs the version 4, 5 and 6 steps; newVer
         * is only logged. A later schema change fits in as one more `oldVer < N` block after the
         * last.
         */
        @JvmStatic
        fun onUpgrade(db: SQLiteDatabase, oldVer: Int, newVer: Int) {
            ErrorLogger.log("onUpgrade database ver. " + oldVer + " >> " + newVer)
            // ALTER TABLE ADD COLUMN fails in SQLite if the column already exists, so each block
            // must run only when the database really is older than its threshold.
            if (oldVer < 2) {
                db.execSQL("ALTER TABLE playlist ADD COLUMN _play_twice INTEGER")
                db.execSQL("ALTER TABLE user_playlist ADD COLUMN _play_twice INTEGER")
            }
            if (oldVer < 3) {
                db.execSQL("ALTER TABLE playlist ADD COLUMN _album_order INTEGER")
                db.execSQL("ALTER TABLE user_playlist ADD COLUMN _album_order INTEGER")
            }
            if (oldVer < 4) {
                db.execSQL("CREATE TABLE user_eq_presets (\n\t_id\tINTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n\t_name\tTEXT,"
                        + "\t_band_count\tINTEGER,\n\t_band_values\tTEXT,\n\t_use_bb\tINTEGER,\n\t_bb_enable\tINTEGER,"
                        + "\n\t_bb_value\tINTEGER);")
            }
            if (oldVer < 5) {
                db.execSQL("ALTER TABLE playlist ADD COLUMN _file_path TEXT")
                db.execSQL("ALTER TABLE playlist ADD COLUMN _origin_type INTEGER")
                db.execSQL("ALTER TABLE user_playlist ADD COLUMN _file_path TEXT")
                db.execSQL("ALTER TABLE user_playlist ADD COLUMN _origin_type INTEGER")
            }
            if (oldVer < 6) db.execSQL("CREATE TABLE playback_statistic (\n\t_timestamp\tINTEGER PRIMARY KEY NOT NULL,"
                    + "\n\t_event_type\tINTEGER,\t_song_music_id\tINTEGER,\t_album_music_id\tINTEGER);")
        }

        /**
         * Returns true only for a valid SHA1withRSA signature over signedData made with the
         * X.509-encoded RSA key given in Base64, or for one of four reserved Google Play test
         * product IDs when data is missing. A key that cannot be decoded throws rather than
         * returning false.
         */
        @JvmStatic
        fun verifyPurchase(productId: String, base64PublicKey: String, signedData: String, signature: String): Boolean {
            // Missing signed data, key or signature passes only for the four android.test.*
            // product IDs; any other product ID is logged and rejected.
            if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
                if (productId != "android.test.purchased"
                    && productId != "android.test.canceled"
                    && productId != "android.test.refunded"
                    && productId != "android.test.item_unavailable") {
                    Log.e("IABUtil/Security", "Purchase verification failed: missing data.")
                    return false
                }
                return true
            }
            // Key setup errors propagate to the caller: an unsupported algorithm becomes
            // RuntimeException, a bad key spec becomes IllegalArgumentException, and bad Base64 in
            // the key is rethrown as is.
            val s: PublicKey = try {
                val decode = Base64.decode(base64PublicKey, Base64.DEFAULT)
                val keyFactory = KeyFactory.getInstance("RSA")
                keyFactory.generatePublic(X509EncodedKeySpec(decode))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                Log.e("IABUtil/Security", "Invalid key specification.")
                throw IllegalArgumentException(e)
            } catch (e: IllegalArgumentException) {
                Log.e("IABUtil/Security", "Base64 decoding failed.")
                throw e
            }

            // Unlike the key setup above, every failure from here on, including bad Base64 in the
            // signature, is logged and reported as false.
            return try {
                val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
                signatureAlgorithm.initVerify(s)
                // Kotlin's toByteArray encodes as UTF-8, so the signature is checked against the
                // UTF-8 bytes of signedData.
                signatureAlgorithm.update(signedData.toByteArray())
                if (!signatureAlgorithm.verify(Base64.decode(signature, Base64.DEFAULT))) {
                    Log.e("IABUtil/Security", "Signature verification failed.")
                    false
                } else {
                    true
                }
            } catch (e2: NoSuchAlgorithmException) {
                Log.e("IABUtil/Security", "NoSuchAlgorithmException.")
                false
            } catch (e2: InvalidKeyException) {
                Log.e("IABUtil/Security", "Invalid key specification.")
                false
            } catch (e2: SignatureException) {
                Log.e("IABUtil/Security", "Signature exception.")
                false
            } catch (e2: IllegalArgumentException) {
                Log.e("IABUtil/Security", "Base64 decoding failed.")
                false
            }
        }

        /**
         * Reports whether the query produced a cursor at all; the cursor is closed immediately and
         * its rows are never read.
         */
        @JvmStatic
        fun queryExists(resolver: ContentResolver, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Boolean {
            return try {
                // close() returns Unit, so the safe call yields Unit for a non-null cursor and
                // null otherwise, and comparing with null turns that into the Boolean result.
                resolver.query(uri, projection, selection, selectionArgs, sortOrder)?.close() != null
            } catch (e: SQLiteException) {
                ErrorLogger.instance.warn("Query verification failed due to SQLiteException.")
                // SQLite and argument errors are logged and become false; any other exception
                // propagates.
                false
            } catch (e: IllegalArgumentException) {
                ErrorLogger.instance.error(e)
                false
            }
        }

        /**
         * Maps error codes 2 to 8 to their names; every other value, including 0, 1 and negatives,
         * falls through to WRONG_EXP_SETUP.
         */
        @JvmStatic
        fun getErrorName(error: Int): String {
            return when (error) {
                2 -> "CONTEXT_NOT_AN_ACTIVITY"
                3 -> "CONTEXT_NULL"
                4 -> "CCT_NOT_SUPPORTED"
                5 -> "CCT_READY_TO_OPEN"
                6 -> "ACTIVITY_NOT_FOUND"
                7 -> "EMPTY_URL"
                8 -> "UNKNOWN"
                else -> "WRONG_EXP_SETUP"
            }
        }

        /**
         * Walks each SEI payload while more than one unit remains between b and c, reading a type
         * and a size and then always moving to the end of that payload. Only type 4 payloads that
         * are at least 8 long and pass the checks below go on to consumeCcData.
         */
        @JvmStatic
        fun consumeSeiMessages(pesTimeUs: Long, seiBuffer: be1, outputs: Array<x0_2>) {
            while (seiBuffer.c - seiBuffer.b > 1) {
                var payloadType = 0
                var b: Int
                // The type is a sum of values read until one is not 0xFF, so 0xFF followed by 0x05
                // gives 255 + 5 = 260; running out of data in the middle marks the field as -1.
                do {
                    if (seiBuffer.c - seiBuffer.b == 0) {
                        payloadType = -1
                        break
                    }
                    b = seiBuffer.n()
                    payloadType += b
                } while (b == 0xFF)
                var payloadSize = 0
                // The size is built the same way: 0x10 alone gives 16, and 0xFF, 0x01 gives 256.
                do {
                    if (seiBuffer.c - seiBuffer.b == 0) {
                        payloadSize = -1
                        break
                    }
                    b = seiBuffer.n()
                    payloadSize += b
                } while (b == 0xFF)
                val payloadStart = seiBuffer.b
                var nextPayloadPosition = payloadStart + payloadSize
                // The payload is used only when its size was read in full and fits within the
                // remaining data, up to c.
                if (payloadSize != -1 && payloadSize <= seiBuffer.c - payloadStart) {
                    if (payloadType == 4 && payloadSize >= 8) {
                        val countryCode = seiBuffer.n()
                        val providerCode = seiBuffer.q()
                        var userIdentifier = 0
                        // The extra value is read only for provider 49, and for provider 47 one
                        // unit is passed over with f(1) instead, so the fields that follow line up
                        // for both providers.
                        if (providerCode == 49) {
                            userIdentifier = seiBuffer.i()
                        }
                        val userDataType = seiBuffer.n()
                        if (providerCode == 47) {
                            seiBuffer.f(1)
                        }
                        // Accepted payloads need all three exact values; provider 49 additionally
                        // needs the matching user identifier.
                        var messageIsSupportedCeaCaption =
                            countryCode == 181 &&
                            (providerCode == 49 || providerCode == 47) &&
                            userDataType == 3
                        if (providerCode == 49) {
                            messageIsSupportedCeaCaption = messageIsSupportedCeaCaption && userIdentifier == 1195456820
                        }
                        if (messageIsSupportedCeaCaption) {
                            // consumeCcData may leave the position anywhere, which does not matter
                            // because e(nextPayloadPosition) below always realigns to the payload
                            // end.
                            consumeCcData(pesTimeUs, seiBuffer, outputs)
                        }
                    }
                } else {
                    // A malformed size makes the target position c, so the rest of the unit is
                    // skipped rather than read as more payloads.
                    h81.e("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                    nextPayloadPosition = seiBuffer.c
                }
                seiBuffer.e(nextPayloadPosition)
            }
        }

        /**
         * Starts AdDebugLogUpdater only when the flag from nl.a.d() is true, the developer options
         * setting is nonzero, and i30.c, read under the i30.b lock, is still false.
         */
        @JvmStatic
        fun updateAdDebugLogging(context: Context) {
            if (nl.a.d() as Boolean) {
                val developmentSettings: Int
                try {
                    // The setting read defaults to 0 when the key is absent; any exception is
                    // logged and ends the method without changing anything.
                    developmentSettings = Settings.Global.getInt(context.contentResolver, "development_settings_enabled", 0)
                } catch (e: Exception) {
                    j30.h("Fail to determine debug setting.", e)
                    return
                }
                if (developmentSettings != 0) {
                    val enabled = synchronized(i30.b) { i30.c }
                    if (!enabled) {
                        val task = AdDebugLogUpdater(context).start()
                        j30.f("Updating ad debug logging enablement.")
                        // The started task is passed to mk.o together with a label naming this
                        // update.
                        mk.o(task, "AdDebugLogUpdater.updateEnablement")
                    }
                }
            }
        }

        /**
         * Either launches the overlay directly, for mode 4 with no i value set, or starts
         * AdActivity with the parcel packed into the intent.
         */
        @JvmStatic
        fun openAdOverlay(context: Context, adOverlayInfoParcel: AdOverlayInfoParcel, fromLauncher: Boolean) {
            // On the direct path the h and A callbacks are invoked first, each only when present,
            // and the method returns without building an intent.
            if (adOverlayInfoParcel.q == 4 && adOverlayInfoParcel.i == null) {
                adOverlayInfoParcel.h?.onClose()
                adOverlayInfoParcel.A?.J()

                val activity = adOverlayInfoParcel.j.g()
                val request = adOverlayInfoParcel.g
                // The activity from j.g() is used only when the request exists, asks for an
                // activity and the activity is non-null; otherwise the passed context is used.
                val overlayContext: Context =
                        if (request != null && request.useActivity && activity != null) activity
                        else context

                OverlayLauncher.launch(
                    overlayContext,
                    request,
                    adOverlayInfoParcel.o,
                    request?.params
                )
                return
            }
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.s.j)
            intent.putExtra("shouldCallOnOverlayOpened", fromLauncher)
            val bundle = Bundle(1)
            // The Bundle holds the parcel under the same key string that the Bundle itself is
            // stored under in the intent, so whatever reads it back has to use that exact key at
            // both levels.
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // The extra intent flag is added only when context is not an Activity.
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            IntentLauncher.start(context, intent)
        }

        /**
         * Null-tolerant equality: two nulls are equal, a null and a non-null value are not,
         * otherwise the left operand's equals decides.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return if (a != null) {
                a == b
            } else {
                b == null
            }
        }

        /**
         * Reads a flags value and, when bit 0x40 is set, feeds the following ccCount * 3 units to
         * every output, each output reading from the same start position.
         */
        @JvmStatic
        fun consumeCcData(pesTimeUs: Long, seiBuffer: be1, outputs: Array<x0_2>) {
            val ccFlags = seiBuffer.n()
            if ((ccFlags and 0x40) == 0) return
            // The count is the low 5 bits, 0 to 31: flags 0x54 have 0x40 set and give 0x14 = 20
            // entries, so 60 units per output.
            val ccCount = ccFlags and 0x1f
            seiBuffer.f(1)
            val sampleStart = seiBuffer.b

            for (output in outputs) {
                val packetLength = ccCount * 3
                // Resetting to sampleStart before every output gives each one the same bytes;
                // without it the second output would read past the first one's data.
                seiBuffer.e(sampleStart)
                output.e(packetLength, seiBuffer)
                // The second output call is made only when pesTimeUs differs from this exact
                // sentinel value; the data itself is still passed through the e call above.
                if (pesTimeUs != -9223372036854775807L) {
                    output.a(pesTimeUs, 1, packetLength, 0, null)
                }
            }
        }

        /**
         * gt1.INSTANCE is returned as is; any other executor is wrapped in wt1 together with the
         * handler.
         */
        @JvmStatic
        fun wrapExecutor(executor: Executor, handler: it1): Executor {
            if (executor === gt1.INSTANCE) return executor
            return wt1(executor, handler)
        }

        /**
         * Builds three entries: the header array itself, then two 8-byte longs in native byte
         * order. The input must hold at least 12 bytes, because bytes 10 and 11 are read.
         */
        @JvmStatic
        fun buildCodecConfig(bArr: ByteArray): ArrayList<ByteArray> {
            // Bytes 10 and 11 form an unsigned little-endian 16-bit count: byte 10 = 0x38 and byte
            // 11 = 0x01 give 0x0138 = 312.
            val parseUint16 = (((bArr[11].toInt() and 0xFF) shl 8) or (bArr[10].toInt() and 0xFF)).toLong()
            val arrayList = ArrayList<ByteArray>(3)
            arrayList.add(bArr)
            // Converts that count to nanoseconds at 48000 per second: 312 * 1,000,000,000 / 48000
            // = 6,500,000.
            val seekPreRollNs = parseUint16 * 1000000000L / 48000L
            arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(seekPreRollNs).array())
            arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return arrayList
        }

        /**
         * Multiplies a frame count taken from the first byte's low two bits by a per-frame length
         * chosen from its top five bits, and b2 is read only when the low bits equal 3.
         */
        @JvmStatic
        fun parseTocFrameDuration(b: Byte, b2: Byte): Long {
            val toc = b.toInt() and 0xFF
            // Low bits 0 give 1 frame, 1 or 2 give 2 frames, and 3 takes the count from b2's low
            // six bits, so b2 = 0x05 means 5 frames.
            val frameCount = when (toc and 3) {
                0 -> 1
                1, 2 -> 2
                else -> b2.toInt() and 0x3F
            }

            // The top five bits give configIndex 0 to 31; its low two bits select the length
            // within each group.
            val configIndex = toc shr 3
            val config = configIndex and 3

            // Example: first byte 0x78 gives configIndex 15, which is at least 12, and config 3,
            // so 10000 shl (3 and 1) = 20000 for one frame; byte 0x03 with b2 0x05 gives
            // configIndex 0, so 5 * 10000 = 50000.
            val frameSize = when {
                configIndex >= 16 -> 2500 shl config
                configIndex >= 12 -> 10000 shl (config and 1)
                config == 3       -> 60000
                else              -> 10000 shl config
            }

            return frameCount * frameSize.toLong()
        }

        /**
         * Blank strings, whose characters are all at or below a space, and the literal "<unknown>"
         * are replaced with untitledName; any other string is returned unchanged.
         */
        @JvmStatic
        fun normalizeTitle(value: String?): String? {
            return if (value == null || value.trim { it <= ' ' }.isEmpty()
                || value == "<unknown>") untitledName else value
        }

        /**
         * Negative inputs clamp to 0, and the constants roughly fix 1.0 in place: ln(1 / 0.067 +
         * 1) = ln(15.93), about 2.768, which divided by 2.767 gives about 1.0004.
         */
        @JvmStatic
        fun logScale(value: Float): Float {
            return if (value >= 0.0f) {
                Math.log((value / 0.067f + 1.0f).toDouble()).toFloat() / 2.767f
            } else 0.0f
        }

        /**
         * Appends the class's simple name, an opening brace and the identity hash in hex; no
         * closing brace is appended here.
         */
        @JvmStatic
        fun appendSimpleName(owner: j_2?, builder: StringBuilder) {
            if (owner == null) {
                builder.append("null")
                return
            }
            var simpleName = owner.javaClass.simpleName
            // Anonymous classes have an empty simpleName, so the package part is cut from the full
            // name at the last dot.
            if (simpleName.isEmpty()) {
                simpleName = owner.javaClass.name
                val dot = simpleName.lastIndexOf('.')
                if (dot > 0) {
                    simpleName = simpleName.substring(dot + 1)
                }
            }
            builder.append(simpleName).append('{').append(Integer.toHexString(System.identityHashCode(owner)))
        }

        /**
         * Writes two lowercase hex digits per byte, high nibble first: -1 becomes "ff" and 10
         * becomes "0a"; an empty array gives an empty string.
         */
        @JvmStatic
        fun toHexString(byteArray: ByteArray): String {
            val result = CharArray(byteArray.size * 2)
            var index = 0
            for (element in byteArray) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so ushr 4 and the
                // low-nibble mask both stay within 0 to 15.
                val intVal = 0xFF and element.toInt()
                result[index++] = HEX_DIGITS[intVal ushr 4]
                result[index++] = HEX_DIGITS[0x0F and intVal]
            }
            return String(result)
        }

        /**
         * Throws IllegalArgumentException with the given message, unformatted, when the expression
         * is false.
         */
        @JvmStatic
        fun checkArgument(messageTemplate: String, expression: Boolean) {
            if (!expression) throw IllegalArgumentException(messageTemplate)
        }

        /**
         * Rejects only negative values; zero passes.
         */
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) throw IllegalArgumentException()
        }

        /**
         * Throws NullPointerException carrying the message when the value is null.
         */
        @JvmStatic
        fun checkNotNull(expression: Any?, errorMessage: String) {
            if (expression == null) throw NullPointerException(errorMessage)
        }

        /**
         * Linear scan that stops at the first matching item; an empty list gives false.
         */
        @JvmStatic
        fun containsId(list: MediaItemList, id: Long): Boolean {
            for (mediaItem in list) {
                if (mediaItem.duration == id) return true
            }
            return false
        }

        /**
         * Undoes initialize: unregisters the local broadcast receivers, disposes the selection
         * lists, clears and nulls the shared lists, stops the artwork caches and disposes every
         * entry in h_2.p. The artwork caches, reference lists and h_2.p are used without null
         * checks, so initialize must have run first.
         */
        @JvmStatic
        fun releaseCaches() {
            // Receivers are unregistered only while the weakly held context is still reachable; if
            // it is gone, the receivers map is left as it is.
            val receiverContext = ReferenceHelper.fromWeak(ReceiverRegistry.contextRef) as Context?
            if (receiverContext != null) {
                val receivers = ReceiverRegistry.receivers
                if (receivers != null) {
                    for (index in 0 until receivers.size()) {
                        val registered = receivers.get(receivers.keyAt(index))
                        LocalBroadcaster.getInstance(receiverContext).unregisterReceiver(registered.receiver)
                    }
                    receivers.clear()
                }
            }
            // The soft reference is cleared and nulled even when its context was already
            // collected, so a later initialize starts from empty.
            val broadcastContext = ReferenceHelper.fromSoft(ClientContextMetadata.completionHandler) as Context?
            if (broadcastContext != null && ClientContextMetadata.receiver != null) {
                LocalBroadcaster.getInstance(broadcastContext).unregisterReceiver(ClientContextMetadata.receiver)
            }
            ClientContextMetadata.receiver = null
            ClientContextMetadata.completionHandler?.clear()
            ClientContextMetadata.completionHandler = null

            // Each selection is disposed before being nulled, and each list is cleared before its
            // field is nulled, so any other holder of the same list also sees it empty.
            val recorderSelection = RecorderRegistry.recorderSelection
            if (recorderSelection != null) {
                recorderSelection.dispose()
                RecorderRegistry.recorderSelection = null
            }
            val recorderItems = RecorderRegistry.recorderItems
            if (recorderItems != null) {
                recorderItems.clear()
                RecorderRegistry.recorderItems = null
            }
            val sharedItems = LifecycleRefs.recorderInfos
            if (sharedItems != null) {
                sharedItems.clear()
                LifecycleRefs.recorderInfos = null
            }
            val playlistSelection = h_2.r
            if (playlistSelection != null) {
                playlistSelection.dispose()
                h_2.r = null
            }
            val playlistItems = h_2.q
            if (playlistItems != null) {
                playlistItems.clear()
                h_2.q = null
            }
            val sortHelper = AppSession.sortHelper
            if (sortHelper != null) {
                sortHelper.release()
                AppSession.sortHelper = null
            }
            val sortController = AppSession.sortController
            if (sortController != null) {
                sortController.dispose()
                AppSession.sortController = null
            }
            val sessionItems = AppSession.items
            if (sessionItems != null) {
                sessionItems.clear()
                AppSession.items = null
            }
            val itemCache = LibraryCache.skippedItems
            if (itemCache != null) {
                itemCache.clear()
                LibraryCache.skippedItems = null
            }
            val trackCache = LibraryCache.cacheStore
            if (trackCache != null) {
                trackCache.clear()
                LibraryCache.cacheStore = null
            }
            val albumCache = LibraryCache.pendingItems
            if (albumCache != null) {
                albumCache.clear()
                LibraryCache.pendingItems = null
            }
            val artistCache = LibraryCache.historyItems
            if (artistCache != null) {
                artistCache.clear()
                LibraryCache.historyItems = null
            }
            val folderCache = LibraryCache.retainedItems
            if (folderCache != null) {
                folderCache.clear()
                LibraryCache.retainedItems = null
            }
            ArtworkCache.artPathStore.paths.clear()
            ArtworkCache.smallBitmapCache.dispose()
            ArtworkCache.mediumBitmapCache.dispose()
            ArtworkCache.largeBitmapCache.dispose()
            LifecycleRefs.activityReferences.clear()
            LifecycleRefs.fragmentReferences.clear()
            // Every element of h_2.p is cast to Disposable, so it may hold only Disposable objects
            // or nulls; nulls are skipped.
            val iterator = h_2.p.iterator()
            while (iterator.hasNext()) {
                val service = iterator.next() as Disposable?
                service?.dispose()
            }
            h_2.p.clear()
        }

        /**
         * Finishes every live activity referenced from activityReferences whose class implements
         * AdHost; references already cleared are skipped.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun finishAdActivities() {
            for (reference in LifecycleRefs.activityReferences as ArrayList<SoftReference<*>>) {
                // Each referenced object is cast to BaseActivity, so activityReferences may hold
                // only BaseActivity instances.
                val activity: Activity? = ReferenceHelper.fromSoft(reference) as BaseActivity?
                if (activity != null && AdHost::class.java.isAssignableFrom(activity.javaClass)) {
                    activity.finish()
                }
            }
        }

        @JvmStatic
        fun toPlainEntity(entity: RoomEntity): PlainEntity {
            return PlainEntity(entity.id, entity.name)
        }

        /**
         * Finds a column by exact name, then by the back-quoted name, then, on API 25 and lower
         * only, by a table-qualified name; throws with the available column names if all three
         * fail.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            var index = c.getColumnIndex(name)
            if (index >= 0) return index

            index = c.getColumnIndex("`$name`")
            if (index >= 0) return index

            // On those API levels a name such as "id" can come back qualified, as "album.id" or
            // "`album.id`"; the length check requires at least one character before the dot.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.isNotEmpty()) {
                val columnNames = c.columnNames
                val suffix = ".".plus(name)
                val backTickSuffix = ".$name`"
                for (i in columnNames.indices) {
                    val otherName = columnNames[i]
                    if (otherName.length >= name.length + 2 && (otherName.endsWith(suffix) ||
                                (otherName[0] == '`' && otherName.endsWith(backTickSuffix)))) {
                        return i
                    }
                }
            }
            // Reading the column names again can itself fail, in which case the message says
            // "unknown" rather than hiding the missing-column error.
            val availableColumns = try {
                c.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil",
                    "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns:" +
                        " $availableColumns")
        }

        @JvmStatic
        fun forCurrentLocale(): AppUtils {
            val localeCode = Locale.getDefault().country
            // Only the countries US, LR and MM get regionDefaultA. Every other code, including
            // an empty one, gets metricInstance.
            if (!"US".equals(localeCode) && !"LR".equals(localeCode) && !"MM".equals(localeCode)) {
                return metricInstance
            }
            return regionDefaultA
        }

        /**
         * Returns an empty string without calling NativeHelper when AlignmentCodec.decode(1) is
         * nonzero.
         */
        @JvmStatic
        fun getDisableAdsProductId(): String {
            if (AlignmentCodec.decode(1) != 0) return ""
            return NativeHelper.getDisableAdsProductId()
        }

        @JvmStatic
        fun getPlaybackController(): PlaybackController? {
            return d0_2.g(PlaybackController::class.java) as PlaybackController?
        }

        /**
         * Builds the process-wide state that releaseCaches later tears down; it overwrites any
         * earlier state without releasing it.
         */
        @JvmStatic
        fun initialize(appCtx: Context) {
            val packageName = appCtx.packageName
            // The prefix is set first because the broadcast actions registered at the end of this
            // method are built from it.
            PrefixUtils.prefix = n_2.b(packageName, ".")

            try {
                // On API 29 and higher the cache folder under filesDir is deleted at each start; a
                // failure is logged and startup goes on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val cacheDir = File(appCtx.filesDir.toString() + "/cache")
                    FileUtils.delete(cacheDir)
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }

            // h_2.p gets a new list before the h_2.c calls below, and releaseCaches disposes every
            // entry in this list.
            h_2.p = ArrayList()
            h_2.c(ServiceCommander(appCtx))
            h_2.c(DialogSettingsProvider())
            h_2.c(LinkLauncher())
            h_2.c(DefaultScreenFactory())
            h_2.c(ActivityController())
            h_2.c(MediaNotificationFactory())
            h_2.c(TrackResolver())
            h_2.c(ToastNotifier())
            h_2.c(MediaStoreRepository(appCtx))
            h_2.c(SleepTimer())

            LifecycleRefs.activityReferences = ArrayList<Any>()
            LifecycleRefs.fragmentReferences = ArrayList<Any>()

            // Each SharedPreferences field is set here, so they are usable only after initialize.
            DeviceId.prefs = appCtx.getSharedPreferences("AuthorizationSettings", Context.MODE_PRIVATE)
            AppSettings.prefs = appCtx.getSharedPreferences("UserSettings", Context.MODE_PRIVATE)

            // The SortingType key is removed from UserSettings whenever it exists.
            if (AppSettings.prefs.contains("SortingType")) {
                AppSettings.prefs.edit().remove("SortingType").apply()
            }
            ImpressionPrefs.prefs = appCtx.getSharedPreferences("AutoSettings", Context.MODE_PRIVATE)
            TroubleshootingPrefs.prefs = appCtx.getSharedPreferences("TroubleshootingSettings", Context.MODE_PRIVATE)
            // DisplaySettings and AppSettings open the same UserSettings file, and
            // RecorderSettings shares AutoSettings with ImpressionPrefs, so writes through one are
            // visible through the other.
            DisplaySettings.prefs = appCtx.getSharedPreferences("UserSettings", Context.MODE_PRIVATE)
            RecorderSettings.prefs = appCtx.getSharedPreferences("AutoSettings", Context.MODE_PRIVATE)

            App.getAppContext()
            // The recorder selection is bound to the recorderItems list and then told to select
            // all of its current entries, so entries added to the list later are not covered by
            // this call.
            RecorderRegistry.recorderItems = ja_2.p()
            RecorderRegistry.recorderSelection = SelectableList()
            val recorderSelection = RecorderRegistry.recorderSelection
            val recorderItems = RecorderRegistry.recorderItems
            recorderSelection.items = recorderItems
            recorderSelection.selector.selectAll(recorderItems.size)

            App.getAppContext()
            val recorderSharedItems = ArrayList<RecorderInfo>()

            // Six recorder entries with ids 0 to 5 in order; only the id 1 entry is marked
            // featured.
            recorderSharedItems.add(
                RecorderInfo(
                    0,
                    R.string.parts_recorder_TK40,
                    1,
                    R.string.country_germany,
                    1961,
                    R.drawable.rec_grundig_tk40_preview,
                    2
                )
            )

            val shared = RecorderInfo(
                1,
                R.string.parts_recorder_EL3549,
                1,
                R.string.country_austria,
                1963,
                R.drawable.rec_philips_el3549_preview,
                2
            ).also { it.featured = true }

            recorderSharedItems.add(shared)

            recorderSharedItems.add(
                RecorderInfo(
                    2,
                    R.string.parts_recorder_960,
                    1,
                    R.string.country_usa,
                    1965,
                    R.drawable.rec_ampex_960_preview,
                    2
                )
            )

            recorderSharedItems.add(
                RecorderInfo(
                    3,
                    R.string.parts_recorder_TC645,
                    1,
                    R.string.country_japan,
                    1974,
                    R.drawable.rec_sony_tc_645_preview,
                    2
                )
            )

            recorderSharedItems.add(
                RecorderInfo(
                    4,
                    R.string.parts_recorder_RS1500,
                    1,
                    R.string.country_japan,
                    1977,
                    R.drawable.rec_technics_rs_1500_preview,
                    3
                )
            )

            recorderSharedItems.add(
                RecorderInfo(
                    5,
                    R.string.parts_recorder_GX635D,
                    1,
                    R.string.country_japan,
                    1978,
                    R.drawable.rec_akai_gx635d_preview,
                    3
                )
            )

            LifecycleRefs.recorderInfos = recorderSharedItems

            App.getAppContext()
            // The playlist selection is wired the same way as the recorder selection, with
            // select-all over the current count.
            h_2.q = LibraryCache.createPlasticItems()

            h_2.r = SelectableList()
            val playlistSelection = h_2.r
            val playlistItems = h_2.q
            playlistSelection.items = playlistItems
            playlistSelection.selector.selectAll(playlistItems.size)

            // From here on normalizeTitle substitutes this resource string instead of null.
            untitledName = appCtx.resources.getString(R.string.untitled_item)

            AppSession.sortController = SortController()
            AppSession.sortHelper = SortHelper(appCtx)

            // The artwork caches are started here and disposed in releaseCaches.
            ArtworkCache.contextRef = WeakReference(appCtx)
            ArtworkCache.artPathStore = ArtPathStore(appCtx)
            ArtworkCache.smallBitmapCache.start()
            ArtworkCache.mediumBitmapCache.start()
            ArtworkCache.largeBitmapCache.start()

            // Held softly so that releaseCaches can later find the context for unregistering the
            // receiver without this field keeping it alive.
            ClientContextMetadata.completionHandler = SoftReference(appCtx)

            // The receiver listens for six prefixed playback actions; releaseCaches unregisters it
            // through the same LocalBroadcaster.
            val filter = IntentFilter()
            filter.addAction(PrefixUtils.withPrefix("broadcasting.SERVICE_STATE"))
            filter.addAction(PrefixUtils.withPrefix("broadcasting.SERVICE_SESSION_ID"))
            filter.addAction(PrefixUtils.withPrefix("broadcasting.TRACK_INFO"))
            filter.addAction(PrefixUtils.withPrefix("broadcasting.TRACK_POSITION"))
            filter.addAction(PrefixUtils.withPrefix("broadcasting.TRACK_COMPLETED"))
            filter.addAction(PrefixUtils.withPrefix("broadcasting.FORCE_EXIT"))

            ClientContextMetadata.receiver = PlaybackBroadcastReceiver()
            LocalBroadcaster.getInstance(appCtx).registerReceiver(ClientContextMetadata.receiver, filter)

            // Assigned last; releaseCaches reads this weak reference to find the context for the
            // receivers in ReceiverRegistry.
            ReceiverRegistry.contextRef = WeakReference(appCtx)
        }

        /**
         * Synchronized, so the cache check and the recompute below cannot interleave between
         * threads.
         */
        @JvmStatic
        @Synchronized
        fun isInstantAppContext(paramContext: Context): Boolean {
            val context: Context = paramContext.applicationContext
            val cachedContext = appContext
            if (cachedContext != null) {
                val cached = instantAppCache
                // The cached answer is reused only for the identical application context object;
                // any other context forces a recompute.
                if (cached != null && cachedContext === context) {
                    return cached
                }
            }

            instantAppCache = null

            // When VersionCheck allows it, PackageManager.isInstantApp answers directly; otherwise
            // the answer is whether the runtime class can be loaded through the passed context's
            // class loader.
            if (VersionCheck.isSupported()) {
                instantAppCache = context.packageManager.isInstantApp
            } else {
                try {
                    val loader = paramContext.classLoader
                    loader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    instantAppCache = true
                } catch (e: ClassNotFoundException) {
                    instantAppCache = false
                }
            }
            // The context is stored after the answer, so both cache fields match on the next call.
            appContext = context
            return instantAppCache!!
        }

        @JvmStatic
        fun isSupported(): Boolean {
            return true
        }

        /**
         * Sets the flag on every live activity and fragment, taken from the two reference lists,
         * whose class is cls or a subclass and also implements VisibilityAwareFragment.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun propagateFlag(cls: Class<*>, flag: Boolean) {
            // Activity references are cast to BaseActivity and fragment references to o_2, so each
            // list must hold only that type.
            for (reference in LifecycleRefs.activityReferences as ArrayList<SoftReference<*>>) {
                val activityContext = ReferenceHelper.fromSoft(reference) as BaseActivity?
                if (activityContext != null && cls.isAssignableFrom(activityContext.javaClass) &&
                    VisibilityAwareFragment::class.java.isAssignableFrom(activityContext.javaClass)) {
                    (activityContext as VisibilityAwareFragment).setFlag(flag)
                }
            }
            for (reference in LifecycleRefs.fragmentReferences as ArrayList<SoftReference<*>>) {
                val fragmentContext = ReferenceHelper.fromSoft(reference) as o_2?
                if (fragmentContext != null && cls.isAssignableFrom(fragmentContext.javaClass) &&
                    VisibilityAwareFragment::class.java.isAssignableFrom(fragmentContext.javaClass)) {
                    (fragmentContext as VisibilityAwareFragment).setFlag(flag)
                }
            }
        }

        // Resumes the continuation with Unit, either through its dispatcher or on the unconfined event loop.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun resumeCoroutine(continuation: Continuation<Any?>, onCancellation: ((Throwable) -> Unit)?) {
            val unit = Unit
            // A DispatchedContinuation goes through its dispatcher's rules; any other continuation
            // is resumed in place at the end.
            if (continuation is DispatchedContinuation<*>) {
                val dispatched = continuation as DispatchedContinuation<Any?>
                val exception = Result.success<Any?>(unit).exceptionOrNull()
                // With an onCancellation handler, the stored state wraps Unit together with that
                // handler.
                val state: Any? = if (exception == null) {
                    if (onCancellation != null) CompletedWithCancellation(unit, onCancellation) else unit
                } else {
                    CompletedExceptionally(exception, false)
                }
                val delegate = dispatched.continuation
                val dispatcher = dispatched.dispatcher

                // When the dispatcher asks for dispatch, the state and resume mode are stored on
                // the continuation first, because the dispatched task reads them when it runs.
                if (dispatcher.isDispatchNeeded(dispatched.context)) {
                    dispatched._state = state
                    dispatched.resumeMode = 1
                    dispatcher.dispatch(dispatched.context, dispatched)
                } else {
                    // Inside an active unconfined loop the resume is queued instead of run, which
                    // keeps nested resumes on one thread from growing the stack.
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    if (eventLoop.isUnconfinedLoopActive) {
                        dispatched._state = state
                        dispatched.resumeMode = 1
                        eventLoop.dispatchUnconfined(dispatched)
                    } else {
                        // Otherwise the resume runs inline with this thread's event loop marked as
                        // in use, and every path below lowers that count again exactly once.
                        eventLoop.incrementUseCount(true)
                        try {
                            var cancelled = false
                            val job = dispatched.context[Job]
                            // A Job that is no longer active turns the resume into a failure with
                            // its cancellation cause, so the cancellation handler path runs
                            // instead of normal code.
                            if (job != null && !job.isActive) {
                                val cause = job.getCancellationException()
                                dispatched.cancelCompletedResult(state, cause)
                                dispatched.resumeWith(Result.failure(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val countOrElement = dispatched.countOrElement
                                val context = delegate.context
                                // The coroutine's thread context elements are installed for the
                                // resume and restored in the finally, unless the undispatched
                                // completion reports that it will restore them itself.
                                val oldValue = updateThreadContext(context, countOrElement)
                                val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                                    delegate.updateUndispatchedCompletion(context, oldValue)
                                } else {
                                    null
                                }
                                try {
                                    delegate.resumeWith(Result.success(unit))
                                } finally {
                                    if (undispatched === null || undispatched.clearThreadContext()) {
                                        restoreThreadContext(context, oldValue)
                                    }
                                }
                            }
                            // Drains any resumes queued while this one ran before the loop is
                            // released.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            // If the fatal handler itself throws, the use count is lowered before
                            // the rethrow; otherwise it is lowered after the catch.
                            try {
                                dispatched.handleFatalException(e, null)
                            } catch (e2: Throwable) {
                                eventLoop.decrementUseCount(true)
                                throw e2
                            }
                        }
                        eventLoop.decrementUseCount(true)
                    }
                }
            } else {
                // Any other Continuation is resumed directly with Unit, without a dispatcher or
                // cancellation check.
                continuation.resumeWith(Result.success(unit))
            }
        }

        /**
         * Reverses toHexString and accepts upper- or lowercase digits: "0aFF" gives 10 and -1. An
         * odd length throws IllegalArgumentException, and a non-hex pair throws
         * NumberFormatException from parseInt.
         */
        @JvmStatic
        fun hexToBytes(hexString: String): ByteArray {
            val length = hexString.length
            if (length % 2 != 0) {
                throw IllegalArgumentException("Hex string has odd number of characters")
            }
            val byteArray = ByteArray(length / 2)

            var i = 0
            while (i < length) {
                val next = i + 2
                // parseInt reads each pair as 0 to 255, and toByte keeps the low 8 bits, so "ff"
                // is stored as -1.
                byteArray[i / 2] = Integer.parseInt(hexString.substring(i, next), 16).toByte()
                i = next
            }
            return byteArray
        }
    }

    override fun a_6(): Any {
        return vc2()
    }

    override fun d(value: Any?) {
        (value as yh0).b()
    }

    /**
     * Reads an AesCmacKey serialization: the type URL must match exactly, the encoded key must be
     * version 0, and the output prefix must map to one of four variants. Parse errors come back as
     * GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun i(serialization: pz1): mk {
        val protoSerialization = serialization as lz1
        if (protoSerialization.a != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseKey")
        }
        try {
            val key = d12.z(protoSerialization.c, l52.c)
            // Any version other than 0 is rejected before parameters are built.
            if (key.w() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = a02()
            parametersBuilder.a(key.B().m())
            parametersBuilder.b(key.A().w())
            val outputPrefixType = protoSerialization.e
            // Ordinals 1 to 4 each select one b02 constant; ordinal 0 and anything above 4 throw.
            val variant: b02 = when (outputPrefixType.ordinal) {
                1 -> b02.b
                2 -> b02.d
                3 -> b02.e
                4 -> b02.c
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.a())
            }
            parametersBuilder.c = variant
            val parameters = parametersBuilder.c()
            val keyBuilder = wz1()
            keyBuilder.a = parameters
            keyBuilder.b = cg0.c(key.B().g())
            keyBuilder.c = protoSerialization.f
            return keyBuilder.a()
        } catch (e: j62) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        }
    }

    /**
     * Serializes AES-EAX parameters into key data: it sets the type URL, packs field b into the
     * y12 params and field a into the w12 format, then maps the variant to an output prefix type.
     */
    @Throws(GeneralSecurityException::class)
    override fun j(parameters: yu1): mz1 {
        val aesEaxParameters = parameters as fw1
        val keyData = v22.w()
        keyData.i("type.googleapis.com/google.crypto.tink.AesEaxKey")
        val formatBuilder = w12.x()
        val paramsBuilder = y12.x()
        paramsBuilder.g()
        y12.A(paramsBuilder.h as y12, aesEaxParameters.b)
        val params = paramsBuilder.e() as y12
        formatBuilder.g()
        w12.B(formatBuilder.h as w12, params)
        formatBuilder.g()
        w12.C(formatBuilder.h as w12, aesEaxParameters.a)
        keyData.j((formatBuilder.e() as w12).b())
        val variant = aesEaxParameters.c
        val outputPrefixType: m32
        // Only the three ew1 variants b, c and d map to TINK, CRUNCHY and RAW; any other variant
        // throws GeneralSecurityException.
        if (ew1.b == variant) {
            outputPrefixType = m32.TINK
        } else if (ew1.c == variant) {
            outputPrefixType = m32.CRUNCHY
        } else {
            if (ew1.d != variant) {
                throw GeneralSecurityException("Unable to serialize variant: " + variant)
            }
            outputPrefixType = m32.RAW
        }
        keyData.h(outputPrefixType)
        return mz1.a(keyData.e() as v22)
    }

    fun buildPath(first: Float, second: Float, target: PathTarget) {
        throw NullPointerException()
    }
}
