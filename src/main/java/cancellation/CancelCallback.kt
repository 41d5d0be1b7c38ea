package cancellation

/** Hears that work was cancelled. */
interface CancelCallback {
    fun onCancel()
}
