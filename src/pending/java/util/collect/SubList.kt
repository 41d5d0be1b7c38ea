/*
 * Read-only window over another IndexedList: indices shift by offset, nothing is copied, and
 * nested windows point back at the first source.
 */
package util.collect

import preconditions.FloatUtils
import listbase.AbstractListBase

class SubList(
    val source: IndexedList,
    val offset: Int,
    endParam: Int
) : AbstractListBase(),
    IndexedList {
    val length: Int

    init {
        FloatUtils.checkRange(offset, endParam, source.size)
        length = endParam - offset
    }

    override val size: Int
        get() = length

    override fun get(index: Int): Any {
        FloatUtils.checkElementIndex(index, length)
        return source[offset + index]
    }

    override fun subList(startParam: Int, endParam: Int): IndexedList {
        FloatUtils.checkRange(startParam, endParam, length)
        // Offsets add up, so offset 2 with subList(1, 3) gives SubList(source, 3, 5).
        return SubList(source, startParam + offset, endParam + offset)
    }
}
