package executor

/** Removes a stored key (from the SDK's key registry or one of its caches). */
interface KeyRemover {
    fun removeKey(key: String?)
}
