/*
 * Routes the outcome of many different network requests through one RequestCallback, with the
 * integer kind choosing what each method does and target and extra holding the per-kind objects
 * each branch casts them to (a record, a Context, a nested callback, a header list, a uuid).
 * parseResponse takes successes and sends them by kind to handleText, handleResponse or
 * handleJson, or handles kinds 6 and 13 inline. onSucceeded casts its value to Throwable and
 * passes it to handleError. Many branches log and then hand the outcome to another RequestCallback
 * held in target, so kind must match the objects supplied or the casts throw ClassCastException.
 */
package callbacks

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import anr.AnrRecord
import app.shared.util.ComposeAndroidHelpers
import bugconfig.BugReportingConfig
import bugprefs.BugReportingPrefs
import app.diagnostics.DiagnosticsManager
import com.google.firebase.messaging.x_2
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.networkv2.RequestResponse
import comments.ResultCallback2
import app.inject.CommonUtils
import executors.AnrHolder
import crashmappers.AnrReporter
import app.crash3.AnrStateMapper
import crash.CrashMetadata
import crashreporting.AnrService
import crashtype.CrashType
import database.DatabaseManager
import diagnostics.DataBuilder
import app.dispatch.DispatchRunnable
import eventbus.TextBindingAdapter
import sdk.SdkEvent
import app.keys.FeaturesFetchedEvent
import app.keys.FeaturesKeyA
import featurerequest.FeatureRequest
import app.report3.FeatureFlags
import app.newfeature.ActivityRunnable
import app.firstseen.FirstSeenTask
import handlers.HandlerCache
import app.brilaro.Logger2
import models.Attachment
import models.FeaturesSettings
import models.UserAttribute
import app.network6.Header
import network.RequestCallback
import app.network6.RequestHolder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import factories.FocusStateManager
import app.prefs.PreferenceEditorWrapper
import app.core3.ServiceHandler
import app.config.ServiceFactory
import services.CoreServiceLocator
import app.settings4.CacheManager
import app.settings3.PrefsStore
import tasks.FeaturesRefreshTask
import app.executor.Executors2
import tracing.DbHelperRegistry
import traces.CustomTrace
import userattributes.UserAttributesCache
import util.AppUtils

/** Request callback whose behaviour is selected by [kind]. */
class ResponseCallback(val kind: Int, val target: Any?, val extra: Any?) : RequestCallback {
    /**
     * Builds the same object as the primary constructor with extra and target first; both are
     * Any?, so swapping them at a call site compiles but makes every branch cast the wrong object.
     */
    constructor(extra: Any?, target: Any?, kind: Int) : this(kind, target, extra)

    /**
     * The value is cast to Throwable? before handleError picks a branch, so any non-Throwable
     * value throws here first.
     */
    override fun onSucceeded(t: Any?) {
        handleError(t as Throwable?)
    }

    /**
     * Kinds 0, 7 and 15 expect a String, 5 and 9 a JSONObject, 13 a list of UserAttribute and all
     * others a RequestResponse; a different type throws at the cast.
     */
    override fun parseResponse(r: Any?) {
        when (kind) {
            0 -> handleText(r as String?)
            1 -> handleResponse(r as RequestResponse)
            2 -> handleResponse(r as RequestResponse)
            3 -> handleResponse(r as RequestResponse)
            4 -> handleResponse(r as RequestResponse)
            5 -> handleJson(r as JSONObject?)
            // Kind 6 ignores the result, logs, and posts an x_2 built from this callback and 26 to
            // the main thread.
            6 -> {
                Logger2.debug("IBG-FR", "featureRequest synced successfully")
                Executors2.runOnMain(
                    x_2(
                        this,
                        26
                    )
                )
            }
            7 -> handleText(r as String?)
            8 -> handleResponse(r as RequestResponse?)
            9 -> handleJson(r as JSONObject?)
            10 -> handleResponse(r as RequestResponse?)
            11 -> handleResponse(r as RequestResponse?)
            12 -> handleResponse(r as RequestResponse?)
            13 -> {
                // A null list leaves the stored attributes untouched; otherwise the type 1 rows
                // are replaced by the returned ones.
                val response = r as List<UserAttribute>?
                if (response != null) {
                    // target must be the uuid String; each returned name and value is re-wrapped
                    // with that uuid, false and type 1.
                    val uuid = target as String
                    val attrs = mutableListOf<UserAttribute>()
                    for (attr in response) {
                        val name = attr.name
                        val value = attr.value
                        val obj = UserAttribute(name, value, uuid, false, 1)

                        attrs.add(obj)
                    }
                    // The delete keys on the uuid the Controller holds at this moment, not on
                    // target, so the two differ if the uuid changed while the request ran.
                    val currentUuid = Controller.getUuid()
                    // Locking on the UserAttributesCache class serialises this delete with other
                    // code that locks the same class; the transaction commits only after
                    // setTransactionSuccessful, and endTransaction in finally runs even if delete
                    // throws.
                    synchronized(UserAttributesCache::class.java) {
                        val cm = DatabaseManager.getInstance().getCachingManager()
                        cm.beginTransaction()
                        try {
                            cm.delete("user_attributes_table", "type = ? AND uuid =?", arrayOf("1", currentUuid))
                            cm.setTransactionSuccessful()
                        } finally {
                            cm.endTransaction()
                            synchronized(cm) {}
                        }
                    }
                    // Saving happens after the lock is released, so the delete and the insert are
                    // two separate steps.
                    UserAttributesCache.saveAll(attrs)
                }
            }
            14 -> handleResponse(r as RequestResponse?)
            15 -> handleText(r as String?)
            else -> handleResponse(r as RequestResponse?)
        }
    }

