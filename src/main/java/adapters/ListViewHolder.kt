package adapters

import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView row's view holder. */
typealias ListViewHolder = RecyclerView.ViewHolder
