package model

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/** The network requests logged for reports, each with the time it was logged. */
object NetworkLogs {
    private val logs = CopyOnWriteArrayList<Pair<Long, JSONObject>>()

    /** The requests logged at or after [since] (ms), as a JSON array. */
    @JvmStatic
    fun getLogs(since: Long): String = JSONArray(logs.filter { it.first >= since }.map { it.second }).toString()
}
