// Stand-in for an obfuscated type of an outside library that app.widget.CommonUtils names (its
// outlined helpers; the library is not served under this name); members as its callers use them.
package ly

/** A position in a text. */
class j_2(@JvmField val offset: Int)
