package proto

/** An immutable run of bytes, as protobuf writes it. */
class Bytes private constructor(@JvmField val data: ByteArray) {
    fun size(): Int = data.size

    companion object {
        @JvmStatic
        fun fromUtf8(text: String): Bytes = Bytes(text.toByteArray(Charsets.UTF_8))
    }
}
