/*
 * Holds the help sheet's state and one-shot events, shared between HelpFragment and
 * HelpMenuAction. Each display flag is a MutableStateFlow paired with a read-only StateFlow view
 * for the UI. The Live-suffixed events are the same objects as their writable fields, so a post by
 * a menu action reaches the fragment's observer.
 */
package app.support3

import android.content.Context
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class HelpViewModel constructor(
    val appContext: Context, dispatcherProvider: DispatcherProvider, configuration: Configuration, logoutHelper: LogoutHelper, remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository, msalRepository: MsalAuthRepository, featureFlagProvider: FeatureFlagManager
) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {

    val callOnStarEvent = SingleLiveEvent<Boolean>()
    val progressIndicatorState = MutableStateFlow(false)
    val shouldShowForgotPasswordState = MutableStateFlow(false)
    val shouldShowFeedbackMenuState = MutableStateFlow(false)
    val dialogDismissed = SingleLiveEvent<Boolean>()
    val passwordResetRequested = SingleLiveEvent<Boolean>()
    val progressIndicator = progressIndicatorState.asStateFlow()
    val shouldShowForgotPassword = shouldShowForgotPasswordState.asStateFlow()
    val shouldShowFeedbackMenu = shouldShowFeedbackMenuState.asStateFlow()
    /**
     * HelpFragment observes this with its view lifecycle, and HelpMenuAction posts true after
     * opening a report or requesting a reset.
     */
    val dialogDismissedLive: SingleLiveEvent<Boolean> = dialogDismissed
    val passwordResetRequestedLive: SingleLiveEvent<Boolean> = passwordResetRequested
    /**
     * Writes through the mutable flow, so collectors of progressIndicator see the new value.
     */
    fun setProgressIndicator(z: Boolean) {
        progressIndicatorState.value = z
    }
}
