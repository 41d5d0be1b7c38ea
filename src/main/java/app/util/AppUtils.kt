/*
 * Static helpers, reached through the companion of an abstract class, that read device state
 * (screen, memory, storage, battery, network, locale), process SDK files on disk, and cover
 * assorted logging, settings, formatting and argument checks. Device readers query Android system
 * services on every call, and many of them turn failures into sentinel values such as -1,
 * "Unknown" or false after logging under an "IBG-" tag. cipherFile and readDecryptedFile work as a
 * pair: cipherFile rewrites the tail of a file in place, and readDecryptedFile restores a 268-byte
 * tail before reading the whole file back. The companion caches the trace settings in traceConfig,
 * which getCustomTraceConfig fills lazily and resetCustomTraceConfig replaces. Errors that matter
 * are sent to CacheWriter.reportError in addition to the logger.
 */
package app.util

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.support.v4.media.StringHelpers
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.TextureView
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

import app.announcements.Announcement
import app.announcements.AnnouncementItemParser
import app.tracing.AppStateMonitor as ApmServiceLocator
import logging.ApmLogger
import app.bridge.DeviceBootReceiverTarget
import app.callable.CallableDescriptor
import kotlinx.coroutines.channels.BufferOverflow
import app.channels.BufferedChannel
import app.channels.ChannelFactoryDefaults
import app.channels.OverflowChannel
import app.collections.ScopeCollection
import app.compare.IndexComparator
import app.crypto.CipherUtils
import app.database.DatabaseManager
import app.dbcache.CachingManager
import descriptors.ClassDescriptorRef
import descriptors.PackageDescriptor
import app.descriptorsimpl.PackageDescriptorImpl
import app.diagnostics2.CleanupTask
import app.diagnostics2.FileNameFilter
import app.diagnostics2.TaggedHolder
import app.diagnostics5.NetworkDayStats
import f10.ViewDragCallback
import app.executor.Executors2
import app.brilaro.CoroutineLauncher
import app.brilaro.Logger2
import app.inject.CommonUtils
import dagger.MembersInjector
import androidx.core.os.ConfigurationCompat as LocaleListHelper
import app.lookup.DoNothingLookupTracker
import lookup.LookupLocation
import app.lookup.LookupTracker
import app.password.MaskingTransformationMethod
import names.Name
import app.reflect.CallableUtils
import app.report2.CacheWriter
import app.report2.ReportDraft
import app.report3.CallActivityTarget
import app.report3.InstabugSdk
import androidx.media3.datasource.DataSpec as Request
import app.request.RequestBuilder
import app.requestdata.RequestConfig
import app.requestdata.RequestData
import app.requestdata.RequestEntry
import app.result.Result2
import app.scopes.EmptyMemberScope
import descriptors.MemberScope
import app.settings4.CacheManager
import app.settings4.SdkHelper
import app.settings4.SettingsState
import app.surveys.SurveyStatus
import app.surveys.TargetAudience
import app.tracing.SessionConfig

