package signals

/** Hears that work ended: with its failure, or null when it succeeded. */
interface ExceptionCallback {
    fun completeTask(e: Exception?)
}
