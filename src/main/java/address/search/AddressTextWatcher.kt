/*
 * Turns each edit of an address field into a place search and keeps the entry screen's suggestion
 * list in step. A blank field, or one without focus, clears the suggestions. Otherwise a query
 * around the view model's map centre is sent, limited by country and language. The results reach
 * the fragment through SearchResultCallback with code 0. The search engine sits in a mutable
 * holder, and the call is skipped while it is null.
 */
package address.search

import android.text.Editable
import android.text.TextWatcher
import com.gm.guardian.ui.address.AddressEntryFragment
import com.google.android.material.textfield.TextInputEditText
import com.here.sdk.core.CountryCode
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.LanguageCode
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.search.SearchEngine
import com.here.sdk.search.SearchOptions
import com.here.sdk.search.TextQuery
import country.selection.CountryOption
import kotlin.jvm.internal.Ref

class AddressTextWatcher(
    private val searchInput: TextInputEditText,
    private val fragment: AddressEntryFragment,
    private val searchEngineHolder: Ref.ObjectRef<SearchEngine?>,
) : TextWatcher {

    constructor(searchInput: TextInputEditText, fragment: AddressEntryFragment, searchEngine: SearchEngine?) :
        this(searchInput, fragment, Ref.ObjectRef<SearchEngine?>().apply { element = searchEngine })
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The focus check also clears the list when text changes while the field is unfocused,
        // instead of searching.
        if (editable.isNullOrBlank() || !searchInput.hasFocus()) {
            with(fragment) {
                searchResultsAdapter.predictions.clear()
                searchResultsAdapter.notifyDataSetChanged()
            }
        } else {
            try {
                val queryText = editable.toString()
                val mapCenter = fragment.viewModel.mapCenter
                val queryArea = GeoCoordinates(mapCenter.latitude, mapCenter.longitude)
                val vin =
                    fragment.viewModel.userDataManager.subscriptionStatus?.vin
                // Mexico alone is searched only when there is no VIN and the view model reports a
                // Mexican country code. For example, a Mexican code with a VIN still searches USA
                // and Canada.
                val countryCodes =
                    if (vin.isNullOrEmpty() && fragment.viewModel.isCountryCodeMx()) {
                        listOf(CountryCode.MEX)
                    } else {
                        listOf(CountryCode.USA, CountryCode.CAN)
                    }
                val textQuery = TextQuery(queryText, queryArea, countryCodes)
                val searchOptions = SearchOptions()
                // The language follows the profile's country, not the search countries. A profile
                // matching MEXICO's abbreviation gets ES_MX, and anything else gets EN_US.
                searchOptions.languageCode =
                    if (fragment.viewModel.userDataManager.userProfile?.countryCode ?: "" == CountryOption.MEXICO.abbreviation
                    ) {
                        LanguageCode.ES_MX
                    } else {
                        LanguageCode.EN_US
                    }
                // At most five suggestions are requested. A null engine in the holder means no
                // search and no change to the list.
                searchOptions.maxItems = 5
                searchEngineHolder.element?.search(
                    textQuery, searchOptions, SearchResultCallback(fragment, 0)
                )
            } catch (ignored: InstantiationErrorException) {
            }
        }
    }
}
