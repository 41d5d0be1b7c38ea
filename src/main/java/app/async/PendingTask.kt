package app.async

/** A piece of work waiting to be marked done; [onComplete] runs once it is. */
class PendingTask(val onComplete: Runnable? = null) {
    @Volatile var isComplete: Boolean = false
}
