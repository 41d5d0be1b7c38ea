package timestamps

import time.TimeProvider

/** Supplies the agent's request timestamps: the provider's time shifted by a fixed offset. */
class TimestampSupplier(val timeProvider: TimeProvider, val offset: Long) {
    /** Now, in milliseconds since the epoch, shifted by the offset. */
    fun now(): Long = System.currentTimeMillis() + offset
}
