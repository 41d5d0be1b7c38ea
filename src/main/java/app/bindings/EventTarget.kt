package app.bindings

/** Receives the stop and cancel that StopCancelAction's tags select. */
interface EventTarget {
    fun onStop()

    fun onCancel()
}
