// Stand-in for a Compose foundation scroll internal (obfuscated v.m1_2): a scrollable state whose
// [a] scrolls by a delta and returns how much was consumed.
package v

class m1_2(private val scrollBy: (Float) -> Float) {
    fun a(delta: Float): Float = scrollBy(delta)
}
