// Stand-in for the datastore's shaded protobuf writer types (obfuscated names the code uses): p_2 is
// a CodedOutputStream and hands each write to the served datastore-preferences-core one; m1_2 writes
// a message through a writer.
package androidx.datastore.preferences.protobuf

/** Writes a message's fields through [writer]. */
interface m1_2 {
    fun i(message: MessageLite, writer: kotlin.Any?)
}

class p_2(private val out: CodedOutputStream) {
    /** The field writer wrapping this stream. */
    @JvmField
    var c: kotlin.Any? = null

    fun u0(fieldNumber: Int, value: Boolean) = out.writeBool(fieldNumber, value)

    fun w0(fieldNumber: Int, value: ByteString) = out.writeBytes(fieldNumber, value)

    fun y0(fieldNumber: Int, value: Int) = out.writeFixed32(fieldNumber, value)

    fun A0(fieldNumber: Int, value: Long) = out.writeFixed64(fieldNumber, value)

    fun C0(fieldNumber: Int, value: Int) = out.writeInt32(fieldNumber, value)

    /** A group written with its own schema (the served message knows it). */
    fun E0(fieldNumber: Int, value: MessageLite, schema: m1_2?) = out.writeGroup(fieldNumber, value)

    fun I0(fieldNumber: Int, wireType: Int) = out.writeTag(fieldNumber, wireType)

    fun J0(fieldNumber: Int, value: Int) = out.writeUInt32(fieldNumber, value)

    fun L0(fieldNumber: Int, value: Long) = out.writeUInt64(fieldNumber, value)

    fun flush() = out.flush()
}
