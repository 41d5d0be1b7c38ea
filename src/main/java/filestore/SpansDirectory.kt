package filestore

/**
 * A directory holding one span directory per session: the current session's and the older ones.
 */
abstract class SpansDirectory<T : Directory>(parent: Directory, name: String) : Directory(parent, name) {
    /** The current session's span directory, or null when no session is current. */
    abstract fun currentSessionDirectory(): T?

    /** The span directories of the sessions other than the current one. */
    abstract fun listSessionDirectories(): List<T>
}
