/*
 * Provides the save step behind the country screen's Next action. saveCountry either reuses the
 * cached profile or fetches a new one and loads entitlements, and SaveCountryCoroutine wraps it as
 * a (CoroutineScope, Continuation) function. The progress indicator goes up first and comes down
 * on every path that returns without throwing.
 */
package country.selection

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.ui.country.CountrySelectionViewModel
import com.microsoft.identity.common.internal.commands.a_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/*
Fetches the user profile for the selected country unless the cached profile already has it,
then continues the navigation while the progress indicator is shown.
 */
suspend fun CountrySelectionViewModel.saveCountry() {
    shouldShowProgressIndicator.value = true
    val currentUserProfile = customerRepository.cache.userProfile
    val cacheCountryCode = currentUserProfile?.countryCode
    val selectedCountryCode = countryCodeLiveData.value
    // A fetch is skipped only when the cached code is non-empty and equal to the selection. A null
    // or empty cache, or a different selection, falls through to the fetch.
    if (!cacheCountryCode.isNullOrEmpty() && cacheCountryCode == selectedCountryCode) {
        navigateAfterCountryCheck()
        shouldShowProgressIndicator.value = false
    } else {
        // The selection is read again with !!, so a null value at this point throws instead of
        // fetching.
        when (val response = customerRepository.fetchUserProfile(countryCodeLiveData.value!!)) {
            is GuardianBodyResponse.Success -> {
                customerRepository.getEntitlements()
                val rttUnsupportedButEnabled =
                    !accessibilityUtil.isRttSupported(appContext) && accessibilityUtil.isTtyRttEnabled()
                if (rttUnsupportedButEnabled) {
                    accessibilityUtil.preferencesHelper.writeBoolean("is_tty_rtt_enabled", false)
                }
                navigateAfterCountryCheck()
                shouldShowProgressIndicator.value = false
                return
            }
            is GuardianBodyResponse.Error -> {
                // Error responses go to a_2.s together with navigationEvent. Any other response
                // type only hides the indicator.
                a_2.s(response, navigationEvent)
            }
            else -> {}
        }
        shouldShowProgressIndicator.value = false
    }
}

/** The country form's Next (CountrySelectionBindingImpl) launched as a coroutine body: [saveCountry]. */
class SaveCountryCoroutine(val viewModel: CountrySelectionViewModel) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** The completion argument is not used. */
    constructor(viewModel: CountrySelectionViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
        this(viewModel)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { viewModel.saveCountry() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
