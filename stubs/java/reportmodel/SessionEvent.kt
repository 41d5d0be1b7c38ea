// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): one event
// (crash or non-fatal) of a session.
package reportmodel

class SessionEvent(
    val timestamp: Long?,
    val type: String?,
    val app: EventApplication?,
    val device: EventDevice?,
    val log: EventLog?
)
