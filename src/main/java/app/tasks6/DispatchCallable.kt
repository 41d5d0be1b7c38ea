/*
 * Packs several unrelated jobs into one Callable, chosen by an integer selector and fed two
 * untyped arguments that each branch casts to the types it expects. The branches load Lottie
 * compositions from an asset, a JSON string or a stream, write a payload to a private file, upload
 * a crash, draw a view or drawable onto a canvas, collect on-screen rects, delete replay
 * screenshots and their directory, and set up a monitoring store. A caller must pair each selector
 * with arguments of the matching types, since a mismatch throws ClassCastException only when call
 * runs. Any selector without its own branch falls to the final branch.
 */
package app.tasks6

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.adapters.TaggedAdapter
import app.background2.BackgroundActionTask
import app.compat.AppUtils
import app.brilaro.Logger2
import app.reporting.ReportingBridge
import app.replay.ReplayBuffer
import app.report3.InstabugSdk
import app.session.SessionDataProvider
import app.tasks2.SdkTask
import app.tasks4.Payload
import app.tasks4.WriteRequest
import app.window.WindowAnchor
import app.window.WindowUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.gm.guardian.util.ActivityInjector
import com.google.firebase.messaging.w_2
import com.instabug.library.util.TimeUtils
import com.launchdarkly.sdk.c_2
import com.launchdarkly.sdk.android.m0_2
import crash.CrashLogsRequest
import factories.FocusStateManager
import com.airbnb.lottie.parser.moshi.JsonReader
import app.brilaro.Logger2 as HubLog
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.concurrent.Callable
import network2.ApiRequests
import network2.DeferredCallable
import repro.StorageConfig
import norlavo.MonitoringDataStore
import norlavo.SessionDirectoryRoot
import streams.StreamSources

/**
 * Runs one of several bundled tasks, picked by [selector], on [first] and [second].
 */
