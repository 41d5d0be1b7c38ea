/*
 * Builds the query and view methods of an immutable list on indexOf and listIterator(Int), and
 * marks them final so every subclass answers them the same way. Sublists are SubList views over
 * this list.
 */
package app.collections

import app.base.AbstractListBase
import util.collect.FrozenList
import util.collect.SubList

/**
 * Base for immutable lists. [addAll] fills a builder and returns the list it builds.
 */
abstract class AbstractImmutableList<E> : AbstractListBase<E>(), FrozenList<E> {

    final override fun contains(element: E): Boolean {
        return indexOf(element) != -1
    }

    final override fun containsAll(elements: Collection<E>): Boolean {
        if (elements.isEmpty()) return true
        for (element in elements) {
            if (!contains(element)) return false
        }
        return true
    }

    final override fun iterator(): Iterator<E> = listIterator(0)

    final override fun listIterator(): ListIterator<E> = listIterator(0)

    final override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return SubList(this, fromIndex, toIndex)
    }

    /**
     * Leaves this list untouched and returns whatever the builder builds.
     */
    override fun addAll(elements: Collection<E>): FrozenList<E> {
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }
}
