package app.limits

/** Gives the storage limit (how many entries a batch may hold) for a kind of log. */
fun interface LimitsApplier {
    fun getLimit(type: Int): Int
}
