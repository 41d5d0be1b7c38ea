// Stand-in for the coroutines library's internal channel-backed flow (kotlinx-coroutines keeps it
// internal): the channel a flow is read from.
package flows

import kotlinx.coroutines.channels.ReceiveChannel

class FlowSource<T>(val innerChannel: ReceiveChannel<T>)
