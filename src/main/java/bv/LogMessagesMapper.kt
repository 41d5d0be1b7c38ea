package bv

import org.json.JSONArray

/** Maps log messages to what a reader wants: kind 0 gives a JSON array of them. */
class LogMessagesMapper(private val kind: Int) {
    fun map(messages: List<String>): Any? = when (kind) {
        0 -> JSONArray(messages)
        else -> messages
    }
}
