package throttling

/** A throttler whatever the value it keeps, as its flush task holds it. */
typealias ThrottledFlush = Throttler<*>
