package protocol

import okio.Buffer
import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.transport.TIOStreamTransport
import transport.ProtoWriter

/**
 * Thrift's binary protocol over an in-memory buffer: what is written goes to the buffer's end and
 * reads take from its front. A string length limit of 0 or less means no limit.
 */
class BinaryProtocol(buffer: Buffer, stringLengthLimit: Int) : ProtocolWriter(
    TBinaryProtocol(
        TIOStreamTransport(buffer.inputStream(), buffer.outputStream()),
        if (stringLengthLimit > 0) stringLengthLimit.toLong() else -1L, -1L
    )
) {
    constructor(transport: ProtoWriter, stringLengthLimit: Int) : this(transport.buffer, stringLengthLimit)
}
