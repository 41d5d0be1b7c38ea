package execution

/** The crash SDK's execution modes; the default runs the work on the calling thread. */
object ExecutionModes {
    private val direct = ExecutionMode { task -> task.call() }

    @JvmStatic
    fun defaultMode(): ExecutionMode = direct
}
