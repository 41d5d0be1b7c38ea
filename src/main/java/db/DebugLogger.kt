package db

import java.util.concurrent.atomic.AtomicInteger

/** Holds the sequence counter that numbers measurement points, shared by every factory. */
object DebugLogger {
    @JvmField
    val sequenceCounter = AtomicInteger()
}
