/*
 * Holds JSON helpers: a read of an integer kept within bounds, and the result code strings.
 */
package app.response

import org.json.JSONObject

object JsonUtils2 {

    @JvmField
    val RESULT_CODES = arrayOf("OK", "ERROR")

    @JvmStatic
    fun JSONObject.optBoundedInt(name: String, min: Int, max: Int, default: Int): Int {
        // Numbers and numeric strings are truncated toward zero, so "7.9" gives 7, which bounds
        // 0..5 then clamp to 5. A missing key, another type or an unparsable string gives the
        // default, and the default is not clamped.
        val value = when (val optValue = opt(name)) {
            is Number -> optValue.toInt()
            is String -> try {
                optValue.toDouble().toInt()
            } catch (e: NumberFormatException) {
                null
            }
            else -> null
        }

        return value?.coerceAtMost(max)?.coerceAtLeast(min) ?: default
    }

}
