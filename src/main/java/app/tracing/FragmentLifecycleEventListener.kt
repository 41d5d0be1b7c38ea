package app.tracing

/** Listens to fragment lifecycle events for the APM; [target] holds what it tracks, by fragment. */
class FragmentLifecycleEventListener {
    @JvmField
    val target = HashMap<Any?, Any?>()
}
