package disposables

/** A subscription that can be ended. */
interface EventDisposable {
    fun dispose()

    fun isDisposed(): Boolean
}
