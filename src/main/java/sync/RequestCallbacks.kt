package sync

/** Hears a sync request's answer, or its failure. */
interface RequestCallbacks {
    fun parseResponse(result: Any?)

    fun onRequestFailed(error: Any?)
}
