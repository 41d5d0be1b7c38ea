package executors

import app.crash.CrashType
import java.util.concurrent.ConcurrentHashMap

/**
 * Links a session to the incident of each crash type it ended with: a pending mark while the
 * session runs, then the incident's id (null for none) once it is known.
 */
class IncidentLinker {
    /** session id -> crash type -> incident id; PENDING while not yet known, NONE for no incident. */
    val links = ConcurrentHashMap<String, MutableMap<CrashType, String?>>()

    fun linkIncident(sessionId: String?, incidentId: String?, type: CrashType) {
        sessionId ?: return
        links.getOrPut(sessionId) { ConcurrentHashMap() }[type] = incidentId ?: NONE
    }

    fun markIncidentPending(sessionId: String?, type: CrashType) {
        sessionId ?: return
        links.getOrPut(sessionId) { ConcurrentHashMap() }[type] = PENDING
    }

    companion object {
        const val PENDING = "pending"
        const val NONE = "none"
    }
}
