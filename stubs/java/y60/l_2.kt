// Stand-in for a kotlinx.coroutines channel internal (obfuscated y60.l_2): reads a raw channel
// result.
package y60

import kotlinx.coroutines.channels.ChannelResult

object l_2 {
    /** The element a successful result holds, or null. */
    @JvmStatic
    fun a(result: Any?): Any? = (result as? ChannelResult<*>)?.getOrNull()
}
