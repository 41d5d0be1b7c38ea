/*
 * NetworkHelper holds one untyped target object, and most of its methods cast that object to the
 * one type they need. An OkHttp client serves httpPost, a list of GPS fixes serves
 * computeGpsFeatures, a plain lock object serves the alarm methods, and a HashMap serves
 * setTripEndReason. A connection pool serves evictAll, a video renderer serves the frame
 * callbacks, and a migration serves subscribe. The constructor or factory used therefore decides
 * which methods may be called, and any other method fails its cast. httpPost and httpGet build the
 * URL from the region's base URL plus a path and run the request. Both then pass the body stream
 * to handleHttpResponse, which reads it, broadcasts a network_event and returns an HttpResponse;
 * 99 means uploads are disabled and 98 means an IOException.
 */
package com.gallevo.sdk.core

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.view.accessibility.AccessibilityNodeInfo

import attributes.UserAttributeStore
import caching.CacheManager
import checks.Checks
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.gallevo.sdk.GallevoRegion
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.receiver.WakeupReceiver
import emitter.Emitter
import events.VideoEventDispatcher
import filters.SmoothingFilter
import helpers.Helpers
import okhttp3.Response as CallResponse
import okhttp3.MediaType as ContentType
import okhttp3.Headers as HeaderList
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request as HttpRequest
import okhttp3.Request.Builder as RequestBuilder
import okhttp3.RequestBody as RequestContent
import httpconnection.ConnectionPoolImpl
import httpconnection.PooledConnection
import httptasks.TaskScheduler
import httputil.SocketUtil
import interaction.InteractionState
import legacy.LegacyAttributeStore
import listeners.UserIdListener
import migration.UserAttributesMigration
import observable.EmitterSource
import perf.CallExecutor
import perf.UrlConnectionCalls
import sorting.SpeedComparator
import surveys.Question
import surveys.Survey
import app.tasks.BackgroundTask
import threading.ExecutorRegistry
import video.EventDispatchTask
import video.VideoRenderer
import video.VideoFrameListener as VideoSinkListener

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection

/**
 * The three listener interfaces are served by the same object, so each callback works only when
 * target holds the type that callback casts to.
 */
class NetworkHelper : VideoSinkListener, EmitterSource, UserIdListener {
    @JvmField
    var target: Any? = null

    /** The object this helper was built around (see target). */
    val value: Any?
        get() = target

    /** The HTTP client of a helper built as one (variant 5). */
    val httpClient: Any?
        get() = target

    /**
     * Wraps any object as is; the accessibility factories at the end of the companion use this
     * constructor.
     */
    constructor(target: Any?) {
        this.target = target
    }

    // 6: alarm lock object, 7: trip end reason map, otherwise: HTTP client with 20 s timeouts.
    constructor(variant: Int) {
        // Any variant other than 6 or 7, for example 5 or 0, falls through to the client branch.
        // Its 20 000 ms timeouts become the defaults that httpPost may override per call.
        if (variant != 6) {
            if (variant != 7) {
                val builder = HttpClient().newBuilder()
                val unit = TimeUnit.MILLISECONDS
                builder.connectTimeout(20000L, unit)
                builder.readTimeout(20000L, unit)
                builder.writeTimeout(20000L, unit)
                target = builder.build()
                return
            }
            target = HashMap<Any?, Any?>()
            return
        }
        target = Any()
    }

    /**
     * Builds the pool that evictAll expects in target, scheduling its cleanup on
     * TaskScheduler.INSTANCE.
     */
    constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {
        val pool = ConnectionPoolImpl(TaskScheduler.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit)
        target = pool
    }

    /**
     * Leaves target null; wrap assigns it right afterwards.
     */
    constructor()

    override fun onFrameProcessed() {}

    /**
     * The surface is checked for null before it is read. The event is posted only when the
     * dispatcher has a handler, and the timestamp is taken at this callback rather than when the
     * task runs. renderedFirstFrame is set either way.
     */
    override fun onFirstFrameRendered() {
        val renderer = target as VideoRenderer
        Checks.checkNotNull(renderer.outputSurface)
        val surface = renderer.outputSurface
        val dispatcher: VideoEventDispatcher = renderer.eventDispatcher
        if (dispatcher.handler as Handler? != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            (dispatcher.handler as Handler).post(EventDispatchTask(0, elapsedRealtime, dispatcher, surface))
        }
        renderer.renderedFirstFrame = true
    }

