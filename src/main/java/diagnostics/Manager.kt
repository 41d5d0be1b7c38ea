package diagnostics

/** The visual user steps' capture: on once enabled (the capture state went to ENABLED). */
class Manager private constructor() {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun enable() {
        isEnabled = true
    }

    companion object {
        @JvmStatic
        val instance = Manager()
    }
}
