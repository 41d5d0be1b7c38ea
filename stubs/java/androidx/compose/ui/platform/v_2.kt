// Stand-in for a Compose UI internal (obfuscated v_2): the block observed for a layer; it draws
// the layer [key] of [owner].
package androidx.compose.ui.platform

class v_2(private val kind: Int, private val key: x1_2, private val owner: e0_2) : () -> Unit {
    override fun invoke() {
        key.a()
    }
}
