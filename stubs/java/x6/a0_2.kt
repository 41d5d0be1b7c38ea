// Stand-in for a RecyclerView internal (obfuscated x6.a0_2): a prefetch task: [a] immediate,
// [b] the view's velocity, [c] the distance to the item, [d] the list it prefetches for.
package x6

import androidx.recyclerview.widget.RecyclerView

class a0_2 {
    @JvmField var a: Boolean = false
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
    @JvmField var d: RecyclerView? = null
}
