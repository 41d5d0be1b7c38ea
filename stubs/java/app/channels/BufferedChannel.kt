// Stand-in for the coroutines library's internal channel classes (kotlinx-coroutines keeps them
// internal): a channel of the given capacity that suspends senders when full, on the library's
// public Channel.
package app.channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

open class BufferedChannel internal constructor(
    capacity: Int,
    overflow: BufferOverflow,
    onUndeliveredElement: ((Any?) -> Unit)?
) : Channel<Any?> by Channel(capacity, overflow, onUndeliveredElement) {
    constructor(capacity: Int, onUndeliveredElement: ((Any?) -> Unit)?) :
        this(capacity, BufferOverflow.SUSPEND, onUndeliveredElement)
}
