/*
 * Holds one incident recorded against a session, with its type, optional incident id and a
 * validation status.
 */
package app.crash

internal data class SessionIncident(
    val sessionId: String,
    val incidentId: String?,
    val incidentType: CrashType,
    val validationStatus: Int,
    val id: Long
) {
    /**
     * The id is taken from the current wall-clock time in milliseconds when none is given.
     */
    constructor(sessionId: String, incidentId: String?, incidentType: CrashType, validationStatus: Int) : this(
        sessionId = sessionId,
        incidentId = incidentId,
        incidentType = incidentType,
        validationStatus = validationStatus,
        id = System.currentTimeMillis()
    )
}
