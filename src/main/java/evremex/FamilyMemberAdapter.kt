/*
 * Shows family members in a RecyclerView, inflating one item layout per row and binding each
 * Member to its holder's data binding.
 */
package evremex

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.onstar.guardian.R
import app.family.Member
import androidx.recyclerview.widget.RecyclerView.Adapter as u0_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s1_2

class FamilyMemberAdapter : u0_2<s1_2>() {

    /**
     * Must be set before the RecyclerView asks for a count, or getItemCount throws.
     */
    lateinit var members: List<Member>

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int
    ): s1_2 {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.member_confirm_family_item, parent, false)
        return MemberViewHolder(v)
    }

    override fun onBindViewHolder(
        viewHolder: s1_2,
        position: Int
    ) {
        (viewHolder as MemberViewHolder).binding.viewModel = members[position]
    }

    override fun getItemCount(): Int {
        return members.size
    }

    /**
     * The position serves as the stable id, so an id belongs to a row only while the list order
     * stays unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
