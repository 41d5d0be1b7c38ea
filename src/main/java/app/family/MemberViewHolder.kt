/*
 * Holds a member row's binding and its manage-click callback; DEFAULT_VALUE is a shared constant
 * zero.
 */
package app.family

import androidx.recyclerview.widget.RecyclerView
import app.binding2.MemberListItemBinding

class MemberViewHolder(val binding: MemberListItemBinding, onManageClickListener: (Member) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    val onManageClickListener = onManageClickListener

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
