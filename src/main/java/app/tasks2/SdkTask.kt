package app.tasks2

/**
 * A unit of SDK work run on an executor: kind 3 hands [argument] to [target]'s handler, a
 * function of one argument.
 */
class SdkTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (target as? (Any?) -> Any?)?.invoke(argument)
    }
}
