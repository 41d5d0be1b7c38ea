package app.tasks

import factories.DeviceUtil
import org.json.JSONArray
import org.json.JSONObject

/** The SDK's own log lines kept for reports (see DeviceUtil.logDistributor), as a report attaches them. */
object InstabugLogsStore {
    /** The kept lines, oldest first, as a JSON array of {"log_message", "log_message_level", "log_message_date"}. */
    @JvmStatic
    fun getInstabugLogs(): String {
        val logs = JSONArray()
        DeviceUtil.logDistributor.value.getEntries().forEach { entry ->
            logs.put(
                JSONObject()
                    .put("log_message", entry.message)
                    .put("log_message_level", entry.level.name)
                    .put("log_message_date", entry.timestamp)
            )
        }
        return logs.toString()
    }
}
