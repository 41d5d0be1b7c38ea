package util

object CollectionUtils {
    /** The size of a collection, else 10: the initial capacity of a list built from the items. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}
