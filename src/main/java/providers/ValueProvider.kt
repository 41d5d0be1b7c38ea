package providers

/** Gives a value when asked (e.g. a lazily made SDK object). */
fun interface ValueProvider {
    fun provide(): Any?
}
