package com.gallevo.sdk.core

import protocol.ProtocolWriter

/** Writes a config's boolean field value (the header is written by the caller). */
object BoolWriter {
    @JvmStatic fun writeBool(value: Boolean, protocol: ProtocolWriter) = protocol.writeBool(value)
}

/** Writes a config's 16-bit field value (the header is written by the caller). */
object ShortWriter {
    @JvmStatic fun writeShort(value: Short, protocol: ProtocolWriter) = protocol.writeI16(value)
}
