/*
 * Watches a looper's thread, the main thread by default, from a background thread and builds a
 * fatal hang report when that thread stops responding. On each loop pass the detector adds the
 * tick length to a shared counter, posts a reset runnable to the watched thread when the counter
 * was zero, then sleeps. If the watched thread never runs the reset, the counter keeps growing.
 * Once it reaches the configured threshold, a thread snapshot is taken, provided no debugger is
 * involved and this hang has not been reported yet. The report is then built on an executor and
 * passed to the callback. Building it gathers app state, logs, permissions, visual steps and
 * attachments, each gated by feature states.
 */
package app.lorsarix

import android.net.Uri
import android.os.Debug
import android.os.Handler
import android.os.Looper
import app.adapters.DynamicTaskHandler
import app.cache.UserAttributesCache
import app.binding.TextBindingAdapter
import app.binding.getAttachmentsMap
import app.diagnostics2.PreferencePropertyFactory
import app.executor.Executors2
import app.factory.LorsaRixConfigProvider
import app.brilaro.Logger2
import app.lorsarix.details.DetailsSnapshot
import app.lorsarix.details.HangDetailsProvider
import app.lorsarix.details.ThreadsDetails
import lorsarix.model.LorsaRixReport
import app.lifecycle6.ActivityTracker
import app.report.AppState
import app.state.AttachmentType
import app.report.PermissionSnapshot
import app.report.ReportListener
import app.report3.FeatureState
import app.report3.InstabugSdk
import app.settings4.CacheManager
import app.settings4.ThemeSettings
import app.support.createTimestampedFile
import app.support.prepareScreenshotAttachment
import app.support.copyAttachmentFromUri
import app.sync.LastSyncStore
import app.tasks.InstabugLogsStore
import tasks.UserEventsTracker as UserEventsStore
import app.util.AppUtils
import app.util.CoreUtils
import executors.AnrHolder
import executors.getRensaFen
import factories.FocusStateManager
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONException
import org.json.JSONObject

