package protocol

import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.apache.thrift.protocol.TField
import org.apache.thrift.protocol.TList
import org.apache.thrift.protocol.TMap
import org.apache.thrift.protocol.TProtocol
import org.apache.thrift.protocol.TStruct
import java.io.Closeable

/**
 * A Thrift protocol with both directions: the generated-style writers name each field
 * (name, id, type id) and the readers get libthrift's headers back. The wire format is libthrift's.
 */
abstract class ProtocolWriter(@JvmField val protocol: TProtocol) : Closeable {
    fun writeStructBegin(name: String) = protocol.writeStructBegin(TStruct(name))
    fun writeStructEnd() = protocol.writeStructEnd()
    fun writeFieldBegin(name: String, fieldId: Int, typeId: Byte) =
        protocol.writeFieldBegin(TField(name, typeId, fieldId.toShort()))
    fun writeFieldEnd() = protocol.writeFieldEnd()
    fun writeFieldStop() = protocol.writeFieldStop()
    fun writeListBegin(elementTypeId: Byte, size: Int) = protocol.writeListBegin(TList(elementTypeId, size))
    fun writeListEnd() = protocol.writeListEnd()
    fun writeMapBegin(keyTypeId: Byte, valueTypeId: Byte, size: Int) =
        protocol.writeMapBegin(TMap(keyTypeId, valueTypeId, size))
    fun writeMapEnd() = protocol.writeMapEnd()
    fun writeBool(value: Boolean) = protocol.writeBool(value)
    fun writeByte(value: Byte) = protocol.writeByte(value)
    fun writeI16(value: Short) = protocol.writeI16(value)
    fun writeI32(value: Int) = protocol.writeI32(value)
    fun writeI64(value: Long) = protocol.writeI64(value)
    fun writeDouble(value: Double) = protocol.writeDouble(value)
    fun writeString(value: String) = protocol.writeString(value)
    fun writeBinary(value: ByteString) = protocol.writeBinary(value.asByteBuffer())

    fun readStructBegin(): TStruct = protocol.readStructBegin()
    fun readStructEnd() = protocol.readStructEnd()
    fun readFieldBegin(): TField = protocol.readFieldBegin()
    fun readFieldEnd() = protocol.readFieldEnd()
    fun readListBegin(): TList = protocol.readListBegin()
    fun readListEnd() = protocol.readListEnd()
    fun readMapBegin(): TMap = protocol.readMapBegin()
    fun readMapEnd() = protocol.readMapEnd()
    fun readBool(): Boolean = protocol.readBool()
    fun readByte(): Byte = protocol.readByte()
    fun readI16(): Short = protocol.readI16()
    fun readI32(): Int = protocol.readI32()
    fun readI64(): Long = protocol.readI64()
    fun readDouble(): Double = protocol.readDouble()
    fun readString(): String = protocol.readString()
    fun readBinary(): ByteString = protocol.readBinary().toByteString()

    override fun close() = protocol.transport.close()
}
