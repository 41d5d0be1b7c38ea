package callbacks

/** Hears that a drawable it watches changed. */
fun interface MutationCallback {
    fun onMutated()
}