import com.gm.guardian.util.ViewSnapshotHelper
import com.google.android.gms.auth.a_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.internal.zzx
import com.google.firebase.appindexing.FirebaseAppIndexingException
import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException
import com.google.firebase.appindexing.FirebaseAppIndexingTooManyArgumentsException
import com.google.firebase.appindexing.zza
import com.google.firebase.appindexing.zzb
import com.google.firebase.appindexing.zzc
import com.google.firebase.appindexing.zzd
import com.google.firebase.appindexing.zze
import com.google.firebase.appindexing.zzf
import com.google.firebase.appindexing.zzg
import com.google.firebase.appindexing.zzh
import com.google.firebase.crashlytics.internal.common.g0_2

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Collections
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AppUtils : ViewDragCallback {

    abstract fun getCoroutineLauncher(): CoroutineLauncher

    companion object {
        @JvmField
        var measurementManager: zzx? = null

        /**
         * Cache for getCustomTraceConfig. It stays null until the first call builds it from
         * settings, and resetCustomTraceConfig sets it to a default SessionConfig so the next read
         * does not consult settings again.
         */
        @JvmField
        var traceConfig: SessionConfig? = null

        /**
         * result may be a kotlin Result or any other value. A value that is not a Result, and in
         * which Result2.exceptionOf finds no exception, is returned unchanged, so callers can pass
         * either shape.
         */
        @JvmStatic
        fun resultOrFallback(
            shouldLog: Boolean,
            message: String,
            result: Any?,
            fallback: Any?
        ): Any? {
            logResultError(shouldLog, message, result)
            // Logs any error first, then returns fallback when result holds an exception and
            // result's value otherwise.
            return if (Result2.exceptionOf(result) != null) fallback else if (result is Result<*>) result.getOrNull() else result
        }

        @JvmStatic
        fun getOrientation(context: Context): String {
            val orientation = context.resources.configuration.orientation
            // Only Configuration.ORIENTATION_LANDSCAPE (2) gives "landscape". Portrait, square and
            // undefined orientations all report "portrait".
            return if (orientation == 2) "landscape" else "portrait"
        }

        @JvmStatic
        fun getScreenResolution(context: Context): String {
            val displayMetrics = getDisplayMetrics(context)
            // Width comes first, so a panel 1080 wide and 2400 high gives "1080x2400". The real
            // metrics follow the current rotation, so the string swaps when the device turns.
            return String.format("%sx%s", displayMetrics.widthPixels, displayMetrics.heightPixels)
        }

        @JvmStatic
        fun getDensityBucket(context: Context): String {
            val i = getDisplayMetrics(context).densityDpi
            // Each bucket runs from its lower bound up to, but not including, the next bound. So
            // 160 dpi maps to "mdpi", 420 dpi to "xhdpi", and anything from 640 up to "xxxhdpi".
            return when {
                i < 160 -> {
                    "ldpi"
                }
                i < 240 -> {
                    "mdpi"
                }
                i < 320 -> {
                    "hdpi"
                }
                i < 480 -> {
                    "xhdpi"
                }
                i < 640 -> {
                    "xxhdpi"
                }
                else -> {
                    "xxxhdpi"
                }
            }
        }

        @JvmStatic
        fun getDisplayMetrics(context: Context): DisplayMetrics {
            // Reads display 0, the default display, with getRealMetrics. The size therefore covers
            // the whole panel, including system bar areas, rather than only the app window.
            val displayMetrics = DisplayMetrics()
            (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(0)
                .getRealMetrics(displayMetrics)
            return displayMetrics
        }

        @JvmStatic
        fun getAvailableMemoryMb(context: Context): Long {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                memoryInfo
            )
            // Dividing by 1048576 (1024 × 1024) turns bytes into whole mebibytes and truncates, so
            // 2147483648 available bytes gives 2048.
            return memoryInfo.availMem / 1048576L
        }

        @JvmStatic
        fun getTotalMemoryMb(context: Context): Long {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                memoryInfo
            )
            val totalMem = memoryInfo.totalMem
            // A zero total is treated as a failed read and reported as -1 rather than 0 MB.
            if (totalMem == 0L) {
                Logger2.logError("IBG-Core", "Got error while calculating total memory")
                return -1L
            }
            return totalMem / 1048576L
        }

        @JvmStatic
        fun getUsedMemoryMb(context: Context): Long {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                memoryInfo
            )
            val memoryInfo2 = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                memoryInfo2
            )
            // Used memory is the total from one MemoryInfo snapshot minus the available amount
            // from a second snapshot, both in bytes before the mebibyte division.
            return (memoryInfo2.totalMem - memoryInfo.availMem) / 1048576L
        }

        @JvmStatic
        fun getTotalStorageMb(): Long {
            // Like the free and used variants, this measures the volume holding the app's external
            // cache directory. It returns -1 when there is no SDK context, storage is not mounted,
            // the directory is missing, or any exception is thrown.
            return try {
                val context = InstabugSdk.getContext()
                val externalCacheDir = context?.externalCacheDir
                if (isExternalStorageMounted() && externalCacheDir != null) {
                    (externalCacheDir.totalSpace / 1048576L).toInt().toLong()
                } else {
                    Logger2.logError("IBG-Core", "Got error while calculate total storage")
                    -1L
                }
            } catch (unused: Exception) {
                Logger2.logError("IBG-Core", "Got error while calculate total storage")
                -1L
            }
        }

        @JvmStatic
        fun getFreeStorageMb(): Long {
            return try {
                val context = InstabugSdk.getContext()
                val externalCacheDir = context?.externalCacheDir
                if (isExternalStorageMounted() && externalCacheDir != null) {
                    // Reports usableSpace, the space this app may write. That can be lower than
                    // the freeSpace that getUsedStorageMb subtracts, so used plus free need not
                    // equal total.
                    externalCacheDir.usableSpace / 1048576L
                } else {
                    Logger2.logError("IBG-Core", "Got error while calculate free storage")
                    -1L
                }
            } catch (unused: Exception) {
                Logger2.logError("IBG-Core", "Got error while calculate free storage")
                -1L
            }
        }

        @JvmStatic
        fun getUsedStorageMb(): Long {
            return try {
                val context = InstabugSdk.getContext()
                val externalCacheDir = context?.externalCacheDir
                if (isExternalStorageMounted() && externalCacheDir != null) {
                    (externalCacheDir.totalSpace - externalCacheDir.freeSpace) / 1048576L
                } else {
                    Logger2.logError("IBG-Core", "Got error while calculate used storage")
                    -1L
                }
            } catch (unused: Exception) {
                Logger2.logError("IBG-Core", "Got error while calculate used storage")
                -1L
            }
        }

        @JvmStatic
        fun isExternalStorageMounted(): Boolean {
            return try {
                // The value is compared with Environment.MEDIA_MOUNTED's string. Read-only and
                // every other state count as not mounted.
                Environment.getExternalStorageState() == "mounted"
            } catch (e: Throwable) {
                // Exceptions and OutOfMemoryError become false, and any other Throwable is
                // rethrown unchanged. cipherFile, readDecryptedFile and loadReadyAnnouncements use
                // the same filter.
                if (e !is Exception && e !is OutOfMemoryError) {
                    throw e
                }
                Logger2.logException("IBG-Core", "Couldn't get external Memory Available", e)
                false
            }
        }

        @JvmStatic
        fun getBatteryLevel(context: Context): Int {
            try {
                // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast
                // registers nothing. It just returns the last battery intent, or null when none is
                // available.
                val registerReceiver =
                    context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                if (registerReceiver != null) {
                    // The level is scaled to a percentage of EXTRA_SCALE before truncating: level
                    // 3 on a scale of 4 gives 75, and level 45 of 100 gives 45.
                    return (registerReceiver.getIntExtra(
                        BatteryManager.EXTRA_LEVEL,
                        -1
                    ).toFloat() / registerReceiver.getIntExtra(
                        BatteryManager.EXTRA_SCALE,
                        -1
                    ) * 100.0f).toInt()
                }
                Logger2.logDebug("IBG-Core", "Could't obtain battery level")
            } catch (e: Exception) {
                Logger2.logException("IBG-Core", "Got error while get battery level", e)
            }

            // Reached when there is no battery intent or reading it threw; -1 marks an unknown
            // level.
            return -1
        }

        @JvmStatic
        fun getBatteryState(context: Context): String {
            try {
                val registerReceiver =
                    context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                if (registerReceiver != null) {
                    val intExtra = registerReceiver.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    // Statuses 2 and 5 are BatteryManager's CHARGING and FULL, so a full battery
                    // still on power also counts as charging.
                    val z = intExtra == 2 || intExtra == 5
                    val intExtra2 = registerReceiver.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    // Plug types 1 (AC) and 2 (USB) add a suffix; for example, status 2 with plug
                    // 2 gives "Charging through USB cable". Any other plug value, wireless
                    // included, leaves plain "Charging".
                    return if (z) "Charging" + (if (intExtra2 == 1) " through AC Charger" else if (intExtra2 == 2) " through USB cable" else "") else "Unplugged"
                }
                Logger2.logDebug("IBG-Core", "Could't obtain battery state")
            } catch (e: Exception) {
                Logger2.logException("IBG-Core", "Got error while get battery state", e)
            }

            // Returned when no battery intent is available or reading it failed. It is kept
            // distinct from "Unplugged".
            return "Unknown"
        }

        @JvmStatic
        @Synchronized
        fun listFilesMatching(str: String): ArrayList<File> {
            val arrayList = ArrayList<File>()
            val context = InstabugSdk.getContext()
            if (context != null) {
                // Lists the parent of filesDir, the app's data directory, keeping the entries
                // accepted by a FileNameFilter built from str. A missing context, a missing parent
                // or a failed listing yields an empty list.
                val file = context.filesDir.parentFile
                val fileNameFilter = FileNameFilter(str, 1)
                if (file != null) {
                    val arrFile = file.listFiles(fileNameFilter)
                    if (arrFile != null) {
                        arrayList.addAll(arrFile.asList())
                    }
                }
            }
            return arrayList
        }

        @JvmStatic
        fun isSupportedAttachment(str: String): Boolean {
            // && binds tighter than ||. The result is true for any name containing "vusf" or
            // "view-hierarchy-images", for "bug_" names ending "_.jpg", or for
            // "view_hierarchy_attachment_" or "usersteps_" names ending ".zip". So "bug_12_.jpg"
            // passes and "bug_12.jpg" does not.
            return if (str.contains("vusf") || str.contains("view-hierarchy-images")) true else str.contains(
                "bug_"
            ) && str.endsWith("_.jpg") || str.contains("view_hierarchy_attachment_") && str.endsWith(
                ".zip"
            ) || str.contains("usersteps_") && str.endsWith(".zip")
        }

        @JvmStatic
        fun isStepOrIconImage(str: String): Boolean {
            // The name needs "step" or "icon" and a ".png" ending, but no "usersteps_".
            // "step_3.png" and "app_icon.png" pass, while "usersteps_3.png" fails.
            return (str.contains("step") || str.contains("icon")) && str.endsWith(".png") && !str.contains(
                "usersteps_"
            ) && !str.endsWith(".zip")
        }

        @JvmStatic
        fun isImageExtension(str: String): Boolean {
            // Takes a bare extension without the dot, as getFileExtension returns it. Matching
            // ignores case, so "JPG" and "WebP" pass.
            return (str.equals("jpeg", ignoreCase = true)
                    || str.equals("gif", ignoreCase = true)
                    || str.equals("png", ignoreCase = true)
                    || str.equals("bmp", ignoreCase = true)
                    || str.equals("jpg", ignoreCase = true)
                    || str.equals("webp", ignoreCase = true))
        }

        @JvmStatic
        fun isVideoExtension(str: String): Boolean {
            // Uses the same bare, case-insensitive matching as isImageExtension, so the "AAC"
            // entry also matches "aac".
            return (str.equals("mp4", ignoreCase = true)
                    || str.equals("avi", ignoreCase = true)
                    || str.equals("mpg", ignoreCase = true)
                    || str.equals("3gp", ignoreCase = true)
                    || str.equals("3gpp", ignoreCase = true)
                    || str.equals("ts", ignoreCase = true)
                    || str.equals("AAC", ignoreCase = true)
                    || str.equals("webm", ignoreCase = true)
                    || str.equals("mkv", ignoreCase = true))
        }

        /**
         * Captures the draft's root view into a bitmap, crops it to the selection rectangle
         * measured from the highlight rectangle's corner, and shrinks it by the draft's stage
         * factor. It returns null when the view or selection is missing or empty, when capture or
         * cropping fails, or when the crop is not larger than the stage in both dimensions.
         */
        @JvmStatic
        fun captureViewBitmap(reportDraft: ReportDraft): Bitmap? {
            val view = reportDraft.rootView
            var bitmap: Bitmap? = null
            val rect = reportDraft.selectionRect
            // Zero or negative sizes are rejected up front, because Bitmap.createBitmap refuses
            // non-positive widths and heights.
            if (view == null || rect == null || view.height <= 0 || view.width <= 0 || rect.height() <= 0 || rect.width() <= 0) {
                return null
            }
            var capture: Bitmap? = null
            try {
                // EditText content is drawn through MaskingTransformationMethod with a plain text
                // inputType (1). The finally block restores the field's own inputType and
                // transformation even when the copy throws.
                if (view is EditText) {
                    val transformationMethod = view.transformationMethod
                    val inputType = view.inputType
                    view.inputType = 1
                    view.transformationMethod = MaskingTransformationMethod()
                    view.buildDrawingCache()
                    try {
                        // Copies the drawing cache into a new bitmap, so the result does not share
                        // the view's cache.
                        capture = Bitmap.createBitmap(view.drawingCache)
                    } finally {
                        view.inputType = inputType
                        view.transformationMethod = transformationMethod
                    }
                } else {
                    // Other views draw into a fresh full-size ARGB_8888 bitmap, with the drawing
                    // cache enabled only around draw().
                    capture =
                        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    val canvas2 = Canvas(capture)
                    view.isDrawingCacheEnabled = true
                    view.buildDrawingCache(true)
                    view.draw(canvas2)
                    view.isDrawingCacheEnabled = false
                    val iArr2 = IntArray(2)
                    // TextureView, GLSurfaceView and WebView get an extra pass from
                    // ViewSnapshotHelper on the same canvas. The TextureView and GLSurfaceView
                    // calls also receive a two-int array left at zero.
                    if (view is TextureView) {
                        ViewSnapshotHelper.drawTextureView(view, iArr2, canvas2)
                    }
                    if (view is GLSurfaceView) {
                        ViewSnapshotHelper.drawGlSurfaceView(view, iArr2, canvas2)
                    }
                    if (view is WebView) {
                        ViewSnapshotHelper.drawWebView(view, canvas2)
                    }
                    CacheManager.getInstance()
                    @Suppress("UNCHECKED_CAST")
                    for (view2 in SettingsState.getInstance().privateViews as Set<View?>) {
                        if (view2 != null && view2.visibility == View.VISIBLE) {
                            val rect2 = Rect()
                            view2.getGlobalVisibleRect(rect2)
                            val context = InstabugSdk.getContext()
                            val width = if (context == null) 0 else getDisplayMetrics(context).widthPixels
                            val height = if (context == null) 0 else getDisplayMetrics(context).heightPixels
                            val rect3 = Rect(0, 0, width, height)
                            if (rect2.intersect(rect3) && view2.id == view.id) {
                                canvas2.drawColor(Color.BLACK)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception during capture is only logged. Whatever bitmap was assigned before
                // the exception still goes on to cropping, while a failure before assignment
                // leaves capture null.
                Logger2.logError("IBG-BR", "Error: " + e.message + " occurred while capturing view")
            }

            if (capture != null) {
                val rect4 = reportDraft.highlightRect
                if (rect4 != null) {
                    val rect5 = reportDraft.selectionRect
                    var cropped: Bitmap? = null
                    if (rect5 != null && rect5.width() > 0 && rect5.height() > 0) {
                        // The offset is the selection's origin minus the highlight's origin. A
                        // highlight at (100, 200) and a selection at (150, 260) sized 40×30 give
                        // offset (50, 60), which fits when the capture is at least 90 wide and 90
                        // high.
                        val i = rect5.left - rect4.left
                        val i2 = rect5.top - rect4.top
                        // A negative offset, or a selection that does not fit inside the capture,
                        // skips cropping, so the method returns null.
                        if (i >= 0 && i2 >= 0 && i + rect5.width() <= capture.width && i2 + rect5.height() <= capture.height) {
                            try {
                                cropped =
                                    Bitmap.createBitmap(capture, i, i2, rect5.width(), rect5.height())
                            } catch (e2: OutOfMemoryError) {
                                // An OOM while cropping is reported and leaves cropped null
                                // instead of propagating.
                                CacheWriter.reportError(0, "Cropping bitmap throws an OOM", e2)
                                cropped = null
                            }
                        }
                    }
                    if (cropped != null) {
                        // stage acts as a divisor: a 400×300 crop with stage 2 becomes 200×150,
                        // scaled without filtering. Both sides must exceed stage, so a crop only 2
                        // pixels high at stage 2 leaves the result null.
                        val i3 = reportDraft.stage
                        if (cropped.width > i3 && cropped.height > i3) {
                            bitmap =
                                Bitmap.createScaledBitmap(
                                    cropped,
                                    cropped.width / i3,
                                    cropped.height / i3,
                                    false
                                )
                        }
                    }
                }
            }
            return bitmap
        }

        @JvmStatic
        fun getDirectorySize(file: File): Long {
            // A missing file or directory counts as 0 bytes.
            if (!file.exists()) {
                return 0
            }
            // Adds the entry's own length(), which for a directory is whatever the filesystem
            // reports, to each child's size computed recursively. A directory that cannot be
            // listed contributes only its own length.
            var length = file.length()
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (file1 in files) {
                        length += getDirectorySize(file1)
                    }
                }
            }
            return length
        }

        @JvmStatic
        fun deleteRecursively(file: File?) {
            if (file != null) {
                // Children are removed first because File.delete fails on a non-empty directory.
                // Delete results are ignored, so anything left behind is not signalled.
                if (file.isDirectory) {
                    val files = file.listFiles()
                    if (files != null) {
                        for (child in files) {
                            deleteRecursively(child)
                        }
                    }
                }
                file.delete()
            }
        }

        @JvmStatic
        fun isEncryptionEnabledFor(str: String): Boolean {
            // The check runs as a task built from str on the "Files-Encryption" executor, and its
            // Boolean result comes back from submitAndGet. A null result counts as false.
            val result = Executors2.getExecutor("Files-Encryption").submitAndGet(
                a_2(str, 4, 0)
            ) as Boolean?
            return result ?: false
        }

        @JvmStatic
        fun isFileEncrypted(str: String): Boolean {
            // Follows the same pattern as isEncryptionEnabledFor with a different task; a null
            // result also means false.
            val result = Executors2.getExecutor("Files-Encryption").submitAndGet(
                g0_2(str, 1)
            ) as Boolean?
            return result ?: false
        }

        /**
         * Encrypts (mode 1) or decrypts (any other mode) the last bytes of the file in place.
         */
        @JvmStatic
        fun cipherFile(file: File, i: Int): Boolean {
            // Without a context, or when CoreUtils reports low memory, the file is not touched and
            // false is returned.
            val context = InstabugSdk.getContext()
            if (context == null || CoreUtils.isLowMemory(context)) {
                return false
            }
            // The mode label only feeds the error messages.
            val str = if (i == 1) {
                "encrypting"
            } else if (i == 2) {
                "decrypting"
            } else ""
            var fileInputStream: FileInputStream? = null
            var file2: RandomAccessFile? = null
            try {
                fileInputStream = FileInputStream(file)
                val file4 = RandomAccessFile(file, "rws")
                file2 = file4
                // The tail size is the file length capped at 256 bytes. When decrypting a file
                // longer than 256 bytes, 12 more bytes are taken, so such files are decrypted from
                // their last 268 bytes. Encrypting a 1000-byte file works on offsets 744 to 999.
                var i2 = Math.min(file.length(), 256L).toInt()
                if (i == 2 && file.length() > 256L) {
                    i2 += 12
                }
                // Files no longer than the tail are processed whole from offset 0.
                val position = if (file.length() > i2.toLong()) file.length() - i2.toLong() else 0L
                val bArr = ByteArray(i2)
                file4.seek(position)
                file4.read(bArr, 0, i2)
                val bArr2 = if (i == 1) {
                    CipherUtils.encrypt(bArr)
                } else {
                    CipherUtils.decrypt(bArr)
                }
                // After the read the file pointer sits at the old end. Truncating moves it back to
                // the new end, so the write appends the transformed bytes exactly where the tail
                // was cut off.
                file4.setLength(file4.length() - i2.toLong())
                file4.write(bArr2, 0, bArr2.size)
                // true is returned only after both the truncation and the write completed. "rws"
                // mode makes each write reach storage synchronously.
                return true
            } catch (th: Throwable) {
                if (th !is Exception && th !is OutOfMemoryError) {
                    throw th
                }
                // Failures are logged and reported with the same message, for example "Error:
                // <exception> occurred while encrypting file in path: <path>". Returning false
                // tells the caller the rewrite did not complete.
                Logger2.logError(
                    "IBG-Core",
                    String.format("Error: %s occurred while %s file in path: %s", th, str, file.path)
                )
                CacheWriter.reportError(
                    0,
                    String.format(
                        "Error: %s occurred while %s file in path: %s",
                        th,
                        str,
                        file.path
                    ), th
                )
                return false
            } finally {
                // Errors on close are printed, not thrown, so they never replace the method's
                // return value.
                try {
                    fileInputStream?.close()
                } catch (e3: IOException) {
                    e3.printStackTrace()
                }

                try {
                    file2?.close()
                } catch (e4: IOException) {
                    e4.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun copyFileToDirectory(context: Context, str: String?, str2: String?): String? {
            // Returns null when either argument is null and the copy's absolute path on success.
            // It returns the source path unchanged when the destination has no parent or an
            // IOException occurs.
            if (str != null && str2 != null) {
                try {
                    // The destination is str2 joined directly to the source's last path segment,
                    // so str2 needs a trailing separator. "/data/a/pic.jpg" copied into
                    // "/cache/att/" gives "/cache/att/pic.jpg".
                    val file = File(str2 + Uri.parse(str).lastPathSegment)
                    val parentFile = file.parentFile ?: return str
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    file.createNewFile()
                    TaggedHolder.copyUriToFile(
                        context,
                        Uri.fromFile(File(str)),
                        file
                    )
                    // After the copy, a CleanupTask for the source path is queued in the
                    // background, and the method does not wait for it.
                    Executors2.executeInBackground(CleanupTask(str, 0))
                    return file.absolutePath
                } catch (unused: IOException) {
                    Logger2.logWarning("IBG-Core", "Something went wrong while copying the file")
                    return str
                }
            }
            return null
        }

        /**
         * Decrypts the tail of the file in place and returns the whole file content.
         */
        @JvmStatic
        fun readDecryptedFile(str: String): DeviceBootReceiverTarget {
            // Works on the last 268 bytes, the same tail cipherFile decrypts for files over 256
            // bytes. It writes the plaintext back in place before reading the whole file.
            val r6 = File(str)
            var file: RandomAccessFile? = null
            try {
                val file2 = RandomAccessFile(r6, "rws")
                file = file2
                val bArr = ByteArray(268)
                if (file2.length() > 268L) {
                    file2.seek(file2.length() - 268L)
                }
                // For files of 268 bytes or less, the read starts at offset 0.
                file2.read(bArr, 0, 268)
                val bArr2 = CipherUtils.decrypt(bArr)
                if (file2.length() > 268L) {
                    file2.seek(file2.length() - 268L)
                }
                // Seeks back to the start of the tail so the plaintext overwrites the ciphertext.
                file2.write(bArr2, 0, bArr2.size)
                // Truncating at the file pointer drops any bytes left beyond the written
                // plaintext.
                file2.setLength(file2.filePointer)
                // Reads the whole file, now decrypted, in one call into a buffer sized from its
                // current length. The stream is closed on both the normal and the throwing path.
                val bArr3 = ByteArray(r6.length().toInt())
                val fileInputStream2 = FileInputStream(r6)
                try {
                    fileInputStream2.read(bArr3)
                } catch (th: Throwable) {
                    fileInputStream2.close()
                    throw th
                }
                fileInputStream2.close()
                // Once decrypted, a step or icon image is renamed without its "_e" marker. The
                // returned bytes were read before the rename.
                if (isStepOrIconImage(r6.path)) {
                    r6.renameTo(File(binding.TextBindingAdapter.decryptedPath(r6.path)))
                }
                // On success the bytes come back with the flag true; the failure path returns an
                // empty array with false.
                return DeviceBootReceiverTarget(bArr3, true)
            } catch (th: Throwable) {
                if (th !is Exception && th !is OutOfMemoryError) {
                    throw th
                }
                Logger2.logError(
                    "IBG-Core",
                    "Error: " + th + " occurred while decrypting file in path: " + r6.path
                )
                CacheWriter.reportError(
                    0,
                    "Error: " + th + " occurred while decrypting file in path: " + r6.path,
                    th
                )
                return DeviceBootReceiverTarget(ByteArray(0), false)
            } finally {
                try {
                    file?.close()
                } catch (e4: IOException) {
                    e4.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            return try {
                // Only the Wi-Fi network's NetworkInfo is checked, so a device on mobile data with
                // Wi-Fi off reports false. Any exception also gives false.
                val activeNetworkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI
                )
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            } catch (e: Exception) {
                Logger2.logException("IBG-Core", "Got error while get wifi state", e)
                false
            }
        }

        @JvmStatic
        fun getCarrierName(context: Context): String {
            // networkOperatorName may be an empty string; only an exception yields "Unknown".
            return try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            } catch (e: Exception) {
                Logger2.logException("IBG-Core", "Got error while get Carrier", e)
                "Unknown"
            }
        }

        @JvmStatic
        fun mergeCollections(target: Collection<Any?>?, collection: Collection<Any?>): Collection<Any?>? {
            // The checks run in this order. An empty addition returns target as is, even when it
            // is null. A null target returns the given collection itself, not a copy. A
            // LinkedHashSet target is extended in place. Anything else is copied into a new
            // LinkedHashSet. Merging [a, b] with [b, c] gives {a, b, c}, keeping first-seen order
            // and dropping duplicates.
            if (collection.isEmpty()) {
                return target
            }
            if (target == null) {
                return collection
            }
            if (target is LinkedHashSet<*>) {
                @Suppress("UNCHECKED_CAST")
                (target as LinkedHashSet<Any?>).addAll(collection)
                return target
            }
            val linkedHashSet = LinkedHashSet(target)
            linkedHashSet.addAll(collection)
            return linkedHashSet
        }

        @JvmStatic
        fun filterNonDefaultScopes(scopes: ArrayList<*>): ScopeCollection<MemberScope> {
            val scopeCollection = ScopeCollection<MemberScope>()
            for (obj in scopes) {
                // Every element must be a MemberScope or null, or the cast throws. Nulls and the
                // EmptyMemberScope singleton, compared by identity, are left out.
                val scope = obj as MemberScope?
                if (scope != null && scope !== EmptyMemberScope.INSTANCE) {
                    scopeCollection.add(scope)
                }
            }
            return scopeCollection
        }

        /** The crash SDK's log lines, called with the message as argument. */
        @JvmStatic @JvmName("logVerboseMessage")
        fun logVerbose(message: String) = message.logVerbose()

        /**
         * The distinct JVM names keep these wrappers from clashing with the String extension
         * functions below, which compile to static methods with the same single String parameter.
         */
        @JvmStatic @JvmName("logDebugMessage")
        fun logDebug(message: String) = Logger2.logDebug("IBG-CR", message)

        @JvmStatic @JvmName("logWarningMessage")
        fun logWarning(message: String) = message.logWarning()

        /** The result's value; on failure the error is reported (logged with its throwable when [z]) and [default] returned. */
        @JvmStatic
        fun <T> getOrReportError(z: Boolean, message: String, result: Result<T>, default: T): T {
            logResultError(z, message, result)
            return result.getOrDefault(default)
        }

        @JvmStatic
        fun logResultError(z: Boolean, message: String, result: Any?) {
            // Each error is reported to CacheWriter first and then logged under "IBG-CR". The
            // report always carries the throwable, but the log gets it only when z is true.
            // Message and error text are joined without a separator: "load failed: " plus
            // "timeout" gives "load failed: timeout", and a null error message adds nothing.
            val error = Result2.exceptionOf(result)
            if (error != null) {
                CacheWriter.reportError(0, message + (error.message ?: ""), error)
            }
            val error2 = Result2.exceptionOf(result)
            if (error2 != null) {
                (message + (error2.message ?: "")).logError(if (!z) null else error2)
            }
        }

        @JvmStatic
        fun getCustomTraceConfig(): SessionConfig {
            // Built once from settings and then reused. Later calls return the cached value even
            // if settings change, until resetCustomTraceConfig replaces it.
            if (traceConfig == null) {
                val settingsManager = SdkHelper.getInstance()
                // A missing SdkHelper instance or an absent key leaves each flag false.
                val booleanOrDefault =
                    settingsManager?.getBooleanOr("custom_traces", false) ?: false
                // 15 is the default count, kept when the shared settings or their
                // SharedPreferences source are unavailable.
                var count = 15
                if (CommonUtils.getSharedSettings() != null) {
                    val preferences =
                        SdkHelper.getInstance()!!.source as SharedPreferences?
                    if (preferences != null) {
                        count = preferences.getInt("ib_custom_traces_count", 15)
                    }
                }
                val booleanOrDefault2 = SdkHelper.getInstance()?.getBooleanOr(
                    "record_sdk_launch_trace",
                    false
                ) ?: false
                val booleanOrDefault3 = SdkHelper.getInstance()?.getBooleanOr(
                    "record_sdk_feature_trace",
                    false
                ) ?: false
                traceConfig =
                    SessionConfig(booleanOrDefault, count, booleanOrDefault2, booleanOrDefault3)
            }
            val traceConfig2 = traceConfig
            return traceConfig2 ?: SessionConfig()
        }

        @JvmStatic
        fun resetCustomTraceConfig() {
            // Setting the default config before calling getCustomTraceConfig makes that call
            // return this cached default instead of rereading preferences. The count written below
            // is therefore SessionConfig's default.
            traceConfig = SessionConfig()
            // All three trace flags are stored as false; nothing is written when SdkHelper has no
            // instance.
            SdkHelper.getInstance()?.putBoolean("custom_traces", false)
            SdkHelper.getInstance()?.putBoolean("record_sdk_launch_trace", false)
            SdkHelper.getInstance()?.putBoolean("record_sdk_feature_trace", false)
            CacheManager.getInstance()
            val count = getCustomTraceConfig().customTracesCount
            if (SdkHelper.getInstance() != null) {
                val settingsManager = SdkHelper.getInstance()!!
                // The count is written only when an editor is available, and it is committed
                // asynchronously with apply().
                val editor = settingsManager.editor as SharedPreferences.Editor?
                if (editor != null) {
                    editor.putInt("ib_custom_traces_count", count)
                    (settingsManager.editor as SharedPreferences.Editor).apply()
                }
            }
        }

        @JvmStatic
        fun isDeviceRooted(): Boolean {
            // Any exception from the root check is logged and treated as not rooted.
            return try {
                CoroutineLauncher.isRooted()
            } catch (e: Exception) {
                StringHelpers.u(
                    e,
                    StringBuilder("Something went wrong while checking if device is rooted or not "),
                    "IBG-Core"
                )
                false
            }
        }

        @JvmStatic
        fun createChannel(capacity: Int, onBufferOverflow: BufferOverflow, mask: Int): BufferedChannel {
            // Bit 1 of mask replaces capacity with 0, and bit 2 replaces onBufferOverflow with
            // SUSPEND. Capacity 10 with DROP_OLDEST and mask 0 gives OverflowChannel(10,
            // DROP_OLDEST), while mask 3 gives BufferedChannel(0).
            var bufferSize = capacity
            var overflow = onBufferOverflow
            if ((mask and 1) != 0) {
                bufferSize = 0
            }
            if ((mask and 2) != 0) {
                overflow = BufferOverflow.SUSPEND
            }
            // Capacities follow the kotlinx.coroutines Channel constants: -2 is BUFFERED, -1 is
            // CONFLATED, 0 is RENDEZVOUS and Int.MAX_VALUE is UNLIMITED. Any other value is used
            // directly as the buffer size.
            return when (bufferSize) {
                -2 -> {
                    // BUFFERED with SUSPEND uses the factory default size; with a dropping
                    // strategy it becomes a one-slot overflow channel.
                    if (overflow === BufferOverflow.SUSPEND) {
                        BufferedChannel(ChannelFactoryDefaults.defaultCapacity, null)
                    } else OverflowChannel(1, overflow, null)
                }
                -1 -> {
                    // CONFLATED accepts only SUSPEND, and then keeps just the latest element
                    // through a one-slot DROP_OLDEST channel.
                    if (overflow !== BufferOverflow.SUSPEND) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString())
                    }
                    OverflowChannel(1, BufferOverflow.DROP_OLDEST, null)
                }
                0 -> {
                    // A rendezvous request with a dropping strategy becomes a one-slot overflow
                    // channel.
                    if (overflow === BufferOverflow.SUSPEND) {
                        BufferedChannel(0, null)
                    } else OverflowChannel(1, overflow, null)
                }
                Integer.MAX_VALUE -> {
                    // onBufferOverflow is ignored for UNLIMITED.
                    BufferedChannel(Integer.MAX_VALUE, null)
                }
                else -> {
                    if (overflow === BufferOverflow.SUSPEND) {
                        BufferedChannel(bufferSize, null)
                    } else OverflowChannel(bufferSize, overflow, null)
                }
            }
        }

        /**
         * Will check if there is an active session.
         * Then calculate the elapsed seconds and store it in a [Long] variable.
         *
         * @return A [Long] that represents an elapsed seconds.
         */
        @JvmStatic
        fun getSessionElapsedSeconds(): Long {
            CallActivityTarget.getInstance().settings
            // sessionStartedAt is compared against the clock in whole seconds, so it is treated as
            // epoch seconds. A session started at t and read at t + 90 gives 90, and a stored zero
            // means no session and yields 0.
            return if (SettingsState.getInstance().sessionStartedAt != 0L)
                System.currentTimeMillis() / 1000L - SettingsState.getInstance().sessionStartedAt
            else
                0
        }

        @JvmStatic
        fun getAppVersionWithCodePush(context: Context): String {
            val packageInfo = Logger2.getPackageInfo(context)

            // The base form is "versionName (versionCode)", for example "2.1 (34)". A cached
            // CodePushVersion of "v7" turns it into "2.1 (34)+codepush:v7".
            var versionString =
                String.format("%s (%s)", packageInfo.versionName, packageInfo.versionCode)

            var version: String? = CodePushVersion.cachedVersion
            // The "IBG-CPV-NOT-SET" marker is treated the same as having no cached version.
            if (version == "IBG-CPV-NOT-SET") {
                version = null
            }
            if (version != null) {
                versionString = String.format("%s+codepush:%s", versionString, version)
            }

            return versionString
        }

        @JvmStatic
        fun Cursor.getStringColumn(key: String): String? {
            // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column name.
            // These helpers therefore fail immediately instead of reading index -1.
            return getString(getColumnIndexOrThrow(key))
        }

        @JvmStatic
        fun Cursor.getLongColumn(key: String): Long {
            return getLong(getColumnIndexOrThrow(key))
        }

        @JvmStatic
        fun Cursor.getBooleanColumn(key: String): Boolean {
            // Only 1 reads as true; 0 or any other stored integer is false.
            return getInt(getColumnIndexOrThrow(key)) == 1
        }

        @JvmStatic
        fun Cursor.getRequiredString(key: String): String {
            // Unlike getStringColumn, the non-null return type makes a SQL NULL fail with a
            // NullPointerException at the return.
            return getString(getColumnIndexOrThrow(key))
        }

        @JvmStatic
        fun updateAnnouncementAssetsStatus(status: Int, id: Long) {
            // The id is passed as a bound string argument for announcement_id. Every matching row
            // gets the new announceAssetsStatus, and the count of updated rows is discarded.
            val where = id.toString()
            val contentValues = ContentValues()
            contentValues.put("announceAssetsStatus", status)
            DatabaseManager.getInstance().openDatabase()
                .update("announcement_table", contentValues, "announcement_id=? ", arrayOf(where))
        }

        @JvmStatic
        fun loadReadyAnnouncements(): ArrayList<Announcement> {
            var cursor: Cursor? = null
            var database: CachingManager? = null
            try {
                database = DatabaseManager.getInstance().openDatabase()
                // Selects only rows whose surveyState equals the string form of
                // SurveyStatus.READY_TO_SEND.
                cursor = database.query(
                    "announcement_table", null, "surveyState=? ",
                    arrayOf(SurveyStatus.READY_TO_SEND.toString()), null
                )
                if (cursor == null) {
                    return ArrayList()
                }
                // Column positions are looked up once before the loop and reused for every row.
                val idIndex = cursor.getColumnIndex("announcement_id")
                val typeIndex = cursor.getColumnIndex("announcement_type")
                val titleIndex = cursor.getColumnIndex("announcement_title")
                val operatorIndex = cursor.getColumnIndex("conditions_operator")
                val answeredIndex = cursor.getColumnIndex("answered")
                val dismissedAtIndex = cursor.getColumnIndex("dismissed_at")
                val shownAtIndex = cursor.getColumnIndex("shown_at")
                val cancelledIndex = cursor.getColumnIndex("isCancelled")
                val eventIndexIndex = cursor.getColumnIndex("eventIndex")
                val alreadyShownIndex = cursor.getColumnIndex("isAlreadyShown")
                val pausedIndex = cursor.getColumnIndex("paused")
                val targetAudiencesIndex = cursor.getColumnIndex("targetAudiences")
                val announcementIndex = cursor.getColumnIndex("announcement")
                val assetsStatusIndex = cursor.getColumnIndex("announceAssetsStatus")
                val supportedLocalesIndex = cursor.getColumnIndex("supportedLocales")
                val localizedIndex = cursor.getColumnIndex("isLocalized")
                val currentLocaleIndex = cursor.getColumnIndex("currentLocale")
                // An empty result closes the cursor and returns an empty list.
                if (!cursor.moveToFirst()) {
                    cursor.close()
                    return ArrayList()
                }
                val list = ArrayList<Announcement>()
                do {
                    val id = cursor.getLong(idIndex)
                    val title = cursor.getString(titleIndex)
                    val type = cursor.getInt(typeIndex)
                    val operator = cursor.getString(operatorIndex)
                    val answered = cursor.getInt(answeredIndex)
                    val dismissedAt = cursor.getInt(dismissedAtIndex)
                    val shownAt = cursor.getInt(shownAtIndex)
                    val cancelled = cursor.getInt(cancelledIndex)
                    val eventIndex = cursor.getInt(eventIndexIndex)
                    val alreadyShown = cursor.getInt(alreadyShownIndex)
                    val paused = cursor.getInt(pausedIndex)
                    val targetAudiences = cursor.getString(targetAudiencesIndex)
                    val announcementJson = cursor.getString(announcementIndex)
                    val assetsStatus = cursor.getInt(assetsStatusIndex)
                    val supportedLocales = cursor.getString(supportedLocalesIndex)
                    val localized = cursor.getInt(localizedIndex)
                    val currentLocale = cursor.getString(currentLocaleIndex)
                    val announcement = Announcement()
                    announcement.id = id
                    announcement.type = type
                    announcement.title = title
                    val state = announcement.state
                    // Flag columns store 0 or 1, and only 1 becomes true.
                    state.targetAudience.conditionsOperator = operator
                    state.answered = answered == 1
                    state.dismissedAt = dismissedAt
                    state.shownAt = shownAt
                    state.cancelled = cancelled == 1
                    state.eventIndex = eventIndex
                    state.alreadyShown = alreadyShown == 1
                    announcement.paused = paused == 1
                    // The announcement and supportedLocales columns hold JSON arrays, and
                    // targetAudiences holds a JSON string. A malformed value throws and ends the
                    // whole load.
                    announcement.items = AnnouncementItemParser.fromJson(JSONArray(announcementJson))
                    announcement.assetsStatus = assetsStatus
                    announcement.localization.setSupportedLocales(JSONArray(supportedLocales))
                    val localization = announcement.localization
                    localization.currentLocale = currentLocale
                    localization.isLocalized = localized == 1
                    val targetAudience = TargetAudience()
                    targetAudience.fromJson(targetAudiences)
                    announcement.state.targetAudience = targetAudience
                    list.add(announcement)
                } while (cursor.moveToNext())
                Logger2.logDebug(
                    "IBG-Surveys",
                    list.size.toString() + " announcements have been retrieved from DB"
                )
                return list
            } catch (e: Throwable) {
                if (e !is Exception && e !is OutOfMemoryError) {
                    throw e
                }
                CacheWriter.reportError(0, "announcement conversion failed due to " + e.message, e)
                return ArrayList()
            } finally {
                // The cursor is closed on every path, including after the early empty return.
                cursor?.close()
                if (database != null) {
                    // Acquires and releases the database lock.
                    synchronized(database) {}
                }
            }
        }

        /**
         * Gets the OS Level. E.g: 11 when it is running on Android 11...etc
         *
         * @return OS Level
         */
        @JvmStatic
        fun getOsLevel(): String = "OS Level " + Build.VERSION.SDK_INT

        @JvmStatic
        fun findExtensionIndex(str: String): Int {
            // Only a dot after the final slash counts. "dir/photo.jpg" gives 9, while
            // "v1.2/readme" gives -1 because its dot belongs to a directory; a name with no dot
            // also gives -1.
            val lastIndexOf = str.lastIndexOf('.')
            if (str.lastIndexOf('/') > lastIndexOf) return -1
            return lastIndexOf
        }

        /**
         * Gets the locale name from the current configuration.
         *
         * @param ctx [Context] used to get the object that contains information for the current Locale.
         * @return a [String] representing the locale name.
         */
        @JvmStatic
        fun getLocaleName(ctx: Context): String =
            if (LocaleListHelper.getLocales(ctx.resources.configuration).size() > 0) {
                // Takes the first locale of the configuration's locale list, for example "en_US".
                // The deprecated single locale field is used only when the list is empty.
                LocaleListHelper.getLocales(ctx.resources.configuration).get(0)
                    .toString()
            } else {
                ctx.resources.configuration.locale.toString()
            }

        @JvmStatic
        fun String.parseAttemptStats(): NetworkDayStats = try {
            // Expects "date" in epoch milliseconds plus the two counts. A malformed or incomplete
            // object gives a default NetworkDayStats, while other exception types still propagate.
            val json = JSONObject(this)
            NetworkDayStats(
                Date(json.getLong("date")),
                json.getInt("success_count"),
                json.getInt("fail_count")
            )
        } catch (e: JSONException) {
            NetworkDayStats()
        }

        @JvmStatic
        fun getFileExtension(fileName: String): String {
            // "report.final.PDF" gives "PDF" with its case kept. "archive." gives "", and so does
            // a name without an extension.
            val extensionIndex = findExtensionIndex(fileName)
            return if (extensionIndex == -1) "" else fileName.substring(extensionIndex + 1)
        }

        /**
         * Returns the last element of the progression from [value] to [limit] with the given [step].
         */
        @JvmStatic
        fun adjustToStep(value: Int, limit: Int, step: Int): Int {
            // With a positive step and value below limit, limit is lowered to the last value
            // reachable from value: value 0, limit 10, step 3 gives 9 (0, 3, 6, 9), and value 1
            // gives 10. When value is not below limit, limit is returned unchanged.
            var last = limit
            if (step > 0) {
                if (value < limit) {
                    // Each remainder is shifted into the range 0 to step - 1 so that negative
                    // operands behave like a true modulus: limit -1 with step 3 gives 2, not -1.
                    var limitMod = limit % step
                    if (limitMod < 0) limitMod += step
                    var valueMod = value % step
                    if (valueMod < 0) valueMod += step
                    var difference = (limitMod - valueMod) % step
                    if (difference < 0) difference += step
                    last -= difference
                }
            } else {
                // Only a zero step reaches this throw, since positive steps took the other branch.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Negative steps work the same way with the sign reversed: value 10, limit 1, step
                // -4 gives 2 (10, 6, 2).
                if (value > limit) {
                    val negativeStep = -step
                    var valueMod = value % negativeStep
                    if (valueMod < 0) valueMod += negativeStep
                    var limitMod = limit % negativeStep
                    if (limitMod < 0) limitMod += negativeStep
                    var difference = (valueMod - limitMod) % negativeStep
                    if (difference < 0) difference += negativeStep
                    last += difference
                }
            }
            return last
        }

        /**
         * Serializes [NetworkDayStats] to a json object string.
         * @return a string represents a json object.
         * @throws JSONException if there was any.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun NetworkDayStats.toJsonString(): String = JSONObject().apply {
            // The keys match parseAttemptStats, with the date stored as epoch milliseconds, so the
            // string parses back to the same values.
            put("date", date.time)
            put("success_count", successCount)
            put("fail_count", failCount)
        }.toString()

        /**
         * When no factory producer is given, the fragment's defaultViewModelProviderFactory is
         * used. ViewModelLazy calls the producers only when the value is first read, so the store
         * and factory are resolved at that point, not here.
         */
        @JvmStatic
        fun Fragment.createViewModelLazy(
            viewModelClass: KClass<ViewModel>,
            storeProducer: () -> ViewModelStore,
            factoryProducer: (() -> ViewModelProvider.Factory)?
        ): ViewModelLazy<ViewModel> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer ?: { defaultViewModelProviderFactory })

        @JvmStatic
        fun getOrderedExecutorName(): String {
            // Uses the calling thread's name, so the result describes the executor only when
            // called on the executor's own thread, for example "ordered
            // executor(pool-2-thread-1)".
            return "ordered executor(" + Thread.currentThread().name + ")"
        }

        @JvmStatic
        fun logExecutorError(e: Throwable) {
            ApmServiceLocator.getApmLogger()
            // An interruption is only logged as a warning and is not reported. Every other error
            // is logged with its throwable and also sent to CacheWriter.
            if (e is InterruptedException) {
                ApmLogger.logWarning(getOrderedExecutorName() + " has been interrupted")
            } else {
                // ExecutionException, OutOfMemoryError and other errors each get their own
                // wording; the OOM message leaves out e.message.
                val message = if (e is ExecutionException) {
                    getOrderedExecutorName() + " encountered execution error: " + e.message
                } else if (e is OutOfMemoryError) {
                    getOrderedExecutorName() + " encountered an OOM error"
                } else {
                    getOrderedExecutorName() + " encountered an error " + e.message
                }
                ApmLogger.logError(message, e)
                CacheWriter.reportError(0, message, e)
            }
        }

        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // Each argument is replaced in the args array by its string form. null becomes "null",
            // and a toString that throws becomes a bracketed marker built from the class name,
            // identity hash and exception class, after a warning is logged.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val value = values[index]
                values[index] = if (value == null) {
                    "null"
                } else {
                    try {
                        value.toString()
                    } catch (e: Exception) {
                        val objectToString =
                            value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                        StringHelpers.q("<", objectToString, " threw ").append(e.javaClass.name).append(">")
                            .toString()
                    }
                }
            }
            // The builder's capacity reserves 16 characters per argument on top of the template
            // length.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var i = 0
            // Fills "%s" placeholders from left to right until the arguments or the placeholders
            // run out; only "%s" is recognised.
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)
            // Leftover arguments go in square brackets at the end: template "x=%s" with 1, 2, 3
            // gives "x=1 [2, 3]", while "a %s b %s" with the single argument 7 gives "a 7 b %s".
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i])
                var j = i + 1
                while (j < values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                    j++
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun String.logDebug() {
            Logger2.logDebug("IBG-CR", this)
        }

        /**
         * With a throwable, the message is logged as an exception; without one, as a plain error,
         * both under "IBG-CR".
         */
        @JvmStatic
        fun String.logError(e: Throwable?) {
            if (e != null) {
                Logger2.logException("IBG-CR", this, e)
            } else {
                Logger2.logError("IBG-CR", this)
            }
        }

        @JvmStatic
        fun String.logVerbose() {
            Logger2.logVerbose("IBG-CR", this)
        }

        @JvmStatic
        fun String.logWarning() {
            Logger2.logWarning("IBG-CR", this)
        }

        @JvmStatic
        fun buildRequest(
            requestConfig: RequestConfig,
            baseUrl: String,
            requestData: RequestData,
            flags: Int
        ): Request {
            // The Uri is resolved from baseUrl and the data's reference, and position and length
            // are copied from requestData. The cache key prefers requestConfig's own key.
            // Otherwise it is requestData resolved against the first base URL, so in that case
            // baseUrls must be non-empty and its first element must be a RequestEntry.
            val builder = RequestBuilder()
            builder.uri = CoreUtils.resolveUri(baseUrl, requestData.referenceUri)
            builder.position = requestData.start
            builder.length = requestData.length
            val cacheKey = requestConfig.getCacheKey()
            builder.setKey(
                cacheKey ?: requestData.resolve((requestConfig.baseUrls[0] as RequestEntry).url).toString()
            )
            builder.setFlags(flags)
            builder.prepare()
            return builder.build()
        }

        @JvmStatic
        fun checkArgumentCount(callable: CallableDescriptor?, args: Array<Any?>) {
            // The arity must equal the argument count exactly. Arity 2 with three arguments throws
            // "Callable expects 2 arguments, but 3 were provided."
            if (CallableUtils.getArity(callable) != args.size) {
                throw IllegalArgumentException(
                    "Callable expects " + CallableUtils.getArity(callable) +
                            " arguments, but " + args.size + " were provided."
                )
            }
        }

        @JvmStatic
        fun LookupTracker.recordClassLookup(
            from: LookupLocation,
            scopeOwner: ClassDescriptorRef,
            name: Name
        ) {
            // For the DoNothingLookupTracker singleton, compared by identity, all further work is
            // skipped.
            if (this === DoNothingLookupTracker.INSTANCE) {
                return
            }
            from.getLocation()
        }

        @JvmStatic
        fun LookupTracker.recordPackageLookup(
            from: LookupLocation,
            scopeOwner: PackageDescriptor,
            name: Name
        ) {
            // The cast runs before the tracker check, so a package descriptor other than
            // PackageDescriptorImpl throws ClassCastException even with DoNothingLookupTracker.
            val packageFqName = (scopeOwner as PackageDescriptorImpl).fqName.asString()
            val nameString = name.asString()
            if (this !== DoNothingLookupTracker.INSTANCE) {
                from.getLocation()
            }
        }

        @JvmStatic
        fun checkInstanceNotNull(
            instance: MembersInjector<*>?,
            errorMessageTemplate: String,
            type: Class<*>
        ) {
            // Only a null instance is checked. The template must contain exactly one "%s", which
            // is replaced by the type's canonical name: "No injector for %s" with String gives a
            // NullPointerException reading "No injector for java.lang.String". A template with no
            // placeholder or with several throws IllegalArgumentException instead.
            if (instance == null) {
                if (!errorMessageTemplate.contains("%s")) {
                    throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
                }
                if (errorMessageTemplate.indexOf("%s") == errorMessageTemplate.lastIndexOf("%s")) {
                    val canonicalName = type.canonicalName
                    throw NullPointerException(errorMessageTemplate.replace("%s", canonicalName))
                }
                throw IllegalArgumentException("errorMessageTemplate has more than one format specifier")
            }
        }

        /**
         * This check and checkProvidedValueNotNull behave identically: they throw
         * NullPointerException with the same message for null and return normally otherwise.
         */
        @JvmStatic
        fun checkProvidedNotNull(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun checkProvidedValueNotNull(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun sortList(list: ArrayList<Any?>) {
            // Sorts in place with IndexComparator(5). Any exception, such as a comparator contract
            // violation raised by Collections.sort, is logged, and the list keeps whatever order
            // the sort had reached.
            try {
                @Suppress("UNCHECKED_CAST")
                Collections.sort(list, IndexComparator(5) as Comparator<Any?>)
            } catch (e: Exception) {
                Logger2.logError("IBG-Core", "Exception " + e.message + " while sorting list")
            }
        }

        @JvmStatic
        fun getAttributeResourceId(attr: Int, context: Context): Int {
            // Resolves attr against the platform's Animation_Activity style. The TypedArray is
            // recycled once the id is read, and -1 means the style does not define attr.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            return resourceId
        }

        @JvmStatic
        fun toAppIndexingException(status: Status, message: String): FirebaseAppIndexingException {
            Preconditions.checkNotNull(status)
            var errorMessage = message
            val statusMessage = status.statusMessage
            // A non-empty status message from the platform replaces message; a null or empty one
            // keeps the caller's text.
            if (statusMessage != null && !statusMessage.isEmpty()) {
                errorMessage = statusMessage
            }
            // Each listed status code maps to its own exception type carrying the chosen message.
            // Unlisted codes give the base FirebaseAppIndexingException.
            return when (status.statusCode) {
                17510 -> FirebaseAppIndexingInvalidArgumentException(errorMessage)
                17511 -> FirebaseAppIndexingTooManyArgumentsException(errorMessage)
                17602 -> zzh(errorMessage)
                17513 -> zzb(errorMessage)
                17514 -> zza(errorMessage)
                17515 -> zzg(errorMessage)
                17516 -> zze(errorMessage)
                17517 -> zzf(errorMessage)
                17518 -> zzd(errorMessage)
                17519 -> zzc(errorMessage)
                else -> FirebaseAppIndexingException(errorMessage)
            }
        }
    }
}
