// Stand-in for a Play services measurement internal (obfuscated zzeb): the byte iterator of zzdw.
package com.google.android.gms.internal.measurement

class zzeb(private val bytes: ByteArray) : Iterator<Byte> {
    private var position = 0

    override fun hasNext(): Boolean = position < bytes.size

    override fun next(): Byte = zza()

    /** The next byte. */
    fun zza(): Byte {
        if (position >= bytes.size) throw NoSuchElementException()
        return bytes[position++]
    }
}
