/*
 * Turns typing in the set-location search bar into HERE place searches. After each edit with
 * non-blank text while the search input has focus, a text query is built around the view model's
 * default centre, limited by country, in Mexican Spanish or US English, and capped at five
 * results, which go to SearchResultCallback with the fragment. A null search engine or an
 * InstantiationErrorException means no search for that edit.
 */
package app.dispatch6

import android.text.Editable
import android.text.TextWatcher
import com.gm.guardian.data.remote.guardian.model.SubscriptionStatus
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.google.android.gms.maps.model.LatLng
import com.here.sdk.core.CountryCode
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.LanguageCode
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.search.SearchEngine
import com.here.sdk.search.SearchOptions
import com.here.sdk.search.TextQuery
import app.review.BaseViewModel
import address.search.SearchResultCallback
import country.selection.CountryOption

class SearchTextWatcher(val fragment: SetLocationFragment, val searchEngineProvider: ()-> SearchEngine?): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Empty or whitespace-only text, including clearing the bar, starts no search.
        if (!editable.isNullOrBlank()) {
            if (fragment.dataBinding.searchToolbar.getSearchInput().hasFocus()) {
                try {
                    val queryString: String = editable.toString()
                    val location: LatLng = fragment.viewModel.getDefaultCenter()

                    val query =
                        TextQuery(queryString, GeoCoordinates(location.latitude, location.longitude), getUSAandCANandMEXCountryCodes(fragment.viewModel))



                    val searchOptions = SearchOptions()

                    searchOptions.languageCode =
                        if (fragment.countryCode == CountryOption.MEXICO.abbreviation) {
                            LanguageCode.ES_MX
                        } else {
                            LanguageCode.EN_US
                        }
                    searchOptions.maxItems = 5

                    searchEngineProvider()?.search(query, searchOptions, SearchResultCallback(fragment, 1))
                } catch (e: InstantiationErrorException) {
                }
            }

        }
    }


}

/*Mexico only when there is no vehicle and the country is Mexico*/
private fun getUSAandCANandMEXCountryCodes(viewModel: BaseViewModel): List<CountryCode> {
    // A null subscription status gives a null VIN, which counts as no vehicle.
    val status: SubscriptionStatus? = viewModel.userDataManager.subscriptionStatus
    val vin = status?.vin
    // For example, a VIN with country Mexico still gives USA and Canada; only no VIN together with
    // Mexico gives MEX.
    return if (!vin.isNullOrEmpty() || !viewModel.isCountryCodeMx()) {
        listOf(
            CountryCode.USA,
            CountryCode.CAN
        )
    } else listOf(CountryCode.MEX)
}
