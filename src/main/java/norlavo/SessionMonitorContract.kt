package norlavo

import app.screenshot.JsonPayload

/**
 * The session-replay monitor as the replay code calls it: session changes (0 ended, 1 cleanse
 * data, other values stop), each log with its storing status, and errors.
 */
interface SessionMonitorContract {
    fun onSessionChanged(event: Int)

    fun onLog(log: JsonPayload, type: Int)

    fun onError(e: Throwable)
}
