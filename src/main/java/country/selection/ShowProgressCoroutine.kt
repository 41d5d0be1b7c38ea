package country.selection

import com.gm.guardian.ui.country.CountrySelectionViewModel

/*
Continues the navigation while the progress indicator is shown.
 */
suspend fun CountrySelectionViewModel.showProgress() {
    shouldShowProgressIndicator.value = true
    // The indicator stays on until this call returns, including while it suspends.
    navigateAfterCountryCheck()
    shouldShowProgressIndicator.value = false
}
