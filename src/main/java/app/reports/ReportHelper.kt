/*
 * Gathers unrelated services behind one class, with the `type` value set at construction steering
 * `findValueByNumber` and `getFlowHandler`. The companion builds ANR reports in two ways: from a
 * trace stream (`createAnrFromStream`) or from live threads (`createAnrReport`). Both paths fill
 * the report's `AppState`, attach zipped visual steps and write the state to an "anr_state" file.
 * They then copy any extra attachment files configured in settings. Instance members also parse
 * settings JSON with an expiry, build executors, look up key-pair generators and cache flow
 * handlers behind weak references. Most lifecycle, feature and session callbacks have empty
 * bodies.
 */
package app.reports

import analytics.AnalyticsEventLogger
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.StringHelpers
import android.util.Log
import androidx.emoji2.text.TimeCapture
import anr.ReportPayload
import app.tracing.AppStateMonitor as ApmServiceLocator
import apm.ComponentProvider
import attachments.AttachmentsInterceptor
import com.google.android.gms.internal.base.zaq
import com.google.crypto.tink.shaded.protobuf.j_2
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.protobuf.Internal.EnumLite as j2_2
import com.google.protobuf.Internal
import com.heapanalytics.__shaded__.com.google.protobuf.JsonSettingsParser
import common.Logger
import settings.SettingsManager
import platform.AppContextHolder
import app.report3.FeatureState
import crashconfig.CrashConfigurationProvider
import device.ContextUtils
import app.protomap.CrashesServiceLocator
import disk.DiskUtils
import experiments.ExperimentsProvider
import features.FeatureListener
import files.FileUtils
import flags.FeatureFlagSettings
import flows.FlowAttributesHandler
import flows.FlowHandler
import flows.StartFlowHandler
import app.crash.CrashType as AnrType
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import lifecycle.ActivityLifecycleListener
import limits.SessionSettingsData
import listeners.SessionListener
import locator.FlowsServiceLocator
import logs.LogStore
import app.userevents.UserEventLogs as UserEventsStore
import state.AppState
import app.state.AttachmentType
import model.DefaultStateMerger
import model.NetworkLogs
import operations.WriteStateToFileOperation
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import proto.DeliveryStatus
import proto.EventCategory
import repro.RensaFenManager
import sanitizing.FlowNameSanitizer
import screenshots.ScreenshotsDirectoryProvider
import session.StateUpdater
import settings.AppSettingsData
import settings.Settings
import threading.AnrErrorParsingStrategy
import threading.MainThreadParsingStrategy
import threading.ThreadsParser
import transform.Mapper
import user.UserCache
import user.UserManager
import validation.FlowAttributeValidator
import worker.Constraints
import work.ContentUriTriggers
import work.NetworkType

