package httpconnection

import java.net.Socket

/** A pooled connection: its socket, the calls using it, and whether it may take new exchanges. */
class PooledConnection(@JvmField val socket: Socket?) {
    @JvmField
    val calls: MutableList<Any> = ArrayList()

    @JvmField
    var noNewExchanges = false

    @JvmField
    var idleAtNanos = System.nanoTime()
}
