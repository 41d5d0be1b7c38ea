/*
 * Holds a timestamp, a string payload and a TripEventType, with value equality and hashing over
 * all three fields.
 */
package com.gallevo.sdk.core

class TimestampedData(
    val timestamp: Long,
    val data: String,
    val type: TripEventType,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimestampedData

        if (timestamp != other.timestamp) return false
        if (data != other.data) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines the same three fields that equals checks, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
