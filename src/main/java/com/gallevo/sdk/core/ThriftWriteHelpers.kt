package com.gallevo.sdk.core

import protocol.BinaryProtocol

// Thrift write helpers of the drive SDK.
object ThriftWriteHelpers {
    // Writes a bool field's value.
    @JvmStatic
    fun writeBool(value: Boolean, protocol: BinaryProtocol) {
        protocol.writeBool(value)
    }
}
