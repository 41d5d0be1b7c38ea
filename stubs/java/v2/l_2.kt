// Stand-in for a media internal (obfuscated v2.l_2): a queued item with its level [a] (-1 while
// unset) and its adjustment [b].
package v2

class l_2(private val level: Long, @JvmField var b: Int) {
    fun a(): Long = level
}
