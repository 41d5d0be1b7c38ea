/*
 * Bundles unrelated small jobs into one class that implements many single-method interfaces. The
 * `kind` value picks the branch only in `transform` and `invoke`; every other method behaves the
 * same for any kind. The companion helpers copy a network log into a metric, format the current
 * time in UTC and send an accessibility announcement. The instance methods cover several tasks:
 * wrapping component factories, creating a MAC, building a startup trace from eleven time points,
 * and parsing settings JSON into `SettingsData`. They also return a shared instance cached through
 * a weak reference and build single-thread executors.
 */
package app.reports

import android.content.ContentValues
import android.content.Context
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.emoji2.text.TimeCapture
import cj.ActionSwitchMap
import com.google.android.gms.internal.cloudmessaging.zzb
import com.google.crypto.tink.shaded.protobuf.j_2
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.firebase.components.ComponentRegistrar
import com.google.protobuf.Internal
import com.heapanalytics.__shaded__.com.google.protobuf.JsonSettingsParser
import dk.SettingsParser
import metadata.AppSettings
import metadata.SettingsData
import app.report2.CacheWriter
import app.bridge.MultiRoleHandler
import transforms.Transformer
import app.perf.metrics.NumberedEnumThree
import il.ComponentFactory
import j3.CacheLimits
import app.flow3.FlowAction
import kn.LogSink
import app.widget.HostWidget
import app.compat.FeatureToggleTask
import nj.ComponentDefinition
import nj.ComponentHandler
import networklog.NetworkLog
import networklog.NetworkMetric
import networklog.ShimmerView
import org.json.JSONException
import org.json.JSONObject
import fragmentcache.FragmentTrace
import sj.ComponentProcessor
import xm.SpanData
import app.tracing.AppStateMonitor
import app.tracing.AppStateProvider
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.Mac

/**
 * `kind` selects the result in `transform` (26 builds `ContentValues`, anything else builds a
 * metric) and in `invoke` (22 returns the default, anything else returns the cached instance).
 */