    /**
     * Handles String successes for kinds 0, 7 and 15, the only kinds parseResponse sends here.
     */
    fun handleText(r: String?) {
        when (kind) {
            0 -> {
                if (r != null) {
                    val record = target as AnrRecord
                    // A successful upload clears the retry delay so later uploads are not held
                    // back.
                    CoreServiceLocator.getInstance5().setRetryDelay(0L)
                    Logger2.debug("IBG-CR", "ANR uploaded successfully")
                    // Token and upload state 2 go on the in-memory record first so the report
                    // built below and the saved record both carry them.
                    record.temporaryServerToken = r
                    record.uploadState = 2
                    val reporter = AnrHolder.anrServiceDelegate.value as AnrService
                    AnrHolder.stateMapperDelegate.value
                    // Default text, replaced when the payload JSON has a non-blank
                    // error.exception; a payload of {"error":{"exception":"Deadlock"}} yields
                    // "Deadlock". A payload that is not valid JSON throws JSONException out of
                    // this method before anything is stored.
                    var message = "Application Not Responding for at least 5000 ms."
                    val payload = record.payload
                    val exMessage = payload?.let { p ->
                        JSONObject(p).optJSONObject("error")?.optString("exception")
                    }
                    if (!exMessage.isNullOrBlank()) message = exMessage
                    val token = record.temporaryServerToken
                    // Fatal and non-fatal types get the labels Crash and Non-Fatal; every other
                    // type uses its enum name.
                    val typeStr = when (record.type) {
                        CrashType.NonFatalCrash -> "Non-Fatal"
                        CrashType.FatalCrash -> "Crash"
                        else -> record.type.name
                    }
                    val state = record.state
                    val map = state?.let { AnrStateMapper.toMap(it) }
                    val meta = CrashMetadata(token, "ANRError", typeStr, message, map)
                    (reporter as AnrReporter).report(meta)
                    // The database row keyed by record.id gets the same token and state as the
                    // record before AnrStorage.save runs.
                    val cv = ContentValues()
                    cv.put("temporary_server_token", r)
                    cv.put("anr_upload_state", 2)
                    ComposeAndroidHelpers.updateAnr(cv, record.id)
                    AnrStorage.save(record)
                } else {
                    // On a null token nothing on the record or in storage changes.
                    Logger2.error("IBG-CR", "null response, aborting...")
                }
            }
            7 -> {
                // A JSONException from any step below is logged, and the steps after the failing
                // one are skipped.
                try {
                    if (r == null) {
                        Logger2.error("IBG-Core", "Features response is null")
                    } else {
                        val time = System.currentTimeMillis()
                        // extra must be a Context; if no preferences object comes back only the
                        // timestamp is skipped, not the rest.
                        val ctx = extra as Context
                        val prefs = FocusStateManager.getPreferences(ctx, "instabug")
                        if (prefs != null) {
                            val editor = prefs.edit() as PreferenceEditorWrapper
                            editor.putLong("LAST_FETCHED_AT", time)
                            editor.apply()
                        }
                        Logger2.debug("IBG-Core", "Features fetched successfully")
                        // target must be the FeatureFlags that parses r; both events are published
                        // only after that call returns.
                        val ffSvc = target as FeatureFlags
                        ffSvc.setFeaturesJson(r)
                        TextBindingAdapter.publish(FeaturesFetchedEvent(r))
                        TextBindingAdapter.publish(FeaturesKeyA)
                        val cached = FeatureFlags.getCachedSettings()
                        // When cached settings exist and are inactive, FeaturesRefreshTask(22)
                        // runs synchronously on this thread; with no cached settings nothing runs.
                        if (cached != null && !cached.isActive) {
                            val sh = FeaturesRefreshTask(22)
                            sh.run()
                        }
                    }
                } catch (e: JSONException) {
                    Logger2.errorWithThrowable("IBG-Core", "Something went wrong while parsing fetching features request's response", e)
                }
            }
            else -> {
                // Reached in practice only by kind 15: logs the old and md5 uuids from target and
                // extra, clears the stored uuid and turns caching off; handleError for kind 15
                // turns it back on.
                Logger2.verbose("IBG-Core", "old uuid " + (target as String?))
                Logger2.verbose("IBG-Core", "md5uuid " + (extra as String?))
                Controller.clearUuid()
                CacheManager.getInstance()
                CacheManager.setCacheEnabled(false)
            }
        }
    }

