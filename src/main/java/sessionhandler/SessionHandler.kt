package sessionhandler

/** The APM's current session; null while none runs. */
open class SessionHandler {
    class Session(@JvmField val id: String?)

    @Volatile
    private var current: Session? = null

    fun getCurrentSession(): Session? = current

    fun startSession(id: String) {
        current = Session(id)
    }

    fun endSession() {
        current = null
    }
}
