package tasks

/**
 * A start-up step of an SDK object, run on the SDK's scheduler; kind 23 registers the floating
 * button's owner (the extra-screenshot flow) as the current one.
 */
class InitTask(private val owner: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 23) current = owner
    }

    companion object {
        /** The extra-screenshot flow that set up its floating button last. */
        @Volatile @JvmStatic var current: Any? = null
    }
}
