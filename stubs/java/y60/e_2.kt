// Stand-in for a kotlinx.coroutines channel internal (obfuscated y60.e_2): a channel with the
// handler [b] of elements that were sent but never delivered.
package y60

class e_2<E>(@JvmField val b: ((E) -> Unit)?)
