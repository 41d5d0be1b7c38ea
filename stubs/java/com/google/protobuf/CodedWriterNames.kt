// Stand-in for protobuf's obfuscated writer types (shaded, under the names the code uses): a0_2 is a
// CodedOutputStream and hands each write to the served protobuf-javalite one; d4_2 writes a message
// through a writer.
package com.google.protobuf

/** Writes a message's fields through [writer]. */
interface d4_2 {
    fun h(message: MessageLite, writer: kotlin.Any?)
}

class a0_2(private val out: CodedOutputStream) {
    /** The field writer wrapping this stream. */
    @JvmField
    var c: kotlin.Any? = null

    fun w0(fieldNumber: Int, value: Boolean) = out.writeBool(fieldNumber, value)

    fun y0(fieldNumber: Int, value: ByteString?) = out.writeBytes(fieldNumber, value ?: ByteString.EMPTY)

    fun A0(fieldNumber: Int, value: Int) = out.writeFixed32(fieldNumber, value)

    fun C0(fieldNumber: Int, value: Long) = out.writeFixed64(fieldNumber, value)

    fun E0(fieldNumber: Int, value: Int) = out.writeInt32(fieldNumber, value)

    fun M0(fieldNumber: Int, wireType: Int) = out.writeTag(fieldNumber, wireType)

    fun N0(fieldNumber: Int, value: Int) = out.writeUInt32(fieldNumber, value)

    fun P0(fieldNumber: Int, value: Long) = out.writeUInt64(fieldNumber, value)

    /** A message written with its own schema (the served message knows it). */
    fun G0(fieldNumber: Int, value: MessageLite, schema: d4_2?) = out.writeMessage(fieldNumber, value)

    fun I0(fieldNumber: Int, value: MessageLite) = out.writeMessage(fieldNumber, value)

    fun J0(fieldNumber: Int, value: ByteString) = out.writeBytes(fieldNumber, value)

    fun flush() = out.flush()
}
