/*
 * A read-only List over an enum's entries array. Lookups treat an element's ordinal as its
 * position and check that the same instance sits there, so contains and indexOf never scan the
 * array.
 */
package app.enums

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), Serializable {
    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) === element
    }

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int {
        // An ordinal gives only one candidate position, so the last index is always the same as
        // the first index, or -1 when there is no match.
        return indexOf(element)
    }
}
