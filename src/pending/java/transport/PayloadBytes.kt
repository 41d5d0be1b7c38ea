package transport

import encoding.PayloadEncoding

/** An event's payload: its bytes and how they are encoded. */
class PayloadBytes(@JvmField val encoding: PayloadEncoding, @JvmField val bytes: ByteArray)