    /**
     * Runs only while the migration's context reference is still live; otherwise neither an item
     * nor completion is emitted. Each legacy key and value is cast to String, so a non-String
     * entry throws.
     */
    override fun subscribe(emitter: Emitter) {
        val migration = target as UserAttributesMigration
        val contextReference = migration.contextReference as WeakReference<*>?
        if (contextReference != null && contextReference.get() != null) {
            val attributes = LegacyAttributeStore.getAll()
            if (attributes != null) {
                for (entry in attributes.entries) {
                    UserAttributeStore.put(entry.key as String, entry.value as String)
                }
            }
            val memoryCache = CacheManager.getInstance().getCache("user_attributes_memory_cache")
            if (memoryCache != null) {
                CacheManager.getInstance().deleteCache(memoryCache.id)
            }
            // The disk cache is both deleted by id and removed from the manager, while the memory
            // cache is only deleted by id.
            val diskCache = CacheManager.getInstance().getCache("user_attributes_disk_cache")
            if (diskCache != null) {
                CacheManager.getInstance().deleteCache(diskCache.id)
                CacheManager.removeCache(diskCache)
            }
            // onNext comes after the copy and the cache deletion, so subscribers see the migration
            // only once the old stores are gone.
            emitter.onNext(migration)
            emitter.onComplete()
        }
    }

    /**
     * Does nothing when there are no surveys. Otherwise it assigns the new user id, resets each
     * survey's progress, and persists the whole list on the surveys-db-executor through
     * BackgroundTask with code 6.
     */
    override fun onUserIdChanged(userId: String) {
        val surveys = Helpers.getSurveys()
        if (!surveys.isEmpty()) {
            Helpers.assignUserId(userId, surveys)
            for (item in surveys) {
                val survey = item as Survey
                // The old data object is read before the state is replaced so that it survives:
                // its events are cleared and it is reattached to a fresh InteractionState(0).
                val data = survey.interactionState.data
                data.events = ArrayList()
                val state = InteractionState(0)
                survey.interactionState = state
                state.data = data
                for (questionItem in survey.questions) {
                    val question = questionItem as Question
                    // Every question loses its answer and answeredAt, so a survey starts over for
                    // the new user.
                    question.answer = null
                    question.answeredAt = 0L
                }
            }
            ExecutorRegistry.getExecutor("surveys-db-executor").execute(BackgroundTask(surveys, 6))
        }
    }

