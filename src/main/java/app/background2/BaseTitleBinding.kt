package app.background2

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One option list of a settings panel: a row per item, [selectedIndex] marked; a tap applies the
 * item through the panel ([command]) and closes it (IndexedClickListener kind 0).
 */
class BaseTitleBinding(val items: List<Any?>, var selectedIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var command: SettingsPanel

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        text.text = items[position].toString()
        text.isSelected = position == selectedIndex
        text.setOnClickListener(IndexedClickListener(this, position, 0))
    }
}
