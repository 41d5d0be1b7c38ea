/*
 * Shows a list of country choices in a RecyclerView, where each row's checked text view shows the
 * country's name, flag and selected state. Tapping a row hands the choice and this adapter to
 * ClickHandler with type 0, which passes the choice's value to onSelected.
 */
package app.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.choice.Choice
import com.onstar.guardian.R
import app.widget.ChoiceViewHolder
import country.selection.CountryOption
import views.TextViewUtils

abstract class ChoiceAdapter(
    selectionListener: Function1<Any?, *>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val onSelected: Function1<Any?, *> = selectionListener
    /**
     * Plain property with no setter logic, so assigning a new list does not notify the
     * RecyclerView; getItemCount and onBindViewHolder read it directly.
     */
    var items: List<Choice<*>> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_spinner_row, parent, false)
        return ChoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = items[position]
        val itemView = holder.itemView
        val textView = itemView.findViewById<View>(R.id.spinner_item) as CheckedTextView

        // Every item's value must be a CountryOption, or this cast throws ClassCastException
        // during binding.
        val countryCodeDetails = current.value as CountryOption
        TextViewUtils.setTextRes(textView, countryCodeDetails.displayName)
        textView.setCompoundDrawablesWithIntrinsicBounds(countryCodeDetails.flagRes, 0, 0, 0)
        val isSelected = current.isSelected
        textView.setChecked(isSelected)

        itemView.setOnClickListener(ClickHandler(0, current, this))

        // Both branches set the check mark and background because holders are recycled; a row once
        // bound as selected must be restyled when reused for an unselected item.
        if (isSelected) {
            textView.setCheckMarkDrawable(R.drawable.rounded_check_blue_small)
            textView.setBackgroundColor(itemView.getContext().getColor(R.color.midnight_express))
        } else {
            textView.setCheckMarkDrawable(R.drawable.bg_field_rounded_mirage)
            textView.setBackgroundResource(R.color.mirage)
        }
    }
}
