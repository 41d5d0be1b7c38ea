/*
 * Builds the JSON payload for a non-fatal crash report. State items plus the application token
 * become top-level keys, and optional report fields follow. The "handled" flag is always false.
 */
package crashreport

import org.json.JSONObject
import statemodel.StateItem
import transforms.Transformer

class NonFatalJsonMapper : Transformer {

    override fun transform(report: Any?): JSONObject {
        val from = report as CrashReport
        val nonFatal = JSONObject()

        // With no state, neither state items nor the token are written.
        from.state?.let { state ->
            val stateItems = state.getEarlyStateItems(false)
            stateItems.add(StateItem().apply {
                key = "application_token"
                value = state.applicationToken
            })

            // Items with a null key or null value are skipped, and a later duplicate key
            // overwrites an earlier one in put.
            stateItems
                .mapNotNull { item -> item.key?.let { key -> item.value?.let { value -> key to value } } }
                .forEach { (key, value) -> nonFatal.put(key, value) }
        }

        // The report time is only sent when the state has no last-resumed time.
        val reportedAt = from.reportedAt.takeIf { (from.state?.lastResumedAt ?: 0L) == 0L }
        // With lastResumedAt null or 0, a non-null reportedAt is written as a Long; any non-zero
        // lastResumedAt omits it.
        reportedAt?.let { nonFatal.put("reported_at", it.toLong()) }
        from.title?.let { nonFatal.put("title", it) }
        from.threadsDetails?.let { nonFatal.put("threads_details", it) }
        nonFatal.put("handled", false)

        return nonFatal
    }
}
