// Stand-in for an obfuscated type of an outside library that app.widget.CommonUtils names (its
// outlined helpers; the library is not served under this name); members as its callers use them.
package iy

/** Records ranges under names. */
class k_2 {
    @JvmField val named = LinkedHashMap<String, ly.g_2>()

    fun b(range: ly.g_2, name: String) {
        named[name] = range
    }
}
