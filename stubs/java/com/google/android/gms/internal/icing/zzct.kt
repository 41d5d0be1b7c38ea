// Stand-in for a Play services app-indexing internal (obfuscated zzct, not served here): an
// immutable byte string read through its byte iterator.
package com.google.android.gms.internal.icing

class zzct(private val bytes: ByteArray) : Iterable<Byte> {
    fun size(): Int = bytes.size

    override fun iterator(): Iterator<Byte> = zzdc(bytes)

    companion object {
        /** The byte as an unsigned value. */
        @JvmStatic
        fun zzb(value: Byte): Int = value.toInt() and 0xff
    }
}
