package dispatch

/** Runs its owner's work for [mode]. */
class ModeDispatcher(@JvmField val owner: Any, @JvmField val mode: Int) : Runnable {
    override fun run() {
        (owner as? Runnable)?.run()
    }
}
