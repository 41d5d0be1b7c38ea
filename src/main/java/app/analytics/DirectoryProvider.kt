package app.analytics

/** Gives the directory of the current session, resolved when asked; the session id is set first. */
interface DirectoryProvider {
    fun getDirectory(): StorageFile?

    fun setSessionId(id: String?)
}
