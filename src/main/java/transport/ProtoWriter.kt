package transport

import okio.Buffer
import java.io.Closeable

/** The transport a protocol writes to: an in-memory buffer the caller reads the bytes from. */
class ProtoWriter(@JvmField val buffer: Buffer) : Closeable {
    override fun close() = Unit
}
