/*
 * Shows headers and family members in a RecyclerView. The caller assigns items, and each item's
 * type picks a view type by enum ordinal. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it from the item, wiring each member's manage button to the listener
 * passed to the constructor.
 */
package app.family

import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.bindings.FunctionRefAdapter
import app.binding2.MemberListItemBinding
import app.binding2.MemberListHeaderBinding
import com.onstar.guardian.R
import androidx.core.view.ViewCompat
import views.TextViewUtils
import ui.accessibility.LayoutAccessibilityDelegate

class MemberListAdapter(
    onManageClickListener: FunctionRefAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the constructor's FunctionRefAdapter as a Kotlin function so it can be handed to
     * MemberViewHolder.
     */
    private val onManageClickListener: (Member) -> Unit = { onManageClickListener(it) }

    var items: List<Item> = emptyList()

    override fun getItemCount() = items.size

    /**
     * Headers use their index and members the hash code of userId, widened to Long.
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        return when (item.type) {
            ItemType.HEADER -> (item as HeaderItem).index
            ItemType.MEMBER -> (item as MemberRow).member.userId.hashCode()
        }.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder turns this ordinal back into an ItemType, so both sides rely on the
        // same enum order.
        return items[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (ItemType.values()[viewType]) {

            ItemType.HEADER -> {
                // The root is cast to TextView and passed as both the binding's root and its
                // header text.
                val view = inflater.inflate(R.layout.member_list_header, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                val binding = MemberListHeaderBinding(textView, textView)
                // accessibility delegate for the header text
                ViewCompat.setAccessibilityDelegate(binding.root, LayoutAccessibilityDelegate(2))
                HeaderViewHolder(binding)
            }
            ItemType.MEMBER -> {
                val binding = DataBindingUtil.inflate<MemberListItemBinding>(
                    inflater,
                    R.layout.member_list_item,
                    parent,
                    false
                )
                MemberViewHolder(binding, onManageClickListener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is HeaderItem -> with(holder as HeaderViewHolder) {
                // item.index is used here as a string resource id, and getItemId uses the same
                // value as the row id.
                TextViewUtils.setText(
                    binding.textHeader,
                    itemView.context.getString(item.index)
                )
            }
            is MemberRow -> with(holder as MemberViewHolder) {
                binding.memberInfo = item.member
                // The listener is set again on every bind, so a recycled holder calls back with
                // its current member.
                binding.actionButton.setOnClickListener {
                    onManageClickListener(item.member)
                }
            }
        }
    }
}
