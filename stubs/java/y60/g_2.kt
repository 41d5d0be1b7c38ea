// Stand-in for a kotlinx.coroutines channel internal (obfuscated y60.g_2): the marker of a
// channel slot that holds no element.
package y60

object g_2 {
    @JvmField val l: Any = Any()
}
