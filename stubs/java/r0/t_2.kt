// Stand-in for a Compose runtime internal (obfuscated r0.t_2): the registry of observers an
// effect adds while it is in the composition.
package r0

class t_2 {
    @JvmField val a: MutableMap<Any?, Any?> = HashMap()

    fun remove(key: Any?) {
        a.remove(key)
    }
}