class DispatchCallable(
    val selector: Int,
    val first: Any?,
    val second: Any?,
) : Callable<Any?> {

    /**
     * The result type differs per branch (composition result, Boolean, list of Rect, Canvas or
     * null), so callers cast it back according to the selector they used.
     */
    override fun call(): Any? = when (selector) {
        0 -> {
            val animationView = first as LottieAnimationView
            val assetName = second as String
            // Reads the view's private cacheComposition flag through reflection. When it is true,
            // the asset name prefixed with asset_ becomes the cache key, so anim.json is cached as
            // asset_anim.json. Otherwise null is passed as the key.
            if (LottieAnimationView::class.java.getDeclaredField("cacheComposition").apply { isAccessible = true }.getBoolean(animationView)) {
                val context = animationView.context
                LottieCompositionFactory.fromAssetSync(context, assetName, "asset_$assetName")
            } else {
                LottieCompositionFactory.fromAssetSync(animationView.context, assetName, null)
            }
        }
        1 -> {
            val jsonString = second as String
            val cacheKey = first as String
            // The JSON text is encoded with the platform default charset and wrapped as a buffered
            // source for the Lottie JsonReader. Here first is the cache key, not the content.
            val source = StreamSources.buffer(
                StreamSources.source(ByteArrayInputStream(jsonString.toByteArray(Charset.defaultCharset())))
            )
            LottieCompositionFactory.fromJsonReaderSync(JsonReader.of(source), cacheKey)
        }
        2 -> {
            val inputStream = first as InputStream
            val cacheKey = second as String
            // Argument order here is stream then key, the reverse of branch 1.
            LottieCompositionFactory.fromJsonInputStreamSync(inputStream, cacheKey)
        }
        3 -> {
            val request = first as WriteRequest
            val payload = second as Payload
            val target = request.target
            // Locking on the shared target serialises branch-3 writes that use the same target, so
            // two writes to one file don't interleave. MODE_PRIVATE replaces the file's contents
            // rather than appending.
            synchronized(target) {
                val stream = target.context
                    .openFileOutput(target.fileName, Context.MODE_PRIVATE)
                try {
                    // The payload is turned into text with toString and encoded with the default
                    // charset. The finally block closes the stream even when write throws.
                    stream.write(payload.content.toString().toByteArray())
                } finally {
                    stream.close()
                }
            }
            null
        }
        4 -> {
            val submitter = first as w_2
            val crashRequest = second as CrashLogsRequest
            // When the helper reports ready, a new SdkTask is built and returned, and the upload
            // path below is skipped.
            if ((submitter.d as AppUtils).isReady) {
                SdkTask(22, submitter, crashRequest)
            } else {
                (submitter.d as AppUtils).setLastUploadTime(TimeUtils.currentTimeMillis())
                Logger2.info("IBG-CR", "Uploading crash: ${crashRequest.crashId} is handled: ${crashRequest.isHandled}")
                // The same deferred object is handed to reportCrash and later read with get, which
                // gives this branch its result. The listener is attached only while the pending
                // work is not yet done.
                val deferred = DeferredCallable(submitter, crashRequest)
                (submitter.c as ApiRequests).reportCrash(crashRequest, deferred, false)
                val listener = BackgroundActionTask(16)
                val pending = deferred.pending
                if (!pending.isDone) {
                    pending.addListener(listener)
                }
                deferred.get()
            }
        }
        5 -> {
            val anchor = first as WindowAnchor
            val canvas = second as Canvas
            // Draws the anchor's view straight onto the given canvas; the branch yields null.
            anchor.anchorView.draw(canvas)
            null
        }
        6 -> {
            val activity = first as Activity
            val bridge = second as ReportingBridge
            // Visible rects from every root found for the activity are gathered into one list
            // before any of them is shifted.
            val anchors = WindowUtils.findRoots(activity, FocusStateManager.rootFilter)
            val rects = mutableListOf<Rect>()
            for (anchor in anchors) {
                bridge.collectVisibleRects(anchor.anchorView, rects)
            }
            for (rect in rects) {
                // The status bar height is subtracted from both top and bottom, so each rect
                // shifts vertically and keeps its height. With an inset of 24, a rect spanning
                // 100 to 300 becomes 76 to 276.
                val inset = ActivityInjector.statusBarHeight(activity)
                rect.top -= inset
                rect.bottom -= inset
            }
            rects
        }
        12 -> {
            val replayBuffer = first as ReplayBuffer
            val screenshotId = second as String
            // Returns whatever deleteScreenshot returns for this single id; branch 11 calls the
            // same method for each directory entry.
            replayBuffer.deleteScreenshot(screenshotId)
        }
        8 -> {
            val store = first as MonitoringDataStore
            val directory = second as SessionDirectoryRoot
            HubLog.log("[Monitoring] Initializing data store", "IBG-SR")
            // Assigning the directory is the whole setup here, and the branch always returns true.
            store.sessionsDirectory = directory
            true
        }
        7 -> {
            val provider = first as SessionDataProvider
            val sessions = second as List<*>
            // The list's element type is not checked before it is passed on.
            provider.isDataReady(sessions)
        }
        9 -> {
            val drawable = first as Drawable
            val canvas = second as Canvas
            // Stretches the drawable over the whole canvas, overwriting any earlier bounds, and
            // returns the same canvas after drawing.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            canvas
        }
        10 -> {
            val context = first as Context
            val fileName = second as String
            // The file name is resolved against the configured storage directory, which branch 11
            // shows can be null.
            val directory = (FocusStateManager.storageConfig() as StorageConfig).directory()
            ActivityInjector.resolveFile(context, fileName, directory)
        }
        11 -> {
            val replayBuffer = first as ReplayBuffer
            // Slot 0 of errorHolder carries a status message back to the caller, so the array
            // needs at least one element. The Boolean result reports success.
            val errorHolder = second as Array<String>
            // Each failure (no context, null directory, missing directory or failed delete) writes
            // a message and returns false.
            val context = InstabugSdk.getContext()
            when {
                context == null -> {
                    errorHolder[0] = "Couldn't execute deleteFile(). Context is null"
                    false
                }
                else -> {
                    val directory = (FocusStateManager.storageConfig() as StorageConfig).directory()
                    when {
                        directory != null -> when {
                            directory.exists() -> {
                                // Every entry name is passed to deleteScreenshot before the
                                // directory itself is removed, because File.delete fails on a
                                // non-empty directory. list returns null on an I/O error, and then
                                // no entries are deleted.
                                val entries = directory.list()
                                entries?.forEach { entry -> replayBuffer.deleteScreenshot(entry) }
                                if (directory.delete()) {
                                    errorHolder[0] = "VisualUserStep screenshot directory {$directory} deleted"
                                    Logger2.debug("IBG-Core", errorHolder[0])
                                    true
                                } else {
                                    errorHolder[0] = "Couldn't delete directory $directory. Something went wrong"
                                    false
                                }
                            }
                            else -> {
                                errorHolder[0] = "Couldn't execute deleteFile(). Directory does not exist"
                                false
                            }
                        }
                        else -> {
                            errorHolder[0] = "Couldn't execute deleteFile(). directory is null"
                            false
                        }
                    }
                }
            }
        }
        else -> {
            // Fallback for every selector without its own branch: the request is forwarded to the
            // adapter's value.
            val adapter = first as TaggedAdapter
            val flagRequest = second as c_2
            (adapter.value as m0_2).b(flagRequest)
        }
    }
}
