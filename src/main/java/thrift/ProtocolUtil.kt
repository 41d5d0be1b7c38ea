package thrift

import org.apache.thrift.protocol.TProtocolUtil
import protocol.ProtocolWriter

/** Skips a field's value of the given Thrift type id (libthrift does the walking). */
object ProtocolUtil {
    @JvmStatic fun skip(protocol: ProtocolWriter, typeId: Byte) = TProtocolUtil.skip(protocol.protocol, typeId)
}
