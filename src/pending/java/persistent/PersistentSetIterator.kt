/*
 * Each constructor fixes the mode, and the fields current and index are reused with a different
 * meaning in each mode. In modes 1 and 2, hasNext changes state by computing or skipping ahead,
 * and next runs the same step first. This lets either call come first without losing elements.
 */
package persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import l0.c_2
import persistent.a_2
import u60.a0_2
import u60.j_2

/**
 * Iterator with several modes: 0 walks the linked set entries, 1 generates
 * values from an initial and a next-value function, 2 iterates a slice of a
 * sequence, 3 maps sequence elements together with their index.
 */
class PersistentSetIterator : Iterator<Any?> {

    @JvmField
    var current: Any? = null
    @JvmField
    var index: Int = 0
    @JvmField
    val mode: Int
    @JvmField
    val source: Any?

    constructor(first: Any?, map: c_2) {
        // In this mode index counts returned elements and current is the key of the next element.
        // Iteration ends when index reaches the map's size.
        this.mode = 0
        source = map
        current = first
    }

    constructor(sequence: j_2) {
        this.mode = 3
        this.source = sequence
        this.current = (sequence.b as Sequence<*>).iterator()
    }

    constructor(subSequence: a0_2) {
        this.mode = 2
        this.source = subSequence
        this.current = subSequence.a.iterator()
    }

    constructor(sequence: j_2, marker: Int) {
        this.mode = 1
        this.source = sequence
        // -2 marks that no value has been computed yet, so advance calls the initial function b
        // rather than the next-value function c.
        this.index = -2
    }

    fun advance() {
        val sequence = this.source as j_2

        current = if (this.index == -2) {
            (sequence.b as () -> Any?).invoke()
        } else {
            val block = sequence.c as (Any) -> Any?
            block.invoke(this.current!!)
        }

        // After this, index 1 means a value is ready, and 0 means the sequence ended on a null
        // value. next later sets index to -1 once the value has been taken.
        this.index = if (this.current == null) 0 else 1
    }

    fun skipTo() {
        val subSequence = source as a0_2
        // This skips elements up to the slice start b. Afterwards index stays at or above b, so
        // later calls skip nothing. For example, with b=2 the first call discards two elements.
        while (index < subSequence.b && (current as Iterator<*>).hasNext()) {
            (current as Iterator<*>).next()
            index++
        }
    }

    override fun next(): Any? {
        when (mode) {
            0 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val obj = this.current
                this.index++
                val links = (this.source as Map<*, *>)[obj]
                    ?: throw ConcurrentModificationException("Hash code of an element (" + obj + ") has changed after it was added to the persistent set.")
                // The next key comes from the b link stored in this element's entry.
                this.current = (links as a_2).b
                return obj
            }

            1 -> {
                if (this.index < 0) {
                    advance()
                }
                if (this.index == 0) {
                    throw NoSuchElementException()
                }
                val obj2 = this.current
                this.index = -1
                return obj2
            }

            2 -> {
                skipTo()
                // c is the exclusive end. With b=2 and c=5, the slice yields the elements at
                // positions 2, 3 and 4 of the underlying iterator.
                if (this.index >= (this.source as a0_2).c) {
                    throw NoSuchElementException()
                }
                this.index++
                return (this.current as Iterator<*>).next()
            }

            else -> {
                val block = (this.source as j_2).c as (Int, Any?) -> Any?
                val sinceOrNull: Int = index
                this.index = sinceOrNull + 1
                // index becomes negative only after the increment overflows past Int.MAX_VALUE,
                // and that is when v30.a0_2.j() is called.
                if (sinceOrNull < 0) {
                    v30.a0_2.j()
                }
                return block.invoke(
                    sinceOrNull,
                    (this.current as Iterator<*>).next()
                )
            }
        }
    }

    override fun hasNext(): Boolean {
        when (mode) {
            0 ->{
                return index < (source as Map<*, *>).size
            }
            1 -> {
                if (index < 0) {
                    advance()
                }
                // Repeated calls give the same answer, because advance runs only while index is
                // negative.
                return index == 1
            }
            2 -> {
                skipTo()
                return index < (source as a0_2).c && (current as Iterator<*>).hasNext()
            }
            else -> {
                return (current as Iterator<*>).hasNext()
            }
        }
    }
}
