/*
 * Shows each CountryCode as a RecyclerView row with its flag and localized name, and passes the
 * tapped country to countrySelectionListener. Rows are inflated once per holder in
 * onCreateViewHolder and refilled in onBindViewHolder. selectedAbbreviation is the shared state
 * that picks the activated row, so whoever changes it must also notify the adapter, as
 * CountrySelectionObserver does.
 */
package country.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.onstar.guardian.R
import views.TextViewUtils

class CountryAdapter(
    val countryList: List<CountryCode>,
    val countrySelectionListener: (CountryCode) -> Unit
) : RecyclerView.Adapter<CountryViewHolder>() {
    /**
     * Each bind compares this with the row's abbreviation. Assigning it alone does not redraw rows
     * that are already visible.
     */
    var selectedAbbreviation = ""

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, listType: Int): CountryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_country_selection, parent, false)
        return CountryViewHolder(this, view, countrySelectionListener)
    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    override fun getItemId(position: Int): Long {
        // The position serves as the stable id, so an id maps to the same country only while
        // countryList keeps its order.
        return position.toLong()
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val currentCountry = countryList[position]
        val binding = holder.binding

        binding.flagImage.setImageResource(currentCountry.flagRes)

        val displayName = holder.itemView.context.getString(currentCountry.displayName)
        TextViewUtils.applyText(binding.nameText, displayName)
        // The row of the currently selected country is shown as activated
        holder.itemView.isActivated = currentCountry.abbreviation == holder.adapter.selectedAbbreviation
        binding.flagImage.contentDescription = "Flag of ${binding.nameText.text}"

        // The listener is replaced on every bind, so a recycled row always reports the country it
        // was last bound to.
        binding.root.setOnClickListener {
            holder.listener.invoke(currentCountry)
        }
    }
}
