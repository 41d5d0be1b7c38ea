package app.drivesdk

/** Told when a drive SDK operation (such as its setup) has finished. */
interface OperationCallback {
    fun onComplete(result: OperationResult)
}
