// Stand-in for an obfuscated type of an outside library that app.widget.CommonUtils names (its
// outlined helpers; the library is not served under this name); members as its callers use them.
package gv

object a0_2 {
    /** A new, empty tracker. */
    @JvmStatic
    fun f(): fw.f_2 = fw.f_2()
}
