package app.timesync

/** Hears the end of a time sync with the server: its result or its failure. */
interface TimeSyncCallback {
    fun onSuccess(result: Any?)

    fun onFailure(ex: Throwable)
}
