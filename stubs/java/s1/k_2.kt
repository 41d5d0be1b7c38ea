// Stand-in for a Compose UI semantics internal (obfuscated s1.k_2): a node's semantics
// configuration; [j] sets the value of a key (a property or an action).
package s1

open class k_2 {
    @JvmField val values: MutableMap<Any?, Any?> = LinkedHashMap()

    fun j(key: Any?, value: Any?) {
        values[key] = value
    }
}
