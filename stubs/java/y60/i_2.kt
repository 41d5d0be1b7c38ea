// Stand-in for a kotlinx.coroutines channel internal (obfuscated y60.i_2): a channel whose
// buffered elements can be taken out one by one after it is closed ([h]) and which [l] closes.
package y60

import kotlinx.coroutines.channels.Channel

class i_2<E>(private val channel: Channel<E>) {
    /** Closes the channel with [cause]. */
    fun l(cause: Throwable?): Boolean = channel.close(cause)

    /** Takes the next buffered element without waiting, as a raw channel result (see [l_2.a]). */
    fun h(): Any? = channel.tryReceive()
}
