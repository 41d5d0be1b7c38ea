package app.support

import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import java.util.Date

/**
 * Conversions from the analytics SDK's plain values to its protobuf messages.
 */
object ProtoConverters {
    /** Fills the builder with the date's seconds and nanoseconds since the epoch. */
    @JvmStatic
    fun toTimestamp(builder: Timestamp.Builder, date: Date): Timestamp {
        val millis = date.time
        return builder
            .setSeconds(Math.floorDiv(millis, 1000L))
            .setNanos((Math.floorMod(millis, 1000L) * 1_000_000L).toInt())
            .build()
    }

    /** Each string property as a string Value, in the map's order. */
    @JvmStatic
    fun toPropertyMap(properties: Map<String, String>): Map<String, CommonProtos.Value> {
        val values = LinkedHashMap<String, CommonProtos.Value>()
        for ((key, value) in properties) {
            values[key] = CommonProtos.Value.newBuilder().setString(value).build()
        }
        return values
    }
}
