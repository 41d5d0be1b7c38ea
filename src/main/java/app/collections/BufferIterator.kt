/*
 * Walks either an array slice or one element through the index, hasNext and hasPrevious
 * bookkeeping inherited from IndexedListIterator. The constructor picks kind and buffer once: kind
 * 0 reads array slots at the current index, while kind 1 returns the same element but still moves
 * the index, so the inherited bounds checks stay correct.
 */
package app.collections

import java.util.NoSuchElementException

class BufferIterator : IndexedListIterator {
    // Backing array for kind 0, or the single element for kind 1
    val buffer: Any?
    // 0 iterates over an array; 1 iterates over a single element
    val kind: Int

    constructor(positionStart: Int, size: Int, interceptor: Array<Any?>) : super(positionStart, size) {
        this.kind = 0
        this.buffer = interceptor
    }

    constructor(interceptor: Any?, obj: Int) : super(obj, 1) {
        this.kind = 1
        this.buffer = interceptor
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                } else {
                    // The post-increment reads the slot at index and then advances, e.g. index 2
                    // returns buffer[2] and leaves index at 3; previous() pre-decrements, so
                    // calling it next returns buffer[2] again.
                    return (buffer as Array<Any?>)[index++]
                }
            }
            else -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                } else {
                    // Single element; only the index moves.
                    index++
                    return buffer
                }
            }
        }
    }

    override fun previous(): Any? {
        when (kind) {
            0 -> {
                if (!hasPrevious()) {
                    throw NoSuchElementException()
                } else {
                    return (buffer as Array<Any?>)[--index]
                }
            }
            else -> {
                if (!hasPrevious()) {
                    throw NoSuchElementException()
                } else {
                    index--
                    return buffer
                }
            }
        }
    }
}
