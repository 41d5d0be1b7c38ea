/*
 * Reacts to LiveData values for the country screen, and the type fixed at construction decides how
 * each value is read. Type 0 reads a country abbreviation, marks the matching CountryCode as
 * selected in the fragment's adapter and redraws the whole list. Any other type reads an error and
 * shows it as a dialog through the fragment. A null value does nothing in either branch.
 */
package country.selection

import androidx.lifecycle.Observer
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.ui.country.CountrySelectionFragment
import com.gm.guardian.util.ParcelableInt
import dialog.DialogRequest

class CountrySelectionObserver(
    private val fragment: CountrySelectionFragment,
    private val type: Int,
) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = fragment
        when (type) {
            0 -> {
                // Selected country code: mark the matching country in the list
                val currentValue = value as String? ?: return
                // If no country has this abbreviation, the previous selection and the list stay
                // unchanged.
                val currentCountry = fragment.countryAdapter.countryList.find { it.abbreviation == currentValue }

                currentCountry?.run {
                    with(fragment.countryAdapter) {
                        selectedAbbreviation = currentCountry.abbreviation
                        notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // Error type: show it in a dialog
                val errorTypeValue = value as GuardianErrorType? ?: return
                errorTypeValue.let {
                    val request = DialogRequest(message = ParcelableInt(it.message), status = it.status)
                    fragment.presentDialog(request)
                }
            }
        }
    }
}