// The type value selects which implementation the shared members use.
class ReportHelper(@JvmField var type: Int) : zaq, EngineWrapper<Any>, ActivityLifecycleListener, Mapper, AnalyticsEventLogger,
    Internal.EnumLiteMap<j2_2>, JsonSettingsParser, ComponentProvider, SessionListener, FeatureListener {

    /**
     * `source` is ignored and `type` becomes 11. This value matches neither 19 nor 23, so the
     * instance takes the `else` branches in `findValueByNumber` and `getFlowHandler`.
     */
    constructor(source: Any?) : this(11)

    /**
     * `type` becomes 12, which also falls to the `else` branches.
     */
    constructor() : this(12)

    companion object {
        // Fields assigned twice keep their last value. The result therefore requires a connected
        // network and a battery that is not low, and does not require charging, idle or free
        // storage. It has an empty `ContentUriTriggers` and both trigger delays set to -1.
        @JvmStatic
        fun buildConstraints(): Constraints {
            val contentUriTriggers = ContentUriTriggers()
            val constraints = Constraints(0)
            constraints.requiredNetworkType = NetworkType.NOT_REQUIRED
            constraints.triggerContentUpdateDelay = -1L
            constraints.triggerMaxContentDelay = -1L
            constraints.requiresCharging = false
            constraints.requiresDeviceIdle = false
            constraints.requiredNetworkType = NetworkType.CONNECTED
            constraints.requiresBatteryNotLow = true
            constraints.requiresStorageNotLow = false
            constraints.contentUriTriggers = contentUriTriggers
            constraints.triggerContentUpdateDelay = -1L
            constraints.triggerMaxContentDelay = -1L
            return constraints
        }

        // Builds a report from an ANR trace stream. `isBackgroundAnr` picks the message, the
        // `AnrType` and the app status. The state, when present, gets visual steps and an
        // "anr_state" file. Extra files are attached either way.
        @JvmStatic
        fun createAnrFromStream(
            context: Context,
            inputStream: FileInputStream,
            appStateSnapshot: AppState?,
            attachmentInterceptors: AttachmentsInterceptor?,
            apmRiskConsentStatus: String?,
            anrStateDirectory: File?,
            isBackgroundAnr: Boolean
        ): ReportPayload {
            val genericErrorMessage: String =
                if (isBackgroundAnr) {
                    "An ANR is detected while the app is in the background."
                } else {
                    "ANRError: Application Not Responding for at least 5000 ms."
                }

            val errorType: AnrType =
                if (isBackgroundAnr) {
                    AnrType.BG_ANR
                } else {
                    AnrType.ANR
                }
            // `first` holds the main-thread JSON and `second` the other threads. They are passed
            // to `ReportPayload` in that order as its second and third arguments.
            val parsedAnrThreads: Pair<JSONObject, JSONArray> =
                AnrTracesParser.parseAnrTraces(inputStream, genericErrorMessage)

            // The current time in milliseconds, as a string, fills the first constructor argument.
            val anr = ReportPayload(
                System.currentTimeMillis().toString(),
                parsedAnrThreads.first.toString(),
                parsedAnrThreads.second.toString(),
                genericErrorMessage,
                appStateSnapshot,
                attachmentInterceptors
            )
            anr.apmRiskConsentStatus = apmRiskConsentStatus
            anr.type = errorType

            val state = anr.state
            // A null state skips the background status, the visual steps and the state file, but
            // `attachFiles` below still runs.
            if (state != null) {
                if (errorType == AnrType.BG_ANR) {
                    state.appStatus = "background"
                }

                attachVisualUserSteps(anr, context, anrStateDirectory)

                // The state is written after `appStatus` is set, so a background ANR's file
                // carries "background".
                attachAnrState(context, anr.state, anr.getSavingDirectory(context))
            }
            attachFiles(context, anr)
            return anr
        }

        // Builds a report from the threads as they are at call time. It returns null when there is
        // no application context, and then nothing is parsed or written. Unlike
        // `createAnrFromStream`, `activityName` goes where that method passes its fixed error
        // message.
        @JvmStatic
        fun createAnrReport(
            activityClass: String?,
            activityName: String?,
            attachmentInterceptor: AttachmentsInterceptor?
        ): ReportPayload? {

            val context = AppContextHolder.getApplicationContext()
            if (context == null) {
                Logger.logError(
                    "IBG-CR",
                    "Couldn't create a new instance of ANR due to a null context."
                )
                return null
            }

            val anrThreads = ThreadsParser(
                MainThreadParsingStrategy.INSTANCE,
                AnrErrorParsingStrategy("ANRError: Application Not Responding for at least 5000 ms.", activityClass)
            )
            val anr = ReportPayload(
                System.currentTimeMillis().toString(),
                anrThreads.mainThreadData.toString(),
                anrThreads.restOfThreadsData.toString(),
                activityName,
                AppState.getState(context),
                attachmentInterceptor
            )

            // Every enrichment step below needs the state that `AppState.getState` returned. When
            // that is null, only the extra files are attached.
            if (anr.state != null) {
                val currentContext = AppContextHolder.getApplicationContext()
                // User events are added only with an unrestricted context and "USER_EVENTS"
                // enabled. Only events since `capturedAt` are included. A `JSONException` is
                // logged and the remaining steps still run.
                if (currentContext != null && !ContextUtils.isRestricted(currentContext) &&
                    SettingsManager.getFeatureState("USER_EVENTS") == FeatureState.ENABLED
                ) {
                    try {
                        val eventsState = anr.state
                        eventsState.userEvents = com.instabug.survey.UserEventsJson.b(
                            UserEventsStore.getInstance().getEventsSince(eventsState.capturedAt)
                        ).toString()
                    } catch (e: JSONException) {
                        Logger.logException("IBG-CR", "Got error while parsing user events logs", e)
                    }
                }

                UserManager.getInstance()
                // `UserCache.ensureLoaded` runs before the user attributes are read, so they come
                // from the loaded cache.
                UserCache.ensureLoaded()
                UserManager.getInstance()
                anr.state.userAttributes = UserManager.getUserAttributes()
                // Network logs are also limited to those since the state's `capturedAt`.
                anr.state.networkLogs = NetworkLogs.getLogs(anr.state.capturedAt)

                // User data and log JSON are each copied only while their feature state is
                // `ENABLED`. Otherwise those fields keep whatever `AppState.getState` gave them.
                if (SettingsManager.getFeatureState("USER_DATA") == FeatureState.ENABLED) {
                    UserManager.getInstance()
                    anr.state.userData = UserManager.getUserData()
                }
                if (SettingsManager.getFeatureState("INSTABUG_LOGS") == FeatureState.ENABLED) {
                    anr.state.instabugLog = LogStore.getLogsJson()
                }
                anr.state.experiments = ExperimentsProvider.getExperiments()
                // The configuration provider is fetched and cast separately for each check. Steps
                // JSON and screenshots are attached only when their own flag is on.
                if ((CrashesServiceLocator.getConfigurationsProvider() as CrashConfigurationProvider).isRensaFenEnabled()) {
                    anr.state.rensaFen = RensaFenManager.getStepsProvider().getStepsJson()
                }
                if ((CrashesServiceLocator.getConfigurationsProvider() as CrashConfigurationProvider).isReproScreenshotsEnabled()) {
                    attachVisualUserSteps(
                        anr,
                        context,
                        (RensaFenManager.getScreenshotsDirectoryProvider() as ScreenshotsDirectoryProvider).getDirectory()
                    )
                }

                val sessionState = anr.state
                UserManager.getInstance()
                UserCache.ensureLoaded()
                // The finished state is stored as the current session before the file write below.
                StateUpdater.saveAnrAsCurrentSession(
                    sessionState,
                    DefaultStateMerger()
                )

                // Written last so the file includes every field filled in above.
                attachAnrState(context, anr.state, anr.getSavingDirectory(context))
            }
            attachFiles(context, anr)
            return anr
        }

        // Zips the visual steps from `stateDirectory` into the report's saving directory. The
        // pair's `first` is the archive URI string and its `second` flag is passed unchanged to
        // `addAttachment`. A null directory or a null URI leaves the attachments untouched.
        @JvmStatic
        fun attachVisualUserSteps(
            anr: ReportPayload,
            context: Context,
            stateDirectory: File?
        ) {
            if (stateDirectory == null) return

            val anrState = anr.getSavingDirectory(context)

            val screenshotPair: Pair<String?, Boolean> = FileUtils.zipVisualUserSteps(
                context,
                anr.id,
                anrState,
                stateDirectory
            )
            val screenshotUri: String? = screenshotPair.first
            if (screenshotUri == null) return

            anr.attachments.addAttachment(
                Uri.parse(screenshotUri),
                AttachmentType.VISUAL_USER_STEPS,
                screenshotPair.second
            )
        }

        // Copies each configured extra file into a report attachment. A null or empty map returns
        // at once. Each map key and value go to `FileUtils.copyAttachment`, and entries whose copy
        // returns null are skipped without error.
        @JvmStatic
        fun attachFiles(context: Context, anr: ReportPayload) {
            if (SettingsManager.getExtraAttachmentFiles() == null ||
                SettingsManager.getExtraAttachmentFiles().size < 1
            ) return

            for (file in SettingsManager.getExtraAttachmentFiles().entries) {
                val attachment = FileUtils.copyAttachment(context, file.key, file.value)
                if (attachment != null)
                    anr.attachments.addAttachment(
                        attachment,
                        AttachmentType.ATTACHMENT_FILE,
                        false
                    )
            }
        }

        // Serializes `anrState` to JSON and writes it to an "anr_state" file inside the
        // `attachment` directory. Whatever the write operation returns is stored as `stateUri`.
        @JvmStatic
        fun attachAnrState(context: Context, anrState: AppState, attachment: File) {
            val destinationFile = FileUtils.getFile(attachment, "anr_state")
            anrState.stateUri = DiskUtils.with(context)
                .writeOperation(
                    WriteStateToFileOperation(
                        destinationFile, anrState.toJson(), 19
                    )
                )
                .execute()
        }

        // Uses the server's expiry when present, else now plus the cache duration.
        @JvmStatic
        fun getExpiration(fluxPayload: j_2, expirationSeconds: Long, data: JSONObject): Long {
            // "expires_at" is returned as given, without adding the current time. Without it, a
            // 3600-second duration gives now plus 3,600,000 ms.
            if (data.has("expires_at"))
                return data.optLong("expires_at")
            else
                return expirationSeconds * 1000L + System.currentTimeMillis()
        }
    }

    override fun onEnabled() {}

    /**
     * A null provider uses the default provider lookup, otherwise the given provider. An
     * unsupported algorithm throws `NoSuchAlgorithmException`.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        return if (provider == null) KeyPairGenerator.getInstance(algorithm)
        else KeyPairGenerator.getInstance(algorithm, provider)
    }

    override fun onDisabled() {}

    override fun onActivityAttached(activity: Activity, timeCapture: TimeCapture) {}

    override fun onReset() {}

    override fun onActivityPaused(activity: Activity) {}

    /**
     * `type` 19 maps numbers through `DeliveryStatus` and every other type through
     * `EventCategory`.
     */
    override fun findValueByNumber(number: Int): j2_2? {
        return when (type) {
            19 -> DeliveryStatus.forNumber(number)
            else -> EventCategory.forNumber(number)
        }
    }

    override fun onActivityStopped(timestamp: Long, activity: Activity) {}

    /**
     * "app", "session" and "features" are required, as are the four "app" strings. A missing one
     * throws `JSONException`. "settings_version" is read but its value is discarded. Defaults are
     * a cache duration of 3600, 8 custom exception events, `collect_reports` true and
     * `update_required` false.
     */
    @Throws(JSONException::class)
    override fun parseSettings(currentTimeProvider: j_2, json: JSONObject): Settings {
        json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val app = json.getJSONObject("app")
        val status = app.getString("status")
        val url = app.getString("url")
        val reportsUrl = app.getString("reports_url")
        val ndkReportsUrl = app.getString("ndk_reports_url")
        val updateRequired = app.optBoolean("update_required", false)
        val appData = AppSettingsData(status, url, reportsUrl, ndkReportsUrl, null, updateRequired, 0, 0)
        val maxCustomExceptionEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
        val sessionData = SessionSettingsData(maxCustomExceptionEvents, 4)
        val collectReports = json.getJSONObject("features").optBoolean("collect_reports", true)
        val featureFlags = FeatureFlagSettings(collectReports, 1)
        // "cache_duration" counts seconds, and `getExpiration` converts it to milliseconds unless
        // "expires_at" is present.
        val expiresAt = getExpiration(currentTimeProvider, cacheDuration.toLong(), json)
        return Settings(expiresAt, appData, sessionData, featureFlags)
    }

    override fun onActivityPreCreated(activity: Activity, timeCapture: TimeCapture) {}

    /**
     * Both branches call `getFlowHandler`, which makes its own choice based on `type`.
     */
    override fun invoke(): Any? {
        return when (type) {
            23 -> getFlowHandler()
            else -> getFlowHandler()
        }
    }

    override fun onActivityCreated(activity: Activity, timeCapture: TimeCapture) {}

    override fun onActivityPostCreated(activity: Activity, timeCapture: TimeCapture) {}

    override fun onActivityPreStarted(activity: Activity, timeCapture: TimeCapture) {}

    override fun onActivityStarted(activity: Activity, timeCapture: TimeCapture) {}

    override fun onActivityPostStarted(activity: Activity, timeCapture: TimeCapture) {}

    override fun onActivityEvent(activity: Activity, timestamp: Long, name: String) {}

    override fun logEvent(bundle: Bundle?) {
        // The `bundle` is never used. At most a debug line is written, and only when that tag is
        // loggable at DEBUG (level 3).
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun onActivityPreResumed(activity: Activity, timeCapture: TimeCapture) {}

    // Returns the cached handler, creating and caching it under the service locator lock when missing.
    fun getFlowHandler(): FlowHandler? {
        val kind = type
        var handler: Any? = null
        when (kind) {
            23 -> {
                var cached: Any? = FlowsServiceLocator.attributesHandlerRef?.get()
                if (cached == null) {
                    // The reference is read again inside the lock, so two threads that both saw
                    // null do not both build a handler.
                    synchronized(ApmServiceLocator::class.java) {
                        val current = FlowsServiceLocator.attributesHandlerRef?.get()
                        if (current != null) {
                            handler = current
                        } else {
                            val database = FlowsServiceLocator.getDatabaseManager()
                            // A missing database or missing preferences leaves `handler` null.
                            // Nothing is cached then, so a later call tries again.
                            if (database != null) {
                                val preferences = FlowsServiceLocator.getPreferences()
                                if (preferences != null) {
                                    handler = FlowAttributesHandler(database, preferences, 1)
                                }
                            }
                            if (handler != null) {
                                FlowsServiceLocator.attributesHandlerRef = WeakReference(handler)
                            }
                        }
                        cached = handler
                    }
                }
                return cached as FlowHandler?
            }
            else -> {
                // Same double-checked pattern as the type 23 branch, on the other weak reference.
                var cached: Any? = FlowsServiceLocator.flowHandlerRef?.get()
                if (cached == null) {
                    synchronized(ApmServiceLocator::class.java) {
                        val current = FlowsServiceLocator.flowHandlerRef?.get()
                        if (current != null) {
                            handler = current
                        } else {
                            val database = FlowsServiceLocator.getDatabaseManager()
                            if (database != null) {
                                val startFlowSettings = FlowsServiceLocator.getFlowSettings("startFlow")
                                // Without "startFlow" settings no handler is built and null is
                                // returned.
                                if (startFlowSettings != null) {
                                    val apmLogger = ApmServiceLocator.getApmLogger()
                                    // The validator and the sanitizer each get their own
                                    // `getApmLogger` call rather than the `apmLogger` value
                                    // fetched just above.
                                    val attributeValidator = FlowAttributeValidator(ApmServiceLocator.getApmLogger())
                                    val nameSanitizer = FlowNameSanitizer(ApmServiceLocator.getApmLogger())
                                    val timeProvider = j_2(23)
                                    val attributesHandler = FlowsServiceLocator.createAttributesHandler(database)
                                    handler = StartFlowHandler(
                                        database,
                                        apmLogger,
                                        startFlowSettings,
                                        attributeValidator,
                                        nameSanitizer,
                                        timeProvider,
                                        attributesHandler
                                    )
                                }
                            }
                            if (handler != null) {
                                FlowsServiceLocator.flowHandlerRef = WeakReference(handler)
                            }
                        }
                        cached = handler
                    }
                }
                return cached as FlowHandler?
            }
        }
    }

    override fun onActivityResumed(activity: Activity, timeCapture: TimeCapture) {}

    override fun onActivityPostResumed(activity: Activity, timeCapture: TimeCapture) {}

    /**
     * `priority` is ignored and the pool has a single thread built by `factory`.
     */
    override fun zaa(factory: ThreadFactory, priority: Int): ExecutorService {
        return zac(1, factory, 1)
    }

    /**
     * Both arguments are ignored. The pool always has 4 threads from the default thread factory.
     */
    override fun zab(threads: Int, priority: Int): ExecutorService {
        return zac(4, Executors.defaultThreadFactory(), 2)
    }

    /**
     * Core and maximum size are both `threads`, and the queue is unbounded, so extra tasks wait
     * instead of adding threads. Allowing core threads to time out lets an idle pool shrink to
     * zero after 60 seconds. The unconfigurable wrapper keeps callers from casting back to resize
     * the pool.
     */
    override fun zac(threads: Int, factory: ThreadFactory, priority: Int): ExecutorService {
        val executor = ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(), factory)
        executor.allowCoreThreadTimeOut(true)
        return Executors.unconfigurableExecutorService(executor)
    }

    /**
     * Session start, like the other callbacks with empty bodies here, has no effect.
     */
    override fun onSessionStarted(sessionId: String) {}

    override fun map(from: Any?): Any? {
        StringHelpers.v(from)
        // No value can be produced for the input, so every call fails.
        throw NullPointerException()
    }

    /**
     * Shutdown leaves cached handlers and executors untouched.
     */
    override fun onShutdown() {}
}
