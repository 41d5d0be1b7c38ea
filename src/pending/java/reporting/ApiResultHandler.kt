/*
 * Serves as one callback object for several unrelated operations: the type fixed at construction
 * picks the branch in each method, and value holds that operation's target. Type 0 delivers asset
 * download results to the callbacks registered in DownloadManager under the result's key. Type 4
 * parses fetched surveys for a SurveysCallback, and type 2 wraps a Uri.Builder. Any other type
 * updates a SurveyEntity on success and hands errors to a helper with a submission message. The
 * JSON methods instead treat value as a JSONObject set by fillFromJson, and get reads it as a
 * Throwable, so each caller must pair the type with a matching value.
 */
package reporting

import app.analytics.JsonConvertible
import android.net.Uri
import assets.FileDownloadResult
import com.instabug.library.util.TimeUtils
import entities.SurveyEntity
import app.executor.Executors2
import handles.TaskHandle
import jobs.SurveyDbTask
import app.brilaro.Logger2
import mapping.Mapper
import models.Survey
import app.network6.ResponseCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reporting.PolicyStore
import requests.NetworkRequest
import norlavo.SessionAnalytics
import storage.SurveyStorage
import suppliers.TextSupplier
import surveys.SurveysCallback
import tasks.TaskObserver
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Optional

/**
 * Shared handler whose behaviour is selected by [type]:
 * 0 downloads assets, 2 wraps a [Uri.Builder], 4 syncs surveys, anything else submits surveys.
 */
class ApiResultHandler : JsonConvertible, ResponseCallback, TextSupplier, TaskObserver, Mapper {
    // selects the handled operation
    val type: Int

    // operation-specific target
    var value: Any? = null

    constructor(type: Int) {
        this.type = type
    }

    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    /**
     * Builds the type 2 form with a fresh, empty Uri.Builder, which toString then renders.
     */
    constructor() {
        this.type = 2
        this.value = Uri.Builder()
    }

    override fun map(input: Any?): Any? {
        // Delegates to value as a Mapper after casting input to NetworkRequest; a null mapped
        // result becomes an empty Optional rather than null.
        return Optional.ofNullable((value as Mapper).map(input as NetworkRequest))
    }

    /**
     * Type 0 needs value to be the FileDownloadResult whose key finds the DownloadManager holder.
     * Callbacks whose weak reference has been cleared are skipped, and when there is no holder the
     * error is only logged.
     */
    fun handleError(error: Throwable) {
        when (type) {
            0 -> {
                Logger2.error("IBG-Core", "downloading asset entity got error: ", error)
                val result = value as FileDownloadResult?
                val holder = DownloadManager.instances.get(result!!.key)
                if (holder != null) {
                    for (callbackRef in holder.callbacks) {
                        val callback = callbackRef?.get() ?: continue
                        (callback as DownloadCallback).handleError(error)
                        DownloadManager.instances.remove(result.key)
                    }
                }
            }

            4 -> (value as SurveysCallback).handleError(
                error
            )

            else -> {
                com.microsoft.identity.common.internal.commands.a_2.y(
                    error,
                    StringBuilder("Submitting surveys got error: "),
                    "IBG-Surveys"
                )
            }
        }
    }

    override fun onStart(handle: TaskHandle) {}

    /**
     * Each type passes the error on to handleError; a null or non-Throwable error fails the cast
     * before any callback runs.
     */
    override fun onFailed(error: Any?) {
        when (type) {
            0 -> {
                handleError((error as Throwable))
            }

            4 -> {
                handleError((error as Throwable))
            }

            else -> {
                handleError((error as Throwable))
            }
        }
    }

