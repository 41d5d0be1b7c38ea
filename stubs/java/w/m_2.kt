// Stand-in for a Compose saveable internal (obfuscated w.m_2): the holder of the values saved
// under their keys.
package w

class m_2 {
    @JvmField val a: MutableMap<Any?, Any?> = HashMap()
}
