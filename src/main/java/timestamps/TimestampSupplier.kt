package timestamps

import time.TimeProvider

/** Supplies the agent's request timestamps: the provider's time shifted by a fixed offset. */
class TimestampSupplier(val timeProvider: TimeProvider, val offset: Long)
