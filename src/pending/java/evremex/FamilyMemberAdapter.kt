package evremex

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.onstar.guardian.R
import family.Member
import x6.s1_2
import x6.u0_2

/**
 * members must be assigned before the adapter is used; c() reads its size and throws while it is
 * still unset.
 */
class FamilyMemberAdapter : u0_2<s1_2>() {

    lateinit var members: List<Member>

    override fun k(
        parent: RecyclerView,
        viewType: Int
    ): s1_2 {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.member_confirm_family_item, parent, false)
        return MemberViewHolder(v)
    }

    override fun j(
        viewHolder: s1_2,
        position: Int
    ) {
        (viewHolder as MemberViewHolder).binding.viewModel = members[position]
    }

    override fun c(): Int {
        return members.size
    }
}
