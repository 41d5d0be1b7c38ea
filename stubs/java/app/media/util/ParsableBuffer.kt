// Stand-in for media3's ParsableByteArray as the PSI readers use it: a byte array read from a
// position.
package app.media.util

class ParsableBuffer(@JvmField val data: ByteArray, private val limit: Int = data.size) {
    private var position = 0

    fun bytesLeft(): Int = limit - position

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun skipBytes(count: Int) {
        position += count
    }

    /** Copies [length] bytes to [target] from [offset]. */
    fun readBytes(offset: Int, length: Int, target: ByteArray) {
        System.arraycopy(data, position, target, offset, length)
        position += length
    }
}

/** Turns stream timestamps into playback times (none adjusted here). */
class TimestampCorrector(@JvmField val firstSampleTimestampUs: Long)
