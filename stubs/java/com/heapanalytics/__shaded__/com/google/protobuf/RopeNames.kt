// Stand-in for Heap's shaded protobuf byte strings (protobuf's rope internals are not public in the
// served protobuf-javalite): a byte string is a leaf (balanced) or a rope of two strings; a rope is
// balanced while it is at least as long as the Fibonacci minimum for its depth.
package com.heapanalytics.__shaded__.com.google.protobuf

abstract class ByteString {
    abstract fun size(): Int

    abstract fun isBalanced(): Boolean

    abstract fun depth(): Int
}

/** Bytes held in one array. */
class LiteralByteString(private val bytes: ByteArray) : ByteString() {
    override fun size(): Int = bytes.size

    override fun isBalanced(): Boolean = true

    override fun depth(): Int = 0
}

class RopeByteString(@JvmField val left: ByteString, @JvmField val right: ByteString) : ByteString() {
    @JvmField
    val totalLength = left.size() + right.size()

    private val treeDepth = maxOf(left.depth(), right.depth()) + 1

    override fun size(): Int = totalLength

    override fun depth(): Int = treeDepth

    override fun isBalanced(): Boolean = totalLength >= minLength(treeDepth)

    companion object {
        /** The least length a balanced rope of each depth has: 1, 1, 2, 3, 5, 8 ... */
        @JvmField
        val minLengthByDepth: IntArray = run {
            val lengths = arrayListOf(1)
            var a = 1
            var b = 1
            while (b > 0) {
                lengths.add(b)
                val next = a + b
                a = b
                b = next
            }
            lengths.add(Int.MAX_VALUE)
            lengths.toIntArray()
        }

        @JvmStatic
        fun minLength(depth: Int): Int = if (depth >= minLengthByDepth.size) Int.MAX_VALUE else minLengthByDepth[depth]
    }
}
