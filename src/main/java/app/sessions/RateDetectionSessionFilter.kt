package app.sessions

import app.report2.CacheWriter as NonFatalReporter
import app.brilaro.Logger2 as SdkLogger
import app.errors.concatMessage
import org.json.JSONObject
import app.settings4.CacheManager

/**
 * Keeps the given sessions only when some cached session data carries
 * rate detection info ("dmus" present or "csr" equal to 1), otherwise keeps none.
 */
internal class RateDetectionSessionFilter : SessionFilter {
    override fun filterSessions(sessionIds: List<String>): List<String> {
        try {
            // All or nothing: one matching cached entry keeps every given id, while an empty cache
            // or no match keeps none.
            return CacheManager.getSessionsData().takeIf { it.isNotEmpty() }
                ?.map { JSONObject(it) }
                ?.map { it.has("dmus") || it.optInt("csr", 0) == 1 }
                ?.takeIf { it.any { it } }
                ?.run {
                    sessionIds
                } ?: emptyList()
        } catch (e: Throwable) {
            val errorMsg = "Something went wrong while filtering sessions with rate detection data".concatMessage(e)
            NonFatalReporter.report(0, errorMsg, e)
            SdkLogger.e(
                "IBG-Core",
                errorMsg,
                e
            )
            return emptyList()
        }
    }
}
