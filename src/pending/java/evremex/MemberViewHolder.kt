package evremex

import android.view.View
import binding2.ImageTextBinding
import x6.s1_2

class MemberViewHolder(view: View) : s1_2(view) {
    /**
     * Binds the already inflated item view rather than inflating a new one.
     */
    val binding: ImageTextBinding = ImageTextBinding.bind(view)
}