    /**
     * Posts requestData.toString() as a UTF-8 JSON body. Uploads that are switched off return 99
     * with no network call. A null stored configuration throws a NullPointerException, which the
     * IOException handler does not catch.
     */
    fun httpPost(
        dataType: String,
        context: Context,
        endpoint: String,
        requestData: Any,
        apiKey: String?,
        extraHeaders: HeaderList?,
        timeoutMillis: Int?
    ): HttpResponse {
        if (SdkUtils.isUploadDisabled(context)) {
            return HttpResponse(99, null, null)
        }
        val jsonMediaType: ContentType = MediaTypes.parse("application/json; charset=utf-8")
        val startTimeMillis = SystemClockHolder.now()
        val jsonBody: String = requestData.toString()
        val requestBody: RequestContent = TrackingUtils.createRequestBody(jsonBody, jsonMediaType)
        var response3: CallResponse? = null
        try {
            val builder = RequestBuilder()
            builder.url(URL(SdkUtils2.getBaseUrl(
                SdkPreferences.getInstance(context).gallevoConfiguration!!.region
            ) + endpoint))
            builder.post(requestBody)
            SdkUtils.addHeaders(
                context,
                builder,
                apiKey,
                SdkPreferences.getInstance(context).gallevoConfiguration.developerId,
                extraHeaders
            )
            val okhttp3Request: HttpRequest = builder.build()
            var client = target as HttpClient
            // A per-call timeout builds a derived client through newBuilder, which in OkHttp
            // shares the base client's pool and dispatcher. For timeoutMillis 5000, the connect,
            // read, write and call timeouts all become 5 s; callTimeout is set only on this path.
            if (timeoutMillis != null) {
                val clientBuilder = client.newBuilder()
                val timeout = timeoutMillis.toLong()
                val unit = TimeUnit.MILLISECONDS
                clientBuilder.connectTimeout(timeout, unit)
                clientBuilder.readTimeout(timeoutMillis.toLong(), unit)
                clientBuilder.writeTimeout(timeoutMillis.toLong(), unit)
                clientBuilder.callTimeout(timeoutMillis.toLong(), unit)
                client = clientBuilder.build()
            }
            val response: CallResponse = CallExecutor.execute(client.newCall(okhttp3Request))
            response3 = response
            // Elapsed time is taken when execute returns, before the body is read, so download
            // time is not included.
            val elapsedTimeMillis = SystemClockHolder.now() - startTimeMillis
            // Size is counted in UTF-8 bytes rather than characters; for example, "é" counts as 2.
            val requestBodySizeBytes: Int = jsonBody.toByteArray(StandardCharsets.UTF_8).size
            val responseStatusCode: Int = response.code
            val body = response.body
            if (body != null) {
                // use closes the body stream after handleHttpResponse has read it, and the finally
                // block also closes the response itself.
                return body.source().inputStream().use { inputStream ->
                    handleHttpResponse(
                        context,
                        inputStream,
                        responseStatusCode,
                        elapsedTimeMillis,
                        requestBodySizeBytes,
                        dataType,
                        "POST"
                    )
                }
            }
            SdkUtils.logDebug(
                "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                "doPost",
                "HTTP POST Error=  response body is null  dataType= $dataType"
            )
            // A null body still returns the real status code, but with no data and without a
            // network_event broadcast.
            return HttpResponse(responseStatusCode, null, null)
        } catch (iOException: IOException) {
            // response3 is set only once execute has returned, so a failure while reading the body
            // logs the real code, while a connection failure logs -1. Both cases return 98.
            val i: Int = if (response3 != null) response3.code else -1
            SdkUtils.logDebug(
                "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                "doPost",
                "HTTP POST Error=$iOException statusCode: $i dataType= $dataType"
            )
            return HttpResponse(98, null, null)
        } finally {
            // Runs on every path, including the early returns inside try, so each executed
            // response is closed once.
            response3?.close()
        }
    }

    /** A JSON POST through this helper's client (see httpPost). */
    fun post(
        dataType: String,
        context: Context,
        endpoint: String,
        requestData: Any,
        apiKey: String?,
        extraHeaders: HeaderList?,
        timeoutMillis: Int?
    ): HttpResponse = httpPost(dataType, context, endpoint, requestData, apiKey, extraHeaders, timeoutMillis)

