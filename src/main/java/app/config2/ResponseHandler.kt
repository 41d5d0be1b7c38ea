/*
 * Acts as a network callback whose behaviour is picked by kind: 0 chat log upload, 1 crash log
 * upload, 2 fatal hang report, 3 file download, 4 session batch sync, and any other value one
 * attachment upload of a crash termination. Results enter through parseResponse and errors through
 * onSucceeded. Most kinds route on to handleResponse or handleError, while kind 2 success and
 * attachment results are handled inline. What context, target and extra hold changes with kind,
 * and each cast throws if the caller passed another type. Outcomes either go to another
 * ResponseCallback held in target or are written to shared stores such as the sessions cache entry
 * and rate limit settings.
 */
package app.config2

import app.adapters.SessionController
import app.adapters.SessionState
import app.compat.AppUtils
import app.crash4.CrashTerminationUploader
import app.brilaro.Logger2
import app.inject.CommonUtils
import app.network6.ResponseCallback
import app.report2.CacheWriter
import app.support.encryptAttachments
import chat.Chat
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.model.session.SessionsBatchDTO
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.networkv2.RequestResponse
import crash.CrashLogsRequest
import executors.BackgroundExecutorProvider
import lorsarix.cache.LorsaRixStore
import lorsarix.model.LorsaRixReport
import lorsarix.sync.LorsaRixSender
import files.Attachment
import files.FileDownloadResult
import pager.ErrorLogger
import prefs.CacheEntry
import ratelimit.RateLimitSettings
import refs.IntHolder
import refs.MutableRef
import terminations.CrashTermination
import uploads.AttachmentUploader

