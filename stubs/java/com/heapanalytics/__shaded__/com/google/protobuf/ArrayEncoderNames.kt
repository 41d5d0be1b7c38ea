// Stand-in for Heap's shaded protobuf encoder (obfuscated names the code uses): y_2.d tells whether
// the platform allows unsafe array writes (it is read to load the encoder first).
package com.heapanalytics.__shaded__.com.google.protobuf

object y_2 {
    @JvmField
    val d: Boolean = false
}

/** A message of Heap's shaded protobuf: its encoded bytes. */
open class b_2(@JvmField val bytes: ByteArray = ByteArray(0))
