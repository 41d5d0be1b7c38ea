package collections

/** Builds read-only maps for Java callers: the entries in the order given, a later key winning. */
object MapBuilder {
    @JvmStatic
    fun <K, V> mapOf(pairs: Array<out Pair<K, V>>): Map<K, V> = kotlin.collections.mapOf(*pairs)
}
