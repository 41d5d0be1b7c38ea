package norlavo

import app.screenshot.JsonPayload

/** Told by the replay log store how storing each log went (32: stored) and of storing errors. */
interface LogsMonitor {
    fun onLogStoringStatus(log: JsonPayload, status: Int)

    fun onStoringError(e: Throwable)
}
