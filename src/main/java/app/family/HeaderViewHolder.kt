/*
 * Holds the binding for a member-list header row in a RecyclerView.
 */
package app.family

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.binding2.MemberListHeaderBinding

class HeaderViewHolder(val binding: MemberListHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
