package app.review

import android.view.LayoutInflater
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.choice.Choice
import com.gm.guardian.ui.country.CountryOption
import com.onstar.guardian.R
import recycler.ListViewHolder
import recycler.RecyclerViewAdapter
import views.TextViewUtils

/**
 * Items may be any Choice, but binding requires each Choice.value to be a CountryOption, and any
 * other value throws when its row is bound.
 */
abstract class ChoiceAdapter(
    selectionListener: Function1<Any?, Unit>
) : RecyclerViewAdapter<ListViewHolder>() {

    val onSelected: Function1<Any?, Unit> = selectionListener
    /**
     * Reassigning items runs no notification of its own, so the caller has to trigger a refresh.
     */
    var items: List<Choice> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): ListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_spinner_row, parent, false)
        return ChoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val current = items[position]
        val itemView = holder.itemView
        val textView = itemView.findViewById<CheckedTextView>(R.id.spinner_item)

        val countryCodeDetails = current.value as CountryOption
        TextViewUtils.setText(textView, countryCodeDetails.displayName)
        textView.setCompoundDrawablesWithIntrinsicBounds(countryCodeDetails.flagRes, 0, 0, 0)
        val isSelected = current.isSelected
        textView.setChecked(isSelected)

        // The listener is rebuilt on every bind so it holds this position's current item rather
        // than the one a recycled view last showed.
        itemView.setOnClickListener(ClickHandler(0, current, this))

        // Both branches set the check mark and the background, because a recycled row otherwise
        // keeps the previous item's look.
        if (isSelected) {
            textView.setCheckMarkDrawable(R.drawable.rounded_check_blue_small)
            textView.setBackgroundColor(itemView.getContext().getColor(R.color.midnight_express))
        } else {
            textView.setCheckMarkDrawable(R.drawable.bg_field_rounded_mirage)
            textView.setBackgroundResource(R.color.mirage)
        }
    }
}
