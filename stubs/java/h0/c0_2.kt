// Stand-in for an obfuscated type of an outside library that app.widget.CommonUtils names (its
// outlined helpers; the library is not served under this name); members as its callers use them.
package h0

/** Collects flags in the order they are given, after o() opens a new set. */
class c0_2 {
    @JvmField val flags = ArrayList<Boolean>()

    fun o() {
        flags.clear()
    }

    fun p(flag: Boolean) {
        flags.add(flag)
    }
}
