/*
 * Turns an early-crash pair, whose first element is the request JSON and whose second is the
 * server response, into a CrashMetadata. The id must come from the response body; the title and
 * type come from a JSON error object nested in the request's "title" string; details come from its
 * "user_attributes". Any failure inside the block is captured by runCatching and handed to
 * AppUtils.resultOrFallback, with null as the fallback argument.
 */
package crashreport

import com.instabug.library.networkv2.RequestResponse
import crash.CrashMetadata
import helpers.toMap
import org.json.JSONObject
import transforms.Transformer
import app.util.AppUtils

class EarlyCrashMapper : Transformer {

    override fun transform(v: Any?): CrashMetadata? {
        // The cast sits outside runCatching, so a non-Pair input throws instead of reaching the
        // fallback.
        val from = v as Pair<*, *>
        val metadata = AppUtils.resultOrFallback(
            true,
            "Failed to map EarlyCrash to CrashMetadata",
            runCatching {
                val requestResponse = from.second as RequestResponse?
                val body = requestResponse?.responseBody as? String
                    ?: return@runCatching null
                val id = bodyField("id", JSONObject(body))
                    ?: return@runCatching null
                val requestBody = from.first as JSONObject
                // The "title" value is itself parsed as JSON; a string that is not valid JSON
                // throws here, and runCatching captures it.
                val payload = bodyField("title", requestBody)
                    ?.let(::JSONObject)
                val crashSummary = payload?.optJSONObject("error")
                val title = crashSummary?.run { bodyField("message", this) }
                // A missing error object or name gives an empty type rather than null, while the
                // title may stay null.
                val type = crashSummary?.run { bodyField("name", this) }.orEmpty()

                val details = parseUserAttributes(requestBody)

                CrashMetadata(id, type, "Crash", title, details)
            },
            null
        )

        return metadata as CrashMetadata?
    }

    fun parseUserAttributes(requestBody: JSONObject): Map<String?, String?>? {
        val attributes = requestBody.optJSONObject("user_attributes")
            ?: return null

        return attributes.toMap()
            .mapValues { (_, value) -> value.toString() }
    }

    /**
     * Any exception from getString, such as a missing key, becomes null, so callers only need to
     * handle null.
     */
    fun bodyField(field: String, json: JSONObject): String? = runCatching { json.getString(field) }.getOrNull()
}
