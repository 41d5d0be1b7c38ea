package com.gallevo.sdk.core

import protocol.BinaryProtocol

// Thrift write helpers of the drive SDK.
object kc_2 {
    // Writes a bool field's value.
    @JvmStatic
    fun x(value: Boolean, protocol: BinaryProtocol) {
        protocol.writeBool(value)
    }
}
