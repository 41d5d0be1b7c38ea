/*
 * Shows a list of Choice rows in a RecyclerView, inflating each row from the given layout and
 * leaving the row's content to the supplied binder. setValues replaces the whole list at once and
 * redraws every row.
 */
package app.choice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.CallbackDispatcher
import app.widget.ChoiceViewHolder
import app.review.ClickHandler

class ChoiceAdapter<T : Any?> (@param:LayoutRes @field:LayoutRes private val layoutId: Int, private val rowBinder: (View, Choice<*>) -> Unit, val onChoiceSelected: CallbackDispatcher) : RecyclerView.Adapter<ChoiceViewHolder>() {
    var choices: List<Choice<Any?>> = kotlin.collections.emptyList()

    override fun getItemCount(): Int = this.choices.size

    /** Shows [values], a list of choices, in place of the current ones. */
    fun setValues(values: List<*>) {
        @Suppress("UNCHECKED_CAST")
        choices = values as List<Choice<Any?>>
        // The whole list is redrawn because the new list is swapped in without comparing it to the
        // old one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = this.choices.get(position)
        val itemView = holder.itemView
        this.rowBinder(itemView, choice)
        // The listener is set again on every bind, so a recycled view never keeps the previous
        // row's choice.
        itemView.setOnClickListener(ClickHandler(this, choice))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(this.layoutId, parent, false)
        return ChoiceViewHolder(layout)
    }
}
