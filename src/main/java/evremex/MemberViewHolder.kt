/*
 * Holds an item view and binds it once, at construction, to its generated binding.
 */
package evremex

import android.view.View
import app.binding2.ImageTextBinding2 as ImageTextBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s1_2

class MemberViewHolder(view: View) : s1_2(view) {
    val binding: ImageTextBinding = ImageTextBinding.bind(view)
}
