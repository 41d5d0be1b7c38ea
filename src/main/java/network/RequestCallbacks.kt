package network

/**
 * The bug SDK's request callbacks: [onSucceeded] gets the answer of a request, [onFailed] the error
 * (or the report whose upload failed).
 */
interface RequestCallbacks {
    fun onSucceeded(t: Any?)

    fun onFailed(o: Any?)
}
