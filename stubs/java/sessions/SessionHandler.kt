// Stand-in for the analytics capture SDK's event pipeline types (that SDK is not served here): the
// current session of tracked events.
package sessions

interface SessionHandler {
    fun currentSessionId(): String?
}
