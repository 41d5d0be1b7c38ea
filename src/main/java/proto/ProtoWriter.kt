package proto

import java.io.OutputStream

/** Writes protobuf's wire format (tags, varints, length-delimited bytes) to [output]. */
class ProtoWriter(private val output: OutputStream) {
    fun writeTag(fieldNumber: Int, wireType: Int) = writeVarint((fieldNumber shl 3) or wireType)

    fun writeVarint(value: Int) {
        var v = value
        while (v and 0x7F.inv() != 0) {
            output.write((v and 0x7F) or 0x80)
            v = v ushr 7
        }
        output.write(v)
    }

    /** Field [fieldNumber] as length-delimited bytes: tag, length, bytes. */
    fun writeBytes(fieldNumber: Int, bytes: Bytes) {
        writeTag(fieldNumber, 2)
        writeVarint(bytes.size())
        output.write(bytes.data)
    }

    companion object {
        private fun varintSize(value: Int): Int {
            var v = value
            var size = 1
            while (v and 0x7F.inv() != 0) {
                size++
                v = v ushr 7
            }
            return size
        }

        /** The bytes writeBytes takes for this field. */
        @JvmStatic
        fun bytesFieldSize(fieldNumber: Int, bytes: Bytes): Int =
            varintSize(fieldNumber shl 3) + varintSize(bytes.size()) + bytes.size()
    }
}
