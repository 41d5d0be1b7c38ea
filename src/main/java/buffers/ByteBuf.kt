package buffers

/** media3's parsable byte array. */
typealias ByteBuf = androidx.media3.common.util.ParsableByteArray
