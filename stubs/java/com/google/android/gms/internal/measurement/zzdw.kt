// Stand-in for a Play services measurement internal (obfuscated zzdw, not served here): an
// immutable byte string read through its byte iterator.
package com.google.android.gms.internal.measurement

class zzdw(private val bytes: ByteArray) : Iterable<Byte> {
    /** The size. */
    fun zza(): Int = bytes.size

    override fun iterator(): Iterator<Byte> = zzeb(bytes)

    companion object {
        /** The byte as an unsigned value. */
        @JvmStatic
        fun zza(value: Byte): Int = value.toInt() and 0xff
    }
}