    /**
     * Handles RequestResponse successes; most branches log code and body, then hand the callback
     * in target whatever value that callback expects.
     */
    fun handleResponse(r: RequestResponse?) {
        when (kind) {
            1 -> {
                // Kind 1 forwards true rather than the response, so the caller learns only that
                // the upload finished.
                Logger2.verbose("IBG-BR", CommonUtils.logResponseCodeAndReset(r, StringBuilder("uploading bug logs succeeded, Response code: "), "IBG-BR", "uploading bug logs onNext, Response body: ").append(r?.responseBody).toString())
                (target as RequestCallback).parseResponse(true)
            }
            2 -> {
                Logger2.verbose("IBG-BR", CommonUtils.logResponseCodeAndReset(r, StringBuilder("getReportCategories request Succeeded, Response code: "), "IBG-BR",  "getReportCategories request Succeeded, Response body: ").append(r?.responseBody).toString())
                // The fetch time is saved and target, which must be a String, is stored as
                // reportCategories before the body is examined, so a null or unparseable body
                // still counts as a fetch.
                val now = System.currentTimeMillis()
                DiagnosticsManager.getInstance()
                val bugReportingPrefs = BugReportingPrefs.getInstance()
                bugReportingPrefs?.setFetchTime(now)
                BugReportingConfig.reportCategories = target as String
                val body = r?.responseBody as String?
                if (body != null) {
                    try {
                        // An empty array clears the cached categories, any other array is cached
                        // as the raw body text, and a body that is not a JSON array only prints
                        // the trace and leaves the cache as it was.
                        if (JSONArray(body).length() == 0) {
                            DiagnosticsManager.getInstance()
                            val bugReportingPrefs2 = BugReportingPrefs.getInstance()
                            bugReportingPrefs2?.setCachedString(null)
                        } else {
                            DiagnosticsManager.getInstance()
                            val bugReportingPrefs3 = BugReportingPrefs.getInstance()
                            bugReportingPrefs3?.setCachedString(body)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            3 -> {
                Logger2.verbose("IBG-BR", CommonUtils.logResponseCodeAndReset(r, StringBuilder("syncMessages request Succeeded, Response code: "), "IBG-BR", "syncMessages request Succeeded, Response body: ").append(r?.responseBody).toString())
                (target as RequestCallback).parseResponse(r)
            }
            4 -> {
                // Kind 4 forwards true only for a 200 with a non-null body; any other code, a null
                // body or a null response gives false.
                Logger2.verbose("IBG-FR", CommonUtils.logResponseCodeAndReset(r, StringBuilder("sendFeatureRequest request Succeeded, Response code: "), "IBG-FR", "Sending feature request Response body: ").append(r?.responseBody).toString())
                (target as RequestCallback).parseResponse(r?.responseCode == 200 && r.responseBody != null)
            }
            8 -> {
                // A null target skips the whole sync; otherwise extra must be the list of request
                // headers, searched by name for sdk_events and custom_traces.
                val dbRow = target as DataBuilder?
                if (dbRow != null) {
                    val headers = extra as List<Header>
                    Logger2.debug("IBG-Core", "Diagnostics synced successfully")
                    CacheManager.getInstance()
                    val syncTime = System.currentTimeMillis()
                    // The sync time is written under ib_non_fatals_last_sync only when both
                    // PrefsStore and its editor exist.
                    if (PrefsStore.getInstance() != null) {
                        val editor = PrefsStore.getInstance().editor as SharedPreferences.Editor?
                        editor?.putLong("ib_non_fatals_last_sync", syncTime)?.apply()
                    }
                    val reportFlusher = HandlerCache.getReportFlusher()
                    if (reportFlusher != null) {
                        reportFlusher.flush()
                    }
                    val reporterModel = ServiceFactory.createReporter()
                    // Only the first header named sdk_events is used; if it is absent, or its
                    // value is not a JSONArray, no event list is built from it.
                    val zennoNorHeader = headers.firstOrNull { it.name == "sdk_events" }
                    zennoNorHeader?.let {
                        val raw = it.value as? JSONArray
                        val zennoNor = mutableListOf<SdkEvent>()
                        if (raw != null) {
                            // Entries with a blank key or a count of zero or less are dropped, so
                            // {key:"a",count:0} adds nothing; the filtered list goes to
                            // DispatchRunnable kind 4 on the IO executor, even when empty.
                            for (i3 in 0 until raw.length()) {
                                val obj = raw.getJSONObject(i3)
                                val event = obj?.let { jsonObj ->
                                    val key = jsonObj.optString("key", "")
                                    val count = jsonObj.optInt("count", 0)
                                    if (key.isNotBlank() && count > 0) SdkEvent(key, count) else null
                                }
                                event?.let { e -> zennoNor.add(e) }
                            }
                        }
                        CoreServiceLocator.getIoExecutor().execute(
                            DispatchRunnable(4, reporterModel, zennoNor)
                        )
                    }
                    val traceHandler = DbHelperRegistry.getTraceManager()
                    // The custom_traces value must be a JSONObject whose tl array holds objects
                    // with n, st and dmus; missing fields default to an empty name, start 0 and
                    // duration -1.
                    val tracesHeader = headers.firstOrNull { it.name == "custom_traces" }
                    val customTraces = tracesHeader?.let { h ->
                        val responseObj = h.value as? JSONObject
                        responseObj?.let { obj ->
                            var traceList: MutableList<CustomTrace>? = null
                            val i3 = obj.optJSONArray("tl")
                            i3?.let { array ->
                                val traces = mutableListOf<CustomTrace>()
                                for (j in 0 until array.length()) {
                                    val t = array.getJSONObject(j)
                                    val name = t.optString("n", "")
                                    val start = t.optLong("st", 0L)
                                    val totalDuration = t.optLong("dmus", -1L)
                                    // Each trace gets id 0 and both flags false.
                                    val ct = CustomTrace(0L, name, totalDuration, false, false, start)
                                    traces.add(ct)
                                }
                                traceList = traces
                            }
                            traceList
                        }
                    }
                    // The update is queued even when the header or tl array is missing, in which
                    // case it carries null.
                    val updateTask = DispatchRunnable(2, traceHandler, customTraces)
                    traceHandler.executor.execute(updateTask)
                }
            }
            10 -> {
                // A null response is dropped without notifying target.
                if (r == null) {
                    return
                }
                val pathJSON: String?
                when (r.responseCode) {
                    200 -> {
                        pathJSON = r.responseBody as String?
                        var ttl = 0L
                        var isActive = true
                        try {
                            if (pathJSON != null) {
                                val jsonResponse = JSONObject(pathJSON)
                                ttl = jsonResponse.optLong("ttl", 0)
                                isActive = jsonResponse.optBoolean("is_active", true)
                            }
                            // A missing If-Match header leaves the etag null.
                            val etag = r.headers["If-Match"] as String?
                            val settings = FeaturesSettings()
                            settings.ttl = ttl
                            settings.isActive = isActive
                            settings.version = "13.1.0"
                            settings.etag = etag
                            CacheManager.getInstance()
                            CacheManager.cacheSettings(settings)
                        } catch (e: JSONException) {
                            Logger2.error("IBG-Core", "Failed to cache features settings due to: " + e.message)
                        }
                    }
                    304 -> {
                        pathJSON = null
                        Logger2.debug("IBG-Core", "Features list did not get modified. Moving on...")
                        TextBindingAdapter.publish(FeaturesKeyA)
                    }
                    else -> {
                        pathJSON = null
                        Logger2.debug("IBG-Core", "Caught unhandled case with code (" + r.responseCode + ")")
                    }
                }
                // Only a 200 with a non-null body reaches target; the body is assigned before
                // parsing, so a JSON error while caching still forwards it.
                if (pathJSON != null) {
                    Logger2.debug("IBG-Core", "getAppFeatures request completed")
                    Logger2.verbose("IBG-Core", "Features response: " + r)
                    val respCb = target as RequestCallback
                    respCb.parseResponse(pathJSON)
                }
            }
            11 -> {
                // A null response or body is dropped silently, so target gets neither a success
                // nor an error.
                if (r != null) {
                    val body = r.responseBody
                    if (body != null) {
                        Logger2.verbose("IBG-Core", CommonUtils.logResponseCodeAndReset(r, StringBuilder("migrateUUID request Succeeded, Response code: "), "IBG-Core", "Response body: ").append(r.responseBody).toString())
                        (target as RequestCallback).parseResponse(body as String)
                    }
                }
            }
            12 -> {
                // target must be the RequestHolder; the response itself is not read. The value
                // taken from the holder's message goes to the callback in the ServiceHandler's
                // tertiaryValue, and nothing is sent when the message or that callback is null.
                val reqHolder = target as RequestHolder
                val msg = reqHolder.message
                if (msg != null) {
                    val token = msg.c as String?
                    val handler = extra as ServiceHandler
                    val callback = handler.tertiaryValue as RequestCallback?
                    callback?.parseResponse(token)

                }
            }
            14 -> {
                (target as RequestCallback).parseResponse(r)
            }
            else -> {
                // Every kind above 15 lands here through parseResponse's else branch; r is ignored
                // and the Attachment in extra is forwarded.
                AppUtils.logVerbose("Uploading termination attachment succeeded")
                (target as RequestCallback).parseResponse(extra as Attachment?)
            }
        }
    }

    /**
     * Handles failures by kind; kinds that wrap another RequestCallback pass the error on through
     * its onSucceeded.
     */
    fun handleError(error: Throwable?) {
        when (kind) {
            0 -> {
                // Only rate limiting leads to a retry: the retry-after value is stored and the
                // record is rescheduled with the Context in extra; any other error is only logged,
                // leaving the record as it was.
                if (error is RateLimitedException) {
                    val rateLimitedException = error as RateLimitedException
                    val record = target as AnrRecord
                    val ctx = extra as Context
                    CoreServiceLocator.getInstance5().setRetryAfter(rateLimitedException.b)
                    Logger2.debug("IBG-CR", String.format(
                        "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                        *arrayOf<Any>("Crashes")
                    ))
                    AnrStorage.scheduleRetry(ctx, record)
                } else {
                    Logger2.debug("IBG-CR", "Something went wrong while uploading ANR, " + error?.message)
                }
            }
            1 -> {
                // error is cast to non-null Throwable here, so a null error throws before anything
                // is logged or forwarded.
                CommonUtils.logErrorWithCode(
                    error,
                    StringBuilder("uploading bug logs got error: "),
                    0,
                    error as Throwable
                )
                Logger2.errorWithThrowable("IBG-BR", "uploading bug logs got error", error)
                (target as RequestCallback).onSucceeded(error)
            }
            2 -> {
                Logger2.errorWithThrowable("IBG-BR", "getReportCategories request got error", error)
            }
            3 -> {
                Logger2.verbose("IBG-BR", "syncMessages request got error: " + error?.message)
                (target as RequestCallback).onSucceeded(error)
            }
            4 -> {
                Logger2.errorWithThrowable("IBG-FR", "sendFeatureRequest request got error: ", error)
                (target as RequestCallback).onSucceeded(error)
            }
            5 -> {
                // A null message falls back to a fixed text; target must be a ResultCallback2,
                // which then gets the error through onError.
                val msg = if (error?.message != null) error.message else "something went wrong while trying to add new comment"
                Logger2.errorWithThrowable("IBG-FR", msg, error)
                val errorCb = target as ResultCallback2
                errorCb.onError(error)
            }
            6 -> {
                // target must be the FeatureRequest; it appears only in the log, after which an
                // ActivityRunnable built from this callback runs on the main thread.
                Logger2.errorWithThrowable("IBG-FR", "Something went wrong while sending featureRequest: " + (target as FeatureRequest), error)
                Executors2.runOnMain(ActivityRunnable(this))
            }
            7 -> {
                Logger2.errorWithThrowable("IBG-Core", "Something went wrong while do fetching features request", error)
            }
            8 -> {
                // A null target suppresses even the log line.
                val dbRow = target as DataBuilder?
                if (dbRow != null) {
                    Logger2.errorWithThrowable("IBG-Core", "Something went wrong while syncing Diagnostics", error)
                }
            }
            9 -> {
                // A failed first-seen fetch disables the FirstSeenTask in target.
                val task = target as FirstSeenTask
                task.enabled = false
                Logger2.error("IBG-Core", "Fetching first seen response ")
            }
            10 -> {
                // error!! throws on a null error; otherwise it is logged twice and passed on.
                Logger2.error("IBG-Core", "getAppFeatures request got error: " + error!!.message)
                CommonUtils.logErrorWithCode(
                    error,
                    StringBuilder("Failed to cache features settings due to: "),
                    0,
                    error
                )
                (target as RequestCallback).onSucceeded(error)
            }
            11 -> {
                Logger2.errorWithThrowable("IBG-Core", "migrateUUID request got error: " + error!!.message, error)
                (target as RequestCallback).onSucceeded(error)
            }
            12 -> {
                // Forwards to the ServiceHandler's callback only when one is set; target is not
                // read.
                val handler = extra as ServiceHandler
                val respCb = handler.tertiaryValue as RequestCallback?
                respCb?.onSucceeded(error)
            }
            13 -> {
                Logger2.errorWithThrowable("IBG-Core", "Syncing user attributes got error: " + error!!.message, error)
            }
            14 -> {
                (target as RequestCallback).onSucceeded(error)
            }
            15 -> {
                // Re-enables the caching that the kind 15 success path turns off.
                CacheManager.getInstance()
                CacheManager.setCacheEnabled(true)
            }
            else -> {
                // Kinds above 15 log and forward the error to the callback in target.
                AppUtils.logVerbose("Uploading termination attachment failed with error " + error?.message)
                (target as RequestCallback).onSucceeded(error)
            }
        }
    }

    /**
     * Kind 5 hands a non-null JSON to the ResultCallback2 in target and drops a null; all other
     * kinds, in practice 9, read first_seen.
     */
    fun handleJson(res: JSONObject?) {
        when (kind) {
            5 -> {
                if (res != null) {
                    (target as ResultCallback2).onSuccess(res)
                }
            }
            else -> {
                if (res != null) {
                    if (res.has("first_seen")) {
                        try {
                            val time = res.getLong("first_seen")
                            // A first_seen of -1 stores nothing and leaves the task enabled; any
                            // other value, say 1700, is stored along with the app version read
                            // through the Context in extra.
                            if (time != -1L) {
                                CacheManager.getInstance()
                                if (PrefsStore.getInstance() != null) {
                                    val store = PrefsStore.getInstance()
                                    // The editor is fetched from the store again for apply, so the
                                    // write lands only if the store returns the same editor each
                                    // time.
                                    val editor = store.editor as SharedPreferences.Editor?
                                    if (editor != null) {
                                        editor.putLong("instabug_app_version_first_seen", time)
                                        (store.editor as SharedPreferences.Editor).apply()
                                    }
                                }
                                CacheManager.getInstance()
                                val version = AppUtils.getAppVersionWithCodePush(extra as Context?)
                                if (PrefsStore.getInstance() != null) {
                                    val store = PrefsStore.getInstance()
                                    val editor = store.editor as SharedPreferences.Editor?
                                    if (editor != null) {
                                        editor.putString("instabug_last_app_version", version)
                                        (store.editor as SharedPreferences.Editor).apply()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A non-numeric first_seen or a failure while writing is only logged,
                            // and the task stays enabled.
                            Logger2.error("IBG-Core", "Something went wrong while parsing first_seen response")
                        }
                    } else {
                        // A response without the first_seen key disables the task in target.
                        val task = target as FirstSeenTask
                        task.enabled = false
                        Logger2.verbose("IBG-Core", "first_seen response doesn't has a key first_seen")
                    }
                } else {
                    // A null response also disables the task.
                    val task = target as FirstSeenTask
                    task.enabled = false
                    Logger2.error("IBG-Core", "first_seen response is null")
                }
            }
        }
    }

}
