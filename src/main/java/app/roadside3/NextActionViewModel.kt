/*
 * Decides which action button a roadside screen shows from four nullable flags. Callers set the
 * flags and then call updateNextAction, which writes the result to actionState. Setting a flag on
 * its own changes nothing on screen.
 */
package app.roadside3

import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.roadside.RequestState
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagProvider

class NextActionViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagProvider,
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider,
) {
    val nextActionEvents = SingleLiveEvent<Any>()
    /**
     * Each of these alias properties refers to the same object as the field above it, not to a
     * separate instance.
     */
    val nextActionLiveData = nextActionEvents

    @JvmField
    val callAdvisorEvents = SingleLiveEvent<Any>()
    val callAdvisorLiveData = callAdvisorEvents

    /**
     * Holds NONE until updateNextAction first runs.
     */
    val actionState = MutableLiveData(RoadsideActionButton.NONE)
    val actionStateLiveData = actionState

    var profile: RequestState? = null
    lateinit var pendingRequestId: String
    lateinit var pendingVehicleId: String

    @JvmField
    var isEligibleForAdvisor: Boolean? = null
    @JvmField
    var isAdvisorReady: Boolean? = null
    @JvmField
    var isNextEnabled: Boolean? = null
    @JvmField
    var isConsentGiven: Boolean? = null

    /**
     * Checks the rules in order, and the first match wins; a null flag counts as false. Example:
     * consent true, next false and advisor ready true gives CALL_ADVISOR. Consent null with
     * eligible true also gives CALL_ADVISOR. Consent true with next true gives NEXT, whatever the
     * advisor flags say.
     */
    fun updateNextAction() {
        if (isConsentGiven == true && isNextEnabled == true) {
            actionState.value = RoadsideActionButton.NEXT
        } else if (isConsentGiven == true && isAdvisorReady == true) {
            actionState.value = RoadsideActionButton.CALL_ADVISOR
        } else if (isEligibleForAdvisor == true) {
            actionState.value = RoadsideActionButton.CALL_ADVISOR
        } else {
            actionState.value = RoadsideActionButton.NONE
        }
    }

    override fun shouldShowNavBar() =
        true

    override fun shouldShowBackButton() =
        true

    override fun shouldShowNavTitle() = false
}
