package app.observer

/** Hears how a piece of work ended: [onComplete] once it is done, [onError] when it failed. */
abstract class SimpleObserver {
    abstract fun onComplete()

    abstract fun onError(e: Throwable)
}
