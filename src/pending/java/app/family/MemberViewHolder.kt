package app.family

import app.binding2.MemberListItemBinding
import recycler.ListViewHolder

/**
 * Carries the manage callback so the adapter can invoke it with the member bound to this row.
 */
class MemberViewHolder(val binding: MemberListItemBinding, onManageClickListener: (Member) -> Unit) :
    ListViewHolder(binding.e) {

    val onManageClickListener = onManageClickListener

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
