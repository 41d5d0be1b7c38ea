// Stand-in for Heap's shaded protobuf encoder (obfuscated names the code uses): w_2 writes into a
// byte array through the served protobuf-javalite CodedOutputStream; y_2.d tells whether the
// platform allows unsafe array writes (it is read to load the encoder first).
package com.heapanalytics.__shaded__.com.google.protobuf

import com.google.protobuf.CodedOutputStream

object y_2 {
    @JvmField
    val d: Boolean = false
}

class w_2(buffer: ByteArray, size: Int) {
    @JvmField
    val out: CodedOutputStream = CodedOutputStream.newInstance(buffer, 0, size)

    fun spaceLeft(): Int = out.spaceLeft()
}

/** A message of Heap's shaded protobuf: its encoded bytes. */
open class b_2(@JvmField val bytes: ByteArray = ByteArray(0))
