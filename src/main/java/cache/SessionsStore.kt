package cache

/** The APM sessions waiting to be sent, and which of them a request carried ([synced]). */
class SessionsStore {
    @JvmField
    val sessions = ArrayList<Any>()

    @JvmField
    val synced = ArrayList<Any>()

    @Synchronized
    fun clearSynced() {
        sessions.removeAll(synced.toSet())
        synced.clear()
    }
}
