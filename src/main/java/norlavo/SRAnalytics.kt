/*
 * Holds one session's monitoring counts, drop counts, a storage flag and error strings, and offers
 * a JSON form and a detached copy.
 */
package norlavo

import filestore.Storable
import org.json.JSONArray
import org.json.JSONObject

data class SRAnalytics(
    val sessionId: String,
    var ibgLogsCount: Long = 0,
    var networkLogsCount: Long = 0,
    var userStepsCount: Long = 0,
    var screenshotsMetadataCount: Long = 0,
    var screenshotsCount: Long = 0,
    var samplingDrops: Long = 0,
    var sessionStorageViolationDrops: Long = 0,
    var screenshotsStorageViolationDrops: Long = 0,
    var aggregateStorageViolation: Boolean = false,
    val errors: MutableSet<String> = mutableSetOf()
) : Storable {

    /**
     * Any exception while building the object yields null rather than propagating, so callers must
     * expect a missing payload.
     */
    fun toJson(): JSONObject? = runCatching {
        JSONObject().apply {
            put("session_id", sessionId)
            put("ibg_logs_count", ibgLogsCount)
            put("network_logs_count", networkLogsCount)
            put("user_steps_count", userStepsCount)
            put("screenshots_metadata_count", screenshotsMetadataCount)
            put("screenshots_count", screenshotsCount)
            put("sampling_drops", samplingDrops)
            put("session_storage_violation_drops", sessionStorageViolationDrops)
            put("screenshots_storage_violation_drops", screenshotsStorageViolationDrops)
            put("aggregate_storage_violation", aggregateStorageViolation)
            // Errors become an array in the set's iteration order, and an empty set gives [].
            put("errors", JSONArray(errors))
        }
    }.getOrDefault(null)

    /**
     * A plain copy() would share the errors set with the source; copyOf gives the copy its own
     * set.
     */
    companion object {
        /** A snapshot of [analytics] that later counts do not change. */
        @JvmStatic
        fun copyOf(analytics: SRAnalytics): SRAnalytics = analytics.copy(errors = analytics.errors.toMutableSet())
    }
}