    /**
     * Turns the GPS list in target into smoothed samples. It drops poor fixes, estimates speed
     * from neighbouring fixes, takes the device speeds, smooths positions, and then prefers the
     * device speed unless it was rejected.
     */
    fun computeGpsFeatures(): ArrayList<LocationSample> {
        val points = target as List<*>
        val filtered = ArrayList<GPS>()
        var previous: GPS? = null
        // Drop inaccurate fixes and fixes closer than 500 ms to the last kept one.
        for (item in points) {
            val gps = item as GPS
            // previous moves only when a fix is kept. For timestamps 0, 300 and 600, the 300 fix
            // is dropped (300 < 500 after 0), while 600 is kept (600 after 0). A fix with accuracy
            // 80 is always dropped.
            if (gps.horizontalAccuracy > 65 || previous != null && gps.timestamp - previous.timestamp < 500L) {
                continue
            }
            filtered.add(gps)
            previous = gps
        }
        val speedEstimates = ArrayList<Double>()
        var smoothedEstimates: List<*> = speedEstimates
        var index = 0
        // Each index gets ten two-point estimates over neighbours up to three positions away.
        // Pairs that run off either end give 0.0 and zero-time pairs give -1.0, and both still
        // take part in the median. At index 0, the five pairs with a negative index give 0.0.
        while (index < filtered.size) {
            val speeds = ArrayList<Double>()
            val next = index + 1
            speeds.add(speedBetween(index, next, filtered))
            speeds.add(speedBetween(index - 1, index, filtered))
            speeds.add(speedBetween(index, index + 2, filtered))
            speeds.add(speedBetween(index - 2, index, filtered))
            speeds.add(speedBetween(index - 1, next, filtered))
            speeds.add(speedBetween(index - 2, next, filtered))
            speeds.add(speedBetween(index - 1, index + 2, filtered))
            speeds.add(speedBetween(index - 3, index, filtered))
            speeds.add(speedBetween(index, index + 3, filtered))
            speeds.add(speedBetween(index - 2, index + 2, filtered))
            // If any one of the ten estimates exceeds 70.0, the whole index is marked -1.0 instead
            // of taking the median.
            if (Collections.max(speeds) > 70.0) {
                speedEstimates.add(-1.0)
            } else {
                speedEstimates.add(SmoothingFilter.median(speeds))
            }
            index = next
        }
        // Smoothing runs only with at least 7 estimates; shorter lists pass through unsmoothed.
        if (speedEstimates.size >= 7) {
            smoothedEstimates = SmoothingFilter(7, 9).smooth(smoothedEstimates)
        }
        val rawSpeeds = ArrayList<Double>()
        var smoothedRawSpeeds: List<*> = rawSpeeds
        for (gps in filtered) {
            var rawSpeed = gps.rawSpeed
            // Written as a negated <= so that NaN, which fails every comparison, is also replaced
            // by -1.0.
            if (!(rawSpeed <= 70.0)) {
                rawSpeed = -1.0
            }
            rawSpeeds.add(rawSpeed)
        }
        // Smoothing is applied only with at least 3 raw speeds.
        if (rawSpeeds.size >= 3) {
            smoothedRawSpeeds = SmoothingFilter(3, 9).smooth(smoothedRawSpeeds)
        }
        val latitudes = ArrayList<Double>()
        val longitudes = ArrayList<Double>()
        for (gps in filtered) {
            latitudes.add(gps.latitude)
            longitudes.add(gps.longitude)
        }
        // Latitudes and longitudes go through the same filter with no length check.
        val positionFilter = SmoothingFilter(5, 9)
        val smoothedLatitudes = positionFilter.smooth(latitudes)
        val smoothedLongitudes = positionFilter.smooth(longitudes)
        val samples = ArrayList<LocationSample>()
        // Index i is used on the estimates, the positions and the filtered fixes, so this relies
        // on every smoothed list keeping one entry per kept fix.
        for (i in 0 until smoothedRawSpeeds.size) {
            // Fall back to the position-derived estimate where the raw speed was rejected.
            val speed = (if ((smoothedRawSpeeds[i] as Double) < 0.0) smoothedEstimates[i] else smoothedRawSpeeds[i]) as Double
            val sample = LocationSample()
            sample.speed = speed
            sample.timestamp = filtered[i].timestamp
            sample.latitude = smoothedLatitudes[i] as Double
            sample.longitude = smoothedLongitudes[i] as Double
            samples.add(sample)
        }
        return samples
    }

