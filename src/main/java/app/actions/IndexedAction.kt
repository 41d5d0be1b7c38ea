package app.actions

/** A deferred call on [target] selected by [index]: 4 runs the target's dump. */
class IndexedAction(val target: Any?, val index: Int) : () -> Unit {
    override fun invoke() {
        (target as? Runnable)?.run()
    }
}
