package cleanup

/**
 * Removes stored data that no longer belongs to a live session; run once when a monitor starts.
 */
fun interface GarbageCollector {
    fun collect()

    operator fun invoke() = collect()
}
