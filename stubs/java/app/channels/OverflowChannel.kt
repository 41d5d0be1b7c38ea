// Stand-in for the coroutines library's internal channel classes (kotlinx-coroutines keeps them
// internal): a channel of the given capacity that drops the oldest or the latest element when
// full, as [overflow] says.
package app.channels

import kotlinx.coroutines.channels.BufferOverflow

class OverflowChannel(capacity: Int, overflow: BufferOverflow, onUndeliveredElement: ((Any?) -> Unit)?) :
    BufferedChannel(capacity, overflow, onUndeliveredElement)