class DispatchingHelper(
    var kind: Int,
) : zzb,
    EngineWrapper<Any>,
    ActionSwitchMap,
    ComponentProcessor,
    SettingsParser,
    Internal.EnumLiteMap<Internal.EnumLite>,
    ComponentHandler,
    JsonSettingsParser,
    AppStateProvider,
    Transformer,
    LogSink {

    // Kinds outside the known set fall back to 0.
    constructor(kind: Int, extra: Int) : this(
        when (kind) {
            // For example, kind 24 stays 24 and 7 stays 7, while 26 or 11 become 0. The `extra`
            // argument does not affect the result.
            24, 25, in 1..10 -> kind
            else -> 0
        },
    )

    /**
     * These secondary constructors fix the kind at 12, 11 or 13, and none of them keeps its
     * argument.
     */
    constructor(owner: Any?) : this(12)

    constructor() : this(11)

    constructor(host: HostWidget?) : this(13)

    companion object {
        @JvmStatic
        fun buildMetric(
            networkLog: NetworkLog,
        ): NetworkMetric {
            // Copies the log field by field into a new metric. Two fields land under different
            // names: `startTime` goes to `frequency` and `url` goes to `bearing`.
            return NetworkMetric().apply {
                analytics = networkLog.analytics
                errorMessage = networkLog.errorMessage
                present = networkLog.present
                model = networkLog.model
                networkId = networkLog.networkId
                sessionId = networkLog.sessionId
                duration = networkLog.duration
                info = networkLog.info
                speed = networkLog.speed
                level = networkLog.level
                generation = networkLog.generation
                heartbeat = networkLog.heartbeat
                variant = networkLog.variant
                frequency = networkLog.startTime
                bearing = networkLog.url
                receivedTime = networkLog.receivedTime
            }
        }

        @JvmStatic
        fun utcTimestamp(): String = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US,
        ).apply {
            // Set timezone to UTC
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(Date().time)

        @JvmStatic
        fun announceForAccessibility(
            context: Context,
            announcementText: String?,
        ) {
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // When accessibility is off, nothing is sent. The text is added as given, even when it
            // is null.
            if (accessibilityManager.isEnabled) {
                val accessibilityEvent = AccessibilityEvent.obtain()
                accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                accessibilityEvent.text.add(announcementText)
                accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
            }
        }
    }

    /** Wraps the factory of every named component. */
    @Suppress("UNCHECKED_CAST")
    override fun wrapComponents(container: ComponentRegistrar?): List<ComponentDefinition> {
            val components: MutableList<ComponentDefinition> = ArrayList()
            // A null container throws at the `!!`. Entries keep their order, and entries without a
            // name are passed through unchanged.
            for (entry in container!!.components as List<ComponentDefinition>) {
                var component = entry
                val name = component.name
                if (name != null) {
                    val factory = ComponentFactory(component, name, 1)
                    // Rebuilds the definition with every original field and swaps only the factory
                    // for the wrapping `ComponentFactory`.
                    component = ComponentDefinition(
                        name,
                        component.interfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        factory,
                        component.events,
                    )
                }
                components.add(component)
            }
            return components

    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        // With a null provider the default provider lookup is used. An unknown algorithm name
        // throws `NoSuchAlgorithmException` in both branches.
        return if(provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
    }

    override fun transform(input: Any): Any {
        // With kind 26 the input must be a `Pair<SpanData, String>`; with any other kind it must
        // be a `NetworkLog`. A mismatched input fails at the cast.
        return when(kind) {
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = input as Pair<SpanData, String>
                val spanData = pair.first
                val sessionId = pair.second
                return ContentValues().apply {

                    put("composable_name", spanData.composableName)
                    put("spans", spanData.spans)
                    put("session_id", sessionId)
                }
            }
            else -> buildMetric(input as NetworkLog)
        }
    }


    override fun registerBreadcrumbHandler(originalHandler: MultiRoleHandler?) {

            // Writes a debug line only when that tag is loggable at debug level.
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null)
            }

    }

    override fun computeStartupTimings(timePoints: Array<TimeCapture?>): FragmentTrace? {
        // Empty slots all share one placeholder point
        val placeholder = ShimmerView()
        // Fills null slots in the caller's array in place. The shared `ShimmerView` marks a point
        // as missing for the `is ShimmerView` checks below.
        for (i in 0..timePoints.lastIndex) {
            if (timePoints[i] == null) {
                timePoints[i] = placeholder
            }
        }

        // Any array length other than 11 returns null, after the nulls have already been filled.
        if (timePoints.size == 11) {
            @Suppress("UNCHECKED_CAST")
            val points = timePoints as Array<TimeCapture>
            val executionTrace = FragmentTrace()
            executionTrace.startTimestamp = points[0].c()
            // `b()` readings are nanoseconds and `c()` supplies the start timestamps. Example:
            // with point 0 at 0, point 8 at 5,000,000 and point 10 at 7,000,000, the duration is
            // 7,000 µs. If point 10 is missing or not later than point 8, the duration is 5,000
            // µs.
            var elapsed: Long = TimeUnit.NANOSECONDS.toMicros(
                if (points[10] !is ShimmerView && points[10].b() > points[8].b()) points[10].b() - points[0].b() else points[8].b() - points[0].b(),
            )
            executionTrace.durationMicros = elapsed

            // Each phase is measured between a fixed pair of indices: 0→2, 3→5 and 6→8.
            elapsed = TimeUnit.NANOSECONDS.toMicros(points[2].b() - points[0].b())

            executionTrace.putMetric("ac_on_c_mus", elapsed)
            executionTrace.putMetric("ac_on_c_mus_st", points[0].c())

            elapsed = TimeUnit.NANOSECONDS.toMicros(points[5].b() - points[3].b())

            executionTrace.putMetric("ac_on_st_mus", elapsed)
            executionTrace.putMetric("ac_on_st_mus_st", points[3].c())

            elapsed = TimeUnit.NANOSECONDS.toMicros(points[8].b() - points[6].b())
            executionTrace.putMetric("ac_on_r_mus", elapsed)
            executionTrace.putMetric("ac_on_r_mus_st", points[6].c())
            // This metric is recorded only when point 10 is real. It is clamped to 0 when point 10
            // does not come after point 8, and its start timestamp is stored only for a nonzero
            // value.
            if (points[10] !is ShimmerView) {
                elapsed = TimeUnit.NANOSECONDS.toMicros(
                    if (points[10].b() > points[8].b()) points[10].b() - points[8].b() else 0L,
                )
                executionTrace.putMetric("esl_mus", elapsed)
                if (elapsed != 0L) {
                    executionTrace.putMetric("esl_mus_st", points[8].c())
                }
            }

            return executionTrace
        }

        return null
    }

    override fun findValueByNumber(number: Int): Internal.EnumLite? {
        return NumberedEnumThree.forNumber(number)
    }

    @Throws(JSONException::class)
    override fun parseSettings(status: j_2?, json: JSONObject): SettingsData {
        // Optional fields use defaults: version 0 and a cache time of 3600 seconds.
        val settingsVersion = json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        // A missing "fabric", "app" or "features" object, or a missing status, bundle id or org
        // id, throws `JSONException`.
        val fabricJson = json.getJSONObject("fabric")
        val appJson = json.getJSONObject("app")
        val appStatus = appJson.getString("status")
        val isNewApp = "new" == appStatus
        val appId = fabricJson.getString("bundle_id")
        val orgId = fabricJson.getString("org_id")
        // A "new" app gets the base apps URL with no id. Any other status gets the bundle id
        // appended as a path segment.
        val settingsUrl = if (isNewApp) "https://update.crashlytics.com/spi/v1/platforms/android/apps" else String.format(
            Locale.US,
            "https://update.crashlytics.com/spi/v1/platforms/android/apps/%s",
            appId,
        )
        val reportsUrl = String.format(
            Locale.US,
            "https://reports.crashlytics.com/spi/v1/platforms/android/apps/%s/reports",
            appId,
        )
        val ndkReportsUrlFormat = String.format(
            Locale.US,
            "https://reports.crashlytics.com/sdk-api/v1/platforms/android/apps/%s/minidumps",
            appId,
        )
        val updateRequired = appJson.optBoolean("update_required", false)
        val reportUploadVariant = appJson.optInt("report_upload_variant", 0)
        val ndkReportUploadVariant = appJson.optInt("native_report_upload_variant", 0)

        val appSettings = AppSettings(
            appStatus,
            settingsUrl,
            reportsUrl,
            ndkReportsUrlFormat,
            orgId,
            updateRequired,
            reportUploadVariant,
            ndkReportUploadVariant,
        )
        // The cache limits are fixed at 8 and 4, whatever the JSON contains.
        val cacheLimits = CacheLimits(
            8,
            4,
        )
        val featuresJson = json.getJSONObject("features")
        // Report collection stays on unless "collect_reports" is present and false.
        val collectReports = featuresJson.optBoolean("collect_reports", true)
        val featureFlags = FeatureToggleTask(collectReports, 1)
        // An explicit "expires_at" is used as given. Otherwise the expiry is now plus the cache
        // time in milliseconds: the default 3600 gives 3,600,000 ms ahead. In that branch `status`
        // must not be null.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            status!!.javaClass
            System.currentTimeMillis() + cacheDuration * 1000L
        }

        return SettingsData(
            expiresAt,
            appSettings,
            cacheLimits,
            featureFlags,
        )

    }

    override fun invoke(): Any? {
        when(this.kind) {

            22 -> {
                return CacheWriter.provideDefault()
            }
            else -> {
                // Uses double-checked creation. A first read happens without the lock, then a
                // re-read under the `AppStateMonitor` class lock keeps concurrent callers from
                // creating two instances. The local strong reference keeps the instance alive
                // until it is returned.
                var aDefaultTtl = CacheWriter.instanceRef?.get()
                if (CacheWriter.instanceRef == null || aDefaultTtl == null) {
                    synchronized(AppStateMonitor::class.java) {
                        aDefaultTtl = CacheWriter.instanceRef?.get()
                        if (CacheWriter.instanceRef == null || aDefaultTtl == null) {
                            aDefaultTtl = CacheWriter.createInstance()
                            if (aDefaultTtl != null) {
                                // Because the cache holds only a weak reference, the instance can
                                // be collected and created again on a later call. A null result
                                // from `createInstance` leaves the reference untouched and returns
                                // null.
                                CacheWriter.instanceRef = WeakReference(aDefaultTtl)
                            }
                        }
                    }
                }
                return aDefaultTtl as FlowAction?
            }
        }
    }

    override fun zza(threadFactory: ThreadFactory, threads: Int): ExecutorService {
            // Runs one thread with an unbounded queue. Core-thread timeout lets that thread exit
            // after 60 idle seconds. The unconfigurable wrapper stops callers from casting back to
            // the pool and resizing it.
            return Executors.unconfigurableExecutorService(
                ThreadPoolExecutor(
                    1,
                    1,
                    60L,
                    TimeUnit.SECONDS,
                    LinkedBlockingQueue(),
                    threadFactory,
                )
                    .apply {
                        allowCoreThreadTimeOut(true)
                    },
            )

    }

    override fun zza(threads: Int, threadFactory: ThreadFactory, threadPriority: Int): ScheduledExecutorService {
        // The scheduled pool has exactly one core thread and is wrapped so it cannot be
        // reconfigured.
        return Executors.unconfigurableScheduledExecutorService(
            Executors.newScheduledThreadPool(1, threadFactory),
        )
    }

}
