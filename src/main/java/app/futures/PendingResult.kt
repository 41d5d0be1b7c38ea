package app.futures

/** A result set once: [value] is null until then. */
open class PendingResult {
    @Volatile
    @JvmField
    var value: Any? = null

    @JvmField
    val listeners = java.util.concurrent.CopyOnWriteArrayList<Runnable>()
}
