package protocol

import okio.Buffer
import org.apache.thrift.protocol.TJSONProtocol
import org.apache.thrift.transport.TIOStreamTransport

/** Thrift's JSON protocol over an in-memory buffer (reads take from the buffer's front). */
class JsonBufferProtocol(buffer: Buffer) :
    ProtocolWriter(TJSONProtocol(TIOStreamTransport(buffer.inputStream(), buffer.outputStream())))
