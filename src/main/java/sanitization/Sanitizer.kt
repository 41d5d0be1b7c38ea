package sanitization

/** Cleans an item before it is kept or sent: gives the item to keep, or null to drop it. */
interface Sanitizer<T> {
    fun sanitize(item: T): T?
}
