// Stand-in for an AndroidX layout internal (obfuscated m7.e_2): a child's layout params, with [a]
// marking a child drawn over the others and [e] its position in the drawing order.
package m7

import android.view.ViewGroup

class e_2(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField var a: Boolean = false
    @JvmField var e: Int = 0
}
