// Stand-in for a Compose UI semantics internal (obfuscated s1.j_2): the semantics action keys;
// [n] is the dismiss action.
package s1

object j_2 {
    @JvmField val n: Any = "Dismiss"
}