// kind selects which callback this instance serves; context, target and extra hold its arguments.
class ResponseHandler(
    val kind: Int,
    val context: Any?,
    val target: Any?,
    val extra: Any?
) : ResponseCallback {

    /**
     * Takes the same four values in another order and only reorders them into the primary
     * constructor, so callers must match positions to this order.
     */
    constructor(target: Any?, extra: Any?, context: Any?, kind: Int) : this(kind, context, target, extra)

    override fun parseResponse(response: Any?) {
        when (kind) {
            0 -> handleResponse(response as RequestResponse?)
            1 -> handleResponse(response as RequestResponse?)
            2 -> {
                // FATAL_HANG
                val id = response as String
                // A successful send resets the stored rate-limit duration to zero before the
                // report is updated.
                RateLimitSettings.getInstance().updateDuration(0L)
                val report = target as LorsaRixReport
                report.id = id
                report.status = 2
                val sender = extra as LorsaRixSender
                // The report is stored with its new id and status 2 before the sender is told, so
                // the store already holds the updated copy when report runs.
                LorsaRixStore.save(report)
                sender.report(report)
            }
            3 -> handleResponse(response as RequestResponse?)
            4 -> handleResponse(response as RequestResponse?)
            else -> {
                // ATTACHMENT_UPLOAD
                val attachment = response as Attachment?
                val holder = target as IntHolder
                // Every callback is counted, including a null attachment, so finishing does not
                // wait on uploads that produced nothing; only non-null attachments are cached.
                holder.value++
                if (attachment != null) {
                    CacheWriter.writeAttachment(attachment, (extra as CrashTermination).id.toString())
                }
                // Finishing happens once the count reaches the attachment list size: with three
                // attachments the third callback makes the count 3 and triggers it, and an empty
                // list finishes on the first callback.
                if (holder.value >= (extra as CrashTermination).attachments.size) {
                    (extra as CrashTermination).uploadState = 3
                    // After upload state 3 is set, the executor runs before the termination upload
                    // and the cache file deletion, in that order.
                    val executor = BackgroundExecutorProvider.instance
                    executor.run()
                    AttachmentUploader.upload(extra as CrashTermination)
                    (context as CrashTerminationUploader).deleteCacheFile(extra as CrashTermination)
                }
            }
        }
    }

    /**
     * Takes the failure value and passes every kind to handleError; a value that is not a
     * Throwable makes the cast throw.
     */
    override fun onSucceeded(error: Any?) {
        when (kind) {
            0 -> handleError(error as Throwable)
            1 -> handleError(error as Throwable)
            2 -> handleError(error as Throwable)
            3 -> handleError(error as Throwable)
            4 -> handleError(error as Throwable)
            else -> handleError(error as Throwable)
        }
    }

    /**
     * Handles success for kinds 0, 1 and 3; any other kind, including 4, takes the session sync
     * path.
     */
    fun handleResponse(response: RequestResponse?) {
        when (kind) {
            0 -> {
                // Builds a log line from the response code and the given prefixes; the non-null
                // assertion below throws if the chat upload response is null.
                val body = CommonUtils.logResponseCodeAndReset(
                    response,
                    StringBuilder("uploading chat logs onNext, Response code: "),
                    "IBG-BR",
                    "uploading chat logs onNext, Response body: "
                )
                Logger2.logInfo("IBG-BR", body.append(response!!.responseBody).toString())
            }
            1 -> {
                val sb = CommonUtils.logResponseCodeAndReset(
                    response,
                    StringBuilder("Uploading crash logs succeeded, Response code: "),
                    "IBG-CR",
                    "uploading crash logs onNext, Response body: "
                )
                // After logging, success is passed on by calling parseResponse(true) on the
                // callback held in target.
                Logger2.logInfo("IBG-CR", sb.append(response!!.responseBody).toString())
                (target as ResponseCallback).parseResponse(true)
            }
            3 -> {
                // A null response is dropped: nothing is logged and the target callback is never
                // notified.
                if (response != null) {
                    val sb = CommonUtils.logResponseCodeAndReset(
                        response,
                        StringBuilder("downloadFile request onNext, Response code: "),
                        "IBG-Core",
                        "Response body: "
                    )
                    // The target receives the FileDownloadResult from extra, not the raw response.
                    Logger2.logInfo("IBG-Core", sb.append(response.responseBody).toString())
                    (target as ResponseCallback).parseResponse(extra as FileDownloadResult)
                }
            }
            else -> {
                // SEND_SESSIONS
                val controller = context as SessionController
                val batch = target as SessionsBatchDTO
                val list = extra as List<String>
                SessionController.logMessage("Synced a batch of ${batch.sessions.size} session/s.")
                val holder = SessionState.stateHolder
                // The shared cache entry may be null, in which case the start time is not reset;
                // when it is reset to 0, a later rate-limited error computes its retry time from
                // 0.
                val entry = holder.value as CacheEntry?
                entry?.putLong(0L, "last_sessions_request_started_at")
                // Only the ids in extra are marked synced and then deleted; the batch itself is
                // used just for the logged count.
                val mg = controller.migrator
                mg.markSessionsAsSynced(list)
                mg.deleteSessions(list)
            }
        }
    }

    /**
     * Kinds 0, 1 and 3 log and hand a value back to the callback in target, kinds 2 and 4 treat
     * rate limiting apart from other errors, and other kinds act on the termination's attachments.
     */
    fun handleError(error: Throwable) {
        when (kind) {
            0 -> {
                // The Chat in extra, not the error, is handed back to target.onSucceeded.
                Logger2.logError("IBG-BR", "uploading chat logs got error: ${error.message}")
                (target as ResponseCallback).onSucceeded(extra as Chat)
            }
            1 -> {
                // The CrashLogsRequest from extra is then handed back to target.onSucceeded.
                com.microsoft.identity.common.internal.commands.a_2.y(
                    error,
                    StringBuilder("uploading crash logs got error: "),
                    "IBG-CR"
                )
                (target as ResponseCallback).onSucceeded(extra as CrashLogsRequest)
            }
            2 -> {
                // Only rate-limited failures are retried, after the stored count is updated from
                // the exception; others are logged and dropped, and in both branches the
                // MutableRef in context is cleared afterwards.
                if (error is RateLimitedException) {
                    val sender = extra as LorsaRixSender
                    val report = target as LorsaRixReport
                    RateLimitSettings.getInstance().updateCount((error as RateLimitedException).b)
                    sender.reportRetry(report)
                } else {
                    Logger2.logError("IBG-CR", "Failed to send fatal hang", error)
                }
                (context as MutableRef).value = null
            }
            3 -> {
                com.microsoft.identity.common.internal.commands.a_2.y(
                    error,
                    StringBuilder("downloadFile request got error: "),
                    "IBG-Core"
                )
                (target as ResponseCallback).onSucceeded(error)
            }
            4 -> {
                if (error is RateLimitedException) {
                    val controller = context as SessionController
                    val rateLimitError = error as RateLimitedException
                    val batch = target as SessionsBatchDTO
                    // Retry time is the request start plus the period in milliseconds: a start of
                    // 1,000,000 and a value of 60 gives 60 * 1000 + 1,000,000 = 1,060,000, and a
                    // missing entry gives 60,000.
                    val mgHolder = SessionState.stateHolder
                    // rate limit period is in seconds
                    val retryAt = rateLimitError.b.toLong() * 1000 +
                            ((mgHolder.value as CacheEntry?)?.getLong("last_sessions_request_started_at") ?: 0L)
                    val holder2 = SessionState.stateHolder
                    (holder2.value as CacheEntry?)?.putLong(retryAt, "sessions_rate_limited_until")
                    // The batch's sessions are marked synced and deleted even when rate limited,
                    // so this batch is dropped locally.
                    val ids = SessionMapper.toIDs(batch)
                    val mg = controller.migrator
                    mg.markSessionsAsSynced(ids)
                    mg.deleteSessions(ids)
                    val msg = String.format(
                        "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                        "Sessions"
                    )
                    SessionController.logMessage(msg)
                } else {
                    // Other errors are only logged, so the batch's sessions stay stored.
                    ErrorLogger.logError("Syncing Sessions filed due to: ${error.message}", "IBG-Core", error)
                }
            }
            else -> {
                // An attachment upload failure leaves the upload state untouched and encrypts the
                // termination's attachments.
                AppUtils.logVerbose("Uploading terminations attachments failed")
                encryptAttachments((extra as CrashTermination).attachments)
            }
        }
    }
}
