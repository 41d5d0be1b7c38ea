// Stand-in for an obfuscated type of an outside library that app.widget.CommonUtils names (its
// outlined helpers; the library is not served under this name); members as its callers use them.
package t0

/** A value the helper only rejects (CommonUtils.throwClassCast). */
class l_2
