/*
 * Holds the state for the legal terms screen. It passes every dependency to BaseViewModel
 * unchanged and adds two one-shot events for the screen to observe. Its overrides choose the
 * back-button analytics event and show the nav bar without a title.
 */
package app.settings

import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager

class LegalTermsViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager

    ): BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider) {

    /**
     * A SingleLiveEvent carrying the screen's next navigation state.
     */
    val legalTermsState: SingleLiveEvent<LegalTermsNavState> = SingleLiveEvent()

    /** Set by the acknowledgements button; the screen then opens the licences list. */
    val showAcknowledgements = SingleLiveEvent<Boolean>()

    /**
     * Names the legal-terms back-tap event, so this screen's back press is reported under its own
     * action.
     */
    override fun adobeEventActionBackButton(): GuardianAdobeEvents =
        GuardianAdobeEvents.OG_LEGAL_TERMS_TAP_BACK_ACTION_ADOBE

    override fun shouldShowNavBar(): Boolean = true

    /**
     * Paired with shouldShowNavBar returning true, so the bar appears with no title text.
     */
    override fun shouldShowNavTitle(): Boolean = false

}
