/*
 * Holds the onboarding pager's five cards as LiveData, with each card built from string resource
 * ids. It also exposes the account repository's auth session and forwards every dependency to
 * BaseViewModel. trackEvent reports a screen state name to MobileCore with no extra data. No
 * method changes the card list, so observers see the same five cards unless outside code posts a
 * new value.
 */
package onboarding

import com.adobe.marketing.mobile.MobileCore
import androidx.lifecycle.MutableLiveData
import auth.AuthSession
import app.review.BaseViewModel
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider
import com.onstar.guardian.R
import app.remote.GuardianRemoteRepository as CustomerRepository
import app.auth3.MsalAuthRepository

/**
 * Dependencies go to BaseViewModel by position, in an order unlike this constructor's own list, so
 * editing either list must keep the positions matched.
 */
class OnboardingViewModel(
    dispatcherProvider: DispatcherProvider,
    accountRepository: AccountRepository,
    customerRepository: CustomerRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagProvider,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider,
) {
    /**
     * The list order is the card order. Each card gives its two headings and its body, in that
     * order.
     */
    val onboardingCards = MutableLiveData(
        listOf(
            HorizontalPagerContent(R.string.onboarding_card1_heading1, R.string.onboarding_card1_heading2, R.string.onboarding_card1_body),
            HorizontalPagerContent(R.string.onboarding_card2_heading1, R.string.onboarding_card2_heading2, R.string.onboarding_card2_body),
            HorizontalPagerContent(R.string.onboarding_card3_heading1, R.string.onboarding_card3_heading2, R.string.onboarding_card3_body),
            HorizontalPagerContent(R.string.onboarding_card4_heading1, R.string.onboarding_card4_heading2, R.string.onboarding_card4_body),
            HorizontalPagerContent(R.string.onboarding_card5_heading1, R.string.onboarding_card5_heading2, R.string.onboarding_card5_body)
        )
    )
    /**
     * The value is read once, at construction. If accountRepository later hands out a different
     * authManager, this property does not follow it.
     */
    val authManager: AuthSession = accountRepository.authManager

    /** Tracks an onboarding screen state under [name]. */
    fun trackEvent(name: String) = MobileCore.trackState(name, null)
}
