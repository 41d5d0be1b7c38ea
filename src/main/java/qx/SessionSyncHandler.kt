package qx

import app.network4.RequestExecutor

/**
 * Sends recorded sessions to the backend: [a] sends the requests, [c] holds the sessions' files,
 * [e] filters out sessions that must not be sent.
 */
class SessionSyncHandler(@JvmField val a: RequestExecutor, @JvmField val c: Any?, @JvmField val e: SessionFilter = SessionFilter()) {
    /** Forgets the session: its files are no longer kept for sending. */
    fun d(session: SessionMetadata) {
        val store = c as? SessionFilesStore ?: return
        synchronized(store.files) { store.files.keys.removeAll { it.id == session.a } }
    }

    /** A session whose log is missing cannot be sent; it is forgotten. */
    fun e(session: SessionMetadata, files: SessionFiles) {
        d(session)
    }

    /** The sessions that are held back ([a] is true for them). */
    class SessionFilter {
        @JvmField val heldBack: MutableSet<Any?> = HashSet()

        fun a(session: Any?): Boolean = session in heldBack
    }
}