    /**
     * Returns without changing any alarm if no SDK instance can be obtained. A missing or null
     * config flag counts as false for frequentWakeup. The alarm is cancelled instead of set only
     * when frequent wakeups are off, AlarmPolicy allows skipping and no trip manager exists.
     */
    fun setAlarm(context: Context) {
        val manager = GallevoImpl.getOrCreateInstance(context)
        if (manager == null) {
            return
        }
        val preferences = SdkPreferences.getInstance(context)
        val activeSession = manager.getTripManager()
        val hasActiveSession = activeSession != null
        val config = preferences.sdkConfig?.misc?.deviceBasedSdkConfig
        val frequentWakeup = SdkEnvironment.supportsAlarmConfig() && true == config?.increaseAlarmFrequencyAndroid
        if (!frequentWakeup && AlarmPolicy.canSkipAlarm() && !hasActiveSession) {
            unsetAlarm(context)
            return
        }
        val alarmManager = context.getSystemService("alarm") as AlarmManager
        // Five minutes while a session is active or frequent wakeups are enabled, otherwise fifteen.
        val intervalMillis: Long = if (frequentWakeup || hasActiveSession) 300000L else 900000L
        // Locks the lock object that target holds (variant 6, as built by getInstance); a null
        // target throws here. The lock keeps this cancel-then-set step from interleaving with
        // unsetAlarm.
        synchronized(target!!) {
            // The same receiver and request code 0 identify the one wakeup alarm, so cancel
            // removes whatever was set before.
            val pendingIntent = NetworkUtils.getBroadcastPendingIntent(context, WakeupReceiver::class.java, 0, 0)
            alarmManager.cancel(pendingIntent)
            val exactAlarmsEnabled = preferences.sdkConfig?.misc?.deviceBasedSdkConfig?.useExactAlarmsAndroid
            if (SdkEnvironment.supportsAlarmConfig() && true == exactAlarmsEnabled) {
                SdkUtils.logDebug("WakeupAlarmManager", "setAlarm", "Exact alarms found to be enabled in config")
                try {
                    // Type 2 is AlarmManager.ELAPSED_REALTIME_WAKEUP, matching the elapsedRealtime
                    // base. With an active session, it fires 300 000 ms from now.
                    alarmManager.setExact(2, SystemClock.elapsedRealtime() + intervalMillis, pendingIntent)
                } catch (securityException: SecurityException) {
                    // setExact can throw SecurityException where exact alarms are not permitted;
                    // the inexact alarm then uses the same trigger time.
                    alarmManager.set(2, SystemClock.elapsedRealtime() + intervalMillis, pendingIntent)
                }
                SdkUtils.logDebug("WakeupAlarmManager", "setAlarm", "Setting alarm for $intervalMillis")
            } else {
                alarmManager.set(2, SystemClock.elapsedRealtime() + intervalMillis, pendingIntent)
                SdkUtils.logDebug("WakeupAlarmManager", "setAlarm", "Setting alarm for $intervalMillis")
            }
        }
    }

    /**
     * Needs a helper built with variant 7. Each call overwrites the single kTripEndReason entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun setTripEndReason(reason: String) {
        (target as HashMap<Any?, Any?>)["kTripEndReason"] = reason
    }

    /**
     * Recomputes all features on each call and returns -1.0 when none remain. The index is size *
     * 0.99 truncated: 50 samples give 49.5, so index 49; 200 samples give index 198. The index is
     * always below the size.
     */
    fun getP99Speed(): Double {
        val samples = computeGpsFeatures()
        val speed: Double
        if (!samples.isEmpty()) {
            Collections.sort(samples, SpeedComparator(10))
            speed = samples[(samples.size * 99.0 / 100.0).toInt()].speed
        } else {
            speed = -1.0
        }
        return speed
    }

    /** Sets the wakeup alarm again when it fires (see setAlarm). */
    fun scheduleWakeupAlarm(context: Context) = setAlarm(context)

    /** Cancels the wakeup alarm when the trip service stops (see unsetAlarm). */
    fun cancelWakeupAlarm(context: Context) = unsetAlarm(context)

    /**
     * Uses the same lock and the same PendingIntent as setAlarm, so it cancels exactly the alarm
     * that setAlarm schedules.
     */
    fun unsetAlarm(context: Context) {
        val alarmManager = context.getSystemService("alarm") as AlarmManager
        synchronized(target!!) {
            SdkUtils.logDebug("WakeupAlarmManager", "unsetAlarm", "Stopping alarm")
            alarmManager.cancel(NetworkUtils.getBroadcastPendingIntent(context, WakeupReceiver::class.java, 0, 0))
        }
    }

