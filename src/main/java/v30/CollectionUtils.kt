package v30

/** Collection helpers as the bindings call them. */
object CollectionUtils {
    /** The first element; an empty iterable throws NoSuchElementException. */
    @JvmStatic
    fun first(iterable: Iterable<*>): Any? = iterable.first()
}
