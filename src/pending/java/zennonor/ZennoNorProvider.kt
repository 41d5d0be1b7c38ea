/*
 * Supplies the "sdk_events" header payload. It builds an array of key/count objects from the
 * pipeline's events when configs are enabled, and falls back to an empty array otherwise.
 */
package zennonor

import app.config.ServiceFactory
import app.network6.Header
import app.payload.PayloadParser
import org.json.JSONArray
import org.json.JSONObject

class ZennoNorProvider : PayloadParser {

    /**
     * A string literal is interned, so this lock is shared with any other code that synchronizes
     * on the same literal.
     */
    override fun parse(): Pair<Header, Boolean> = synchronized("sdk_events") {
        val events = buildEventsJson()
        // The flag is true exactly when there was nothing to send: configs disabled, no events, or
        // every count zero. In that case an empty array is sent.
        Pair(Header("sdk_events", events ?: JSONArray()), events == null)
    }

    companion object {

        @JvmStatic
        fun buildEventsJson(): JSONArray? {
            // The pipeline is created even when configs are disabled and is then discarded.
            val sdkPipeline = ServiceFactory.createPipeline()
            val pipeline = if (ServiceFactory.createConfigs().isEnabled()) sdkPipeline else null
            // Events with a count of 0 are filtered out first, so a list left empty
            // maps to null and the array is never empty.
            return pipeline?.getEvents()?.filter { it.count > 0 }?.ifEmpty { null}?.let { zennoNor ->
                JSONArray().apply {
                    zennoNor.filter {
                       it.count > 0
                    }.forEach {
                        put(
                            JSONObject().apply {
                                put("key", it.key)
                                put("count", it.count)
                            }
                        )
                    }
                }
            }
        }
    }
}
