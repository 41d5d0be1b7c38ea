package qv

/** Hears that the screen recording stopped with an error. */
interface RecordingErrorListener {
    fun a(throwable: Throwable)
}
