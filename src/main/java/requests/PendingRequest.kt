package requests

/** A request on its way; [cancel] stops it. */
open class PendingRequest {
    @Volatile
    @JvmField
    var cancelled = false

    open fun cancel() {
        cancelled = true
    }
}
