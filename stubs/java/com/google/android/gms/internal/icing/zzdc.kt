// Stand-in for a Play services app-indexing internal (obfuscated zzdc): the byte iterator of zzct.
package com.google.android.gms.internal.icing

class zzdc(private val bytes: ByteArray) : Iterator<Byte> {
    private var position = 0

    override fun hasNext(): Boolean = position < bytes.size

    override fun next(): Byte = nextByte()

    fun nextByte(): Byte {
        if (position >= bytes.size) throw NoSuchElementException()
        return bytes[position++]
    }
}