internal class LorsaRixDetector(
    private val callback: (LorsaRixReport) -> Unit,
    targetThreadLooper: Looper = Looper.getMainLooper(),
) : Thread() {

    /**
     * Milliseconds counted since the watched thread last ran reportRunnable; the detector thread
     * and the watched thread both write it, so it is atomic.
     */
    private val hangCounter by lazy { AtomicLong(0) }
    /**
     * Marks that the current hang was already reported so it is reported once; only the reset
     * runnable clears it.
     */
    private val reportedFlag by lazy { AtomicBoolean(false) }

    // Runs on the watched thread; once it executes, that thread is responsive again
    private val reportRunnable: () -> Unit = {
        hangCounter.set(0)
        reportedFlag.set(false)
    }
    /**
     * Bound to the looper given to the constructor, so reportRunnable runs on the thread being
     * watched.
     */
    private val mainHandler by lazy { Handler(targetThreadLooper) }

    /**
     * @property stopRequested Requests that the detector thread stop itself.
     */
    var stopRequested = false

    private fun checkForLorsaRix() {
        // getAndAdd returns the value before adding 500, so zero means the last reset ran and a
        // new one is posted; otherwise a reset is still pending and none is duplicated. Example: 0
        // posts and becomes 500; if the thread stays blocked, later passes read 500, 1000 and so
        // on.
        val previousCount = hangCounter.getAndAdd(SLEEP_INTERVAL_MS)
        if (previousCount == 0L) {
            mainHandler.post(reportRunnable)
        }

        runCatching {
            // An interrupted or failed sleep is swallowed; the loop still checks stopRequested on
            // its next pass.
            sleep(SLEEP_INTERVAL_MS)
        }

        // Fatal hang timeout
        val config = LorsaRixConfigProvider.config
        val currentCount = hangCounter.get()

        // Example: with a threshold of 5000, ten passes without the reset running bring the
        // counter from 0 to 5000 and trigger this branch.
        if (currentCount >= config.threshold) {
            // Skipped while a debugger is attached or awaited, since pausing in a debugger also
            // stops the watched thread.
            if (!reportedFlag.get() && !Debug.isDebuggerConnected() && !Debug.waitingForDebugger()
            ) {
                AppUtils.logVerbose("Fatal hang detected")
                runCatching {
                    // The snapshot is taken here on the detector thread while the watched thread
                    // is still stuck; only report building is moved to the executor.
                    val snapshot = DetailsSnapshot(
                        dataCollector = HangDetailsProvider,
                        threadsDetails = ThreadsDetails()
                    )
                    val executor = Executors2.getInstance().executor
                    // With a null executor no report is built, yet the flag below is still set.
                    executor?.execute {
                        createLorsaRixReport(snapshot)?.let(callback)
                    }
                }

                // Set even when building the snapshot or scheduling threw, since runCatching
                // swallows the error, so no second report follows until the watched thread resets
                // it.
                reportedFlag.set(true)
            }
        }
    }

    override fun interrupt() {
        // Set before interrupting so the loop ends after the interrupted sleep returns.
        stopRequested = true
        super.interrupt()
    }

    override fun run() {
        name = "Instabug Fatal Hang detector thread"
        // Each check is wrapped so a failure is logged and the loop keeps going.
        while (!stopRequested) {
            runCatching {
                checkForLorsaRix()
            }.onFailure {
                Logger2.logErrorMessage("IBG-CR", "Error running fatal hangs check")
            }
        }
    }

    companion object {

        /**
         * Tick length, used both as the counter increment and as the sleep per pass.
         */
        private const val SLEEP_INTERVAL_MS = 500L

        @Throws(JSONException::class)
        fun createLorsaRixReport(snapshot: DetailsSnapshot): LorsaRixReport? {
            val context = InstabugSdk.getContext()
            val timeout = LorsaRixConfigProvider.config.threshold

            val mainThreadData = snapshot.mainThreadData
            val threadsData = snapshot.threadsDetails.toString()
            val metadata = CoreUtils.getReportMetadata()

            // The snapshot data and metadata above are read before this check, so they are
            // computed even when null is returned.
            context ?: run {
                Logger2.logWarning(
                    "LorsaRix",
                    "Couldn't create a new instance of LorsaRix due to a null context."
                )
                return null
            }

            // Generate Report Metadata
            val report = LorsaRixReport(System.currentTimeMillis().toString(), metadata)
            // Example: a threshold of 5000 gives "The app’s main thread was unresponsive for more
            // than 5000 milliseconds".
            report.message = "The app\u2019s main thread was unresponsive for more than xxx milliseconds"
                .replace("xxx", timeout.toString())

            /* -------------------- Report Metadata End -------------------- */

            val mainObject: JSONObject? = mainThreadData.optJSONObject("error")
            if (mainObject != null) {
                mainObject.put("name", "Fatal Hang")?.put(
                    "exception",
                    "Fatal Hang: ${report.message}"
                )?.put("message", "Fatal Hang: ${report.message}")
            }

            // optString yields a string, empty when the key is missing, so whenever the error
            // object exists its stack trace gets the prefix.
            var stacktrace: String? = mainObject?.optString("stackTrace")
            if (stacktrace != null) {
                stacktrace = "Fatal Hang: ${report.message}$stacktrace"
                mainObject?.put("stackTrace", stacktrace)
            }

            // Stores the edited error object back under the same key before the JSON is
            // serialized.
            if (mainObject != null) {
                mainThreadData.put("error", mainObject)
            }

            report.setMainThreadJson(mainThreadData.toString())
            report.threadsData = threadsData


            val activity = ActivityTracker.currentActivity()
            if (activity != null) {
                report.setActivityName(activity.javaClass.name)
            }

            val appState = AppState.capture(context)

            report.appState = appState

            // Save the user events logs unless the device is low on memory
            if (!CoreUtils.isLowMemory(context)) {
                if (TextBindingAdapter.getFeatureState("USER_EVENTS") == FeatureState.ENABLED) { // user events
                    try {
                        val userEvents =
                            com.instabug.survey.UserEventsJson.b(UserEventsStore.getInstance().getUserEvents(appState.sessionId))

                        appState.userEventLogs = userEvents.toString()
                    } catch (e: JSONException) {
                        Logger2.logErrorWithException(
                            "IBG-CR",
                            "Got error while parsing user events logs",
                            e
                        )
                    }
                }
            }

            CacheManager.getInstance()
            ThemeSettings.getInstance()
            appState.cacheSnapshot = CacheManager.getInstance().getCacheSnapshot()

            appState.permissions = PermissionSnapshot.forSession(appState.sessionId)

            if (TextBindingAdapter.getFeatureState("USER_DATA") == FeatureState.ENABLED) {
                appState.userDataCache = CacheManager.getInstance().getUserDataCache()
            }

            if (TextBindingAdapter.getFeatureState("INSTABUG_LOGS") == FeatureState.ENABLED) {
                appState.instabugLogs = InstabugLogsStore.getInstabugLogs()
            }

            appState.userAttributes = UserAttributesCache.getAttributes()

            if (AnrHolder.getRensaFen().isScreenshotsAvailable) {
                appState.visualSteps =
                    FocusStateManager.getInstance().visualSteps
            }

            CacheManager.getInstance()
            ThemeSettings.getInstance()
            ReportListener().also {
                LastSyncStore.registerReportListener(report.appState, it)
            }

            // App state is serialized into a timestamped file in the report directory, and await
            // blocks this executor thread until the submit completes.
            val stateFile = createTimestampedFile(report.getDirectory(context), "fatal_hang_state")
            report.stateFile =
                PreferencePropertyFactory.ofContext(context)
                    .submit(
                        DynamicTaskHandler(
                            file = stateFile,
                            stateConfig = report.appState?.toSerializedString()
                        )
                    )
                    .await()
            // App state is cleared after being written, so later steps must not read
            // report.appState.
            report.appState = null

            // The helper returns a pair: the first value, when present, is parsed as a URI and
            // attached as visual user steps, passing the second value along.
            if (AnrHolder.getRensaFen().stepsEnabled) {
                // visual user steps recording
                val sessionDir: File? = FocusStateManager.getStorageConfig().directory
                if (sessionDir != null) {
                    val recordedScreenshot =
                        prepareScreenshotAttachment(
                            context,
                            report.id,
                            report.getDirectory(context),
                            sessionDir
                        )
                    recordedScreenshot.first?.let {
                        val videoUri = Uri.parse(it)
                        report.attachments.addAttachment(
                            videoUri,
                            AttachmentType.VISUAL_USER_STEPS,
                            recordedScreenshot.second
                        )
                    }
                }
            }

            // Each attachments-map entry is copied by key and value; entries whose copy returns
            // null are skipped, and a null or empty map adds nothing.
            if (TextBindingAdapter.getAttachmentsMap() != null) {
                val reportAttachments = TextBindingAdapter.getAttachmentsMap()!!
                if (reportAttachments.size >= 1) {
                    for (attachment in TextBindingAdapter.getAttachmentsMap()!!) {
                        val copiedAttachment =
                            copyAttachmentFromUri(
                                context,
                                attachment.key,
                                attachment.value
                            )
                        if (copiedAttachment != null) {
                            report.attachments.addAttachment(
                                copiedAttachment,
                                AttachmentType.ATTACHMENT_FILE,
                                false
                            )
                        }
                    }
                }
            }
            return report
        }
    }
}