    /**
     * Removes only idle connections, those with no calls. Each one is marked noNewExchanges under
     * its own lock, and its socket is closed only after that lock is released. Busy connections
     * stay in the pool.
     */
    fun evictAll() {
        val pool = target as ConnectionPoolImpl
        val iterator = pool.connections.iterator()
        while (iterator.hasNext()) {
            val connection: PooledConnection = iterator.next()
            val socket: Socket? = synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewExchanges = true
                    // The !! here assumes every idle pooled connection has a socket.
                    connection.socket!!
                } else {
                    null
                }
            }
            if (socket != null) {
                SocketUtil.closeQuietly(socket)
            }
        }
        // Queued cleanup tasks are cancelled only when eviction leaves the pool empty.
        if (pool.connections.isEmpty()) {
            pool.cleanupQueue.cancelAll()
        }
    }

    /**
     * Counts a dropped frame on the renderer by passing 0 and 1 to updateDroppedBufferCounters.
     */
    override fun onFrameDropped() {
        (target as VideoRenderer).updateDroppedBufferCounters(0, 1)
    }

    companion object {
        @JvmField
        var instance: NetworkHelper? = null

        // Average speed between two fixes; 0.0 when an index is out of range, -1.0 when no time elapsed.
        @JvmStatic
        fun speedBetween(fromIndex: Int, toIndex: Int, points: ArrayList<GPS>): Double {
            // Argument order does not matter, thanks to min/max and abs. For fixes at 10 000 ms
            // and 14 000 ms, the distance is divided by 4.0 seconds.
            if (Math.min(fromIndex, toIndex) >= 0 && Math.max(fromIndex, toIndex) < points.size) {
                val from = points[fromIndex]
                val to = points[toIndex]
                val distance = GeoUtils.distance(from.latitude, from.longitude, to.latitude, to.longitude)
                val seconds = Math.abs(to.timestamp - from.timestamp) / 1000.0
                if (seconds > 0.0) {
                    return distance / seconds
                }
                return -1.0
            }
            return 0.0
        }

        /**
         * Builds the variant-6 helper, whose plain lock object is what setAlarm and unsetAlarm
         * synchronize on.
         */
        @JvmStatic
        fun getInstance(): NetworkHelper {
            if (instance == null) {
                instance = NetworkHelper(6)
            }
            return instance!!
        }

        /**
         * Only an exact 200 counts as success; any other code, 204 included, takes the error path.
         * Both paths read the whole stream, log, and broadcast a network_event. The reported size
         * is request plus response bytes: 300 sent and 1200 received give 1500.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun handleHttpResponse(
            context: Context,
            inputStream: InputStream?,
            statusCode: Int,
            requestTimeMillis: Long,
            requestSizeBytes: Int,
            dataType: String,
            httpMethod: String
        ): HttpResponse {
            var responseData: ByteArray? = null
            val errorStream: ByteArray?
            if (200 == statusCode) {
                // Success bytes go into responseData and leave errorStream null; the else branch
                // does the reverse.
                val data: ByteArray = SdkUtils.readAllBytes(BufferedInputStream(inputStream))
                responseData = data
                SdkUtils.logDebug(
                    "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                    "getResponse",
                    "From HTTP $httpMethod connection: code=$statusCode length=${data.size} dataType= $dataType"
                )
                val event = NetworkEvent(
                    dataType,
                    true,
                    NetworkUtils.isNetworkUnmetered(context),
                    (requestSizeBytes + data.size).toLong(),
                    requestTimeMillis
                )
                val intent = Intent()
                intent.action = "network_event"
                intent.putExtra("network_event", event)
                // The event is sent through SdkBroadcastManager under the action "network_event",
                // with the event itself as an extra of the same name.
                SdkBroadcastManager.getInstance(context).sendBroadcast(intent)
                errorStream = null
            } else {
                val data: ByteArray = SdkUtils.readAllBytes(BufferedInputStream(inputStream))
                errorStream = data
                SdkUtils.logDebug(
                    "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                    "getResponse",
                    "From HTTP $httpMethod connection: code=$statusCode length=${data.size} dataType= $dataType"
                )
                val event = NetworkEvent(
                    dataType,
                    false,
                    NetworkUtils.isNetworkUnmetered(context),
                    (requestSizeBytes + data.size).toLong(),
                    requestTimeMillis
                )
                val intent = Intent()
                intent.action = "network_event"
                intent.putExtra("network_event", event)
                SdkBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
            return HttpResponse(statusCode, responseData, errorStream)
        }

        /**
         * endpoint is used only for the upload check and as the dataType; path forms the URL. When
         * uploads are switched off, only "auth" still goes through. A non-null customRegion
         * replaces the stored region.
         */
        @JvmStatic
        fun httpGet(
            endpoint: String,
            context: Context,
            path: String,
            apiKey: String?,
            extraHeaders: HeaderList?,
            customRegion: GallevoRegion?
        ): HttpResponse {
            val uploadDisabled = SdkUtils.isUploadDisabled(context)
            var connection: HttpURLConnection? = null
            if (uploadDisabled && endpoint != "auth") {
                return HttpResponse(99, null, null)
            }
            try {
                val requestStartTimeMillis: Long = SystemClockHolder.now()
                val url: URL = if (customRegion != null) {
                    URL(SdkUtils2.getBaseUrl(customRegion) + path)
                } else {
                    URL(SdkUtils2.getBaseUrl(
                        SdkPreferences.getInstance(context).gallevoConfiguration!!.region
                    ) + path)
                }
                SdkUtils.logDebug(
                    "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                    "get",
                    "Network call to url: %s",
                    url.toString()
                )
                // The connection is instrumented for Firebase Performance, then cast to
                // HttpsURLConnection, so the base URL must be https; a plain http URL throws a
                // ClassCastException that is not caught.
                val urlConnection = FirebasePerfUrlConnection.instrument(Helpers.openConnection(url)) as URLConnection
                UrlConnectionCalls.prepare(urlConnection)
                val httpConnection = urlConnection as HttpsURLConnection
                connection = httpConnection
                SdkUtils.setRequestHeaders(
                    context,
                    httpConnection,
                    apiKey.orEmpty(),
                    extraHeaders
                )
                httpConnection.connectTimeout = 20000
                httpConnection.readTimeout = 20000
                // Elapsed time stops at the response code, before the body is read. The second
                // getResponseCode call returns the code that HttpURLConnection has already cached.
                val responseCode: Int = UrlConnectionCalls.getResponseCode(httpConnection)
                val elapsedTimeMillis: Long = SystemClockHolder.now() - requestStartTimeMillis
                val inputStream: InputStream? = if (UrlConnectionCalls.getResponseCode(httpConnection) == 200) {
                    UrlConnectionCalls.getInputStream(httpConnection)
                } else {
                    httpConnection.errorStream
                }
                // Request size is passed as 0 for GET. use closes the stream, even if it is null,
                // after handleHttpResponse reads it.
                return inputStream.use { stream ->
                    handleHttpResponse(
                        context,
                        stream,
                        responseCode,
                        elapsedTimeMillis,
                        0,
                        endpoint,
                        "GET"
                    )
                }
            } catch (ioException: IOException) {
                SdkUtils.logDebug(
                    "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                    "get",
                    "HTTP GET Error=$ioException"
                )
                return HttpResponse(98, null, null)
            } finally {
                // Disconnects on every path, including the early return from inside try.
                connection?.disconnect()
            }
        }

        /** Reads a response into an HttpResponse and reports the network event (see handleHttpResponse). */
        @JvmStatic
        @Throws(IOException::class)
        fun buildResponse(
            context: Context,
            inputStream: InputStream?,
            statusCode: Int,
            requestTimeMillis: Long,
            requestSizeBytes: Int,
            dataType: String,
            httpMethod: String
        ): HttpResponse = handleHttpResponse(context, inputStream, statusCode, requestTimeMillis, requestSizeBytes,
            dataType, httpMethod)

        /**
         * Same result as the one-argument constructor, built through the no-arg constructor and
         * then assigned.
         */
        @JvmStatic
        fun wrap(target: Any?): NetworkHelper {
            val helper = NetworkHelper()
            helper.target = target
            return helper
        }

        /**
         * The collection is always reported as non-hierarchical.
         */
        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): NetworkHelper {
            return NetworkHelper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }

        @JvmStatic
        fun collectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            selected: Boolean
        ): NetworkHelper {
            // The item is always reported as not being a heading; only selection is passed
            // through.
            return NetworkHelper(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
            )
        }
    }
}
