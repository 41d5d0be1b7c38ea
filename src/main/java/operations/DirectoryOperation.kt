package operations

/** Work done on a session-replay directory (or on the list of them) that yields a [T]. */
fun interface DirectoryOperation<T> {
    fun invoke(directory: Any): T
}