    override fun onSucceeded(response: Any?) {
        when (type) {
            0 -> {
                // A null response does nothing. Otherwise the result is first put into the current
                // downloader under its key, if a downloader exists, and then reported to the
                // registered callbacks.
                val result = response as FileDownloadResult?
                if (result != null) {
                    val downloader =
                        DownloadManager.currentDownloader()
                    downloader?.put(result.key, result)
                    val holder = DownloadManager.instances.get(result.key)
                    if (holder != null) {
                        for (callbackRef in holder.callbacks) {
                            val callback = callbackRef?.get() ?: continue
                            (callback as DownloadCallback).onSucceeded(
                                result
                            )
                            DownloadManager.instances.remove(result.key)
                        }
                    }
                }
            }

            4 -> try {
                val json = response as JSONObject?
                PolicyStore.instance()
                // The last-check time is stamped before parsing, so it advances even when the
                // response is null or malformed.
                PolicyStore.setLastCheck(TimeUtils.currentTimeMillis())
                if (json != null) {
                    // A missing published array throws JSONException, which the catch below
                    // reports to the callback instead of a list.
                    val surveysJsonArray =
                        json.getJSONArray("published")
                    val surveysList = ArrayList<Any?>()
                    for (i in 0 until surveysJsonArray.length()) {
                        val surveyObj = surveysJsonArray.getJSONObject(i)
                        // Each array element is turned into a new Survey through its string form,
                        // and the server's order is kept.
                        val survey = Survey()
                        survey.fillFromJson(surveyObj.toString())
                        surveysList.add(survey)
                    }
                    (value as SurveysCallback).onSurveysLoaded(
                        surveysList
                    )
                } else (value as SurveysCallback).handleError(
                    NullPointerException("json response is null")
                )
            } catch (e: JSONException) {
                (value as SurveysCallback).handleError(e)
            }

            else -> {
                // The entity is updated in storage right away, and then a SurveyDbTask built with
                // 1 and the same entity is queued on the surveys-db-executor.
                SurveyStorage.update(value as SurveyEntity)
                val survey = value as SurveyEntity
                Executors2.getExecutor("surveys-db-executor").execute(SurveyDbTask(1, survey))
            }
        }
    }

    /**
     * Renders the Throwable held in value as its full printed stack trace.
     */
    override fun get(): String {
        val errorStringBuilder = StringWriter()
        (value as Throwable).printStackTrace(PrintWriter(errorStringBuilder))
        return errorStringBuilder.toString()
    }

    /**
     * Stores the raw JSON that getPayload parses later.
     */
    override fun fillFromJson(data: JSONObject) {
        value = data
    }

    /**
     * Parses the stored JSON payload into a [SessionAnalytics], or returns null when there is
     * no payload, no session id, or parsing fails.
     */
    override fun getPayload(): Any? {
        // runCatching turns any exception thrown while building the result into a null return
        // through getOrNull.
        val payload = value as JSONObject? ?: return null
        return runCatching {
            val sessionId =
                if (payload.has("session_id")) payload.optString("session_id") else null
            // Because runCatching is inline, this return leaves getPayload itself with null when
            // there is no session_id key.
            if (sessionId == null) {
                return null
            }
            val sessionAnalytics = SessionAnalytics(sessionId)
            // Each count is copied only when its key exists, so absent keys leave the
            // SessionAnalytics defaults in place.
            if (payload.has("ibg_logs_count")) {
                sessionAnalytics.ibgLogsCount = payload.optLong("ibg_logs_count")
            }
            if (payload.has("network_logs_count")) {
                sessionAnalytics.networkLogsCount = payload.optLong("network_logs_count")
            }
            if (payload.has("user_steps_count")) {
                sessionAnalytics.userStepsCount = payload.optLong("user_steps_count")
            }
            if (payload.has("screenshots_metadata_count")) {
                sessionAnalytics.screenshotsMetadataCount =
                    payload.optLong("screenshots_metadata_count")
            }
            if (payload.has("screenshots_count")) {
                sessionAnalytics.screenshotsCount = payload.optLong("screenshots_count")
            }
            if (payload.has("sampling_drops")) {
                sessionAnalytics.samplingDrops = payload.optLong("sampling_drops")
            }
            if (payload.has("session_storage_violation_drops")) {
                sessionAnalytics.sessionStorageViolationDrops =
                    payload.optLong("session_storage_violation_drops")
            }
            if (payload.has("screenshots_storage_violation_drops")) {
                sessionAnalytics.screenshotsStorageViolationDrops =
                    payload.optLong("screenshots_storage_violation_drops")
            }
            if (payload.has("aggregate_storage_violation")) {
                sessionAnalytics.isAggregateStorageViolation =
                    payload.optBoolean("aggregate_storage_violation")
            }
            val errorsAsJsonArray: JSONArray? = payload.optJSONArray("errors")

            if (errorsAsJsonArray != null) {
                // Collecting into a set drops duplicate error strings before they are added; if
                // the analytics errors collection is null, nothing is added.
                val set = buildSet {
                    for (i in 0 until errorsAsJsonArray.length()) {
                        add(errorsAsJsonArray.getString(i))
                    }
                }
                sessionAnalytics.errors?.addAll(set)
            }

            sessionAnalytics
        }.getOrNull()
    }

    override fun toString(): String {
        return when (type) {
            // Only type 2 prints the wrapped builder; other types use the default object string.
            2 -> (value as Uri.Builder).toString()
            else -> super.toString()
        }
    }
}
