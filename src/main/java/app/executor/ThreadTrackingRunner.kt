package app.executor

/** Knows the thread that runs its task while it runs ([currentThread], null otherwise). */
class ThreadTrackingRunner {
    @Volatile
    @JvmField
    var currentThread: Thread? = null
}
