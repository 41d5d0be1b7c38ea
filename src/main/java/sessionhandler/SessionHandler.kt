package sessionhandler

/** The APM's current session; null while none runs. */
open class SessionHandler : sessions.SessionHandler {
    class Session(@JvmField val id: String?)

    @Volatile
    private var current: Session? = null

    fun getCurrentSession(): Session? = current

    override fun currentSessionId(): String? = current?.id

    fun startSession(id: String) {
        current = Session(id)
    }

    fun endSession() {
        current = null
    }
}
