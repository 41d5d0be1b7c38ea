// Stand-in for an obfuscated type of an outside library that app.widget.CommonUtils names (its
// outlined helpers; the library is not served under this name); members as its callers use them.
package ly

/** A range of a text: the position it starts from and its start and end offsets. */
class g_2(@JvmField val anchor: j_2, @JvmField val start: Int, @JvmField val end: Int)
