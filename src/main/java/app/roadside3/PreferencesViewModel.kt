/*
 * Backs the select-service screen: onServiceTypeClicked turns a tapped service into navigation to
 * that service's own screen. Two event sources carry screen events and dialogs to observers. The
 * screen reports its own back-tap analytics event and shows the nav bar without a title.
 */
package app.roadside3

import com.onstar.guardian.R
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.roadside.RequestState
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagProvider

class PreferencesViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    preferencesHelper: PreferencesHelper,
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
    var profile: RequestState? = null
    /**
     * Exposes the injected preferences helper to the screen as a property.
     */
    val preferences = preferencesHelper

    val eventsLiveData = SingleLiveEvent<ServiceTypeEvent>()
    /**
     * Refers to the same object as eventsLiveData under a second name.
     */
    val eventSource = eventsLiveData
    /** The service dialog a tapped service opens instead of its request screen. */
    val dialogEvent = SingleLiveEvent<RoadsideDialog>()

    /**
     * Overrides the base back-tap event so that this screen reports its own constant.
     */
    override fun adobeEventActionBackButton() =
        GuardianAdobeEvents.OG_SELECT_SERVICE_TAP_BACK_ACTION_ADOBE

    override fun shouldShowNavBar() =
        true

    override fun shouldShowNavTitle() = false

    /** A tapped service opens its own request screen. */
    fun onServiceTypeClicked(serviceInfo: RoadsideServiceInfo) {
        // Four service types map to one action each: TIRE to tire change, FUEL to fuel, LOCKOUT to
        // lockout and BATTERY to jump start. Any other type falls to else, and the tap is ignored,
        // with no navigation and no event.
        when (serviceInfo.type) {
            RoadsideServiceType.TIRE -> navigate(R.id.action_selectService_to_tireChange)
            RoadsideServiceType.FUEL -> navigate(R.id.action_selectService_to_fuel)
            RoadsideServiceType.LOCKOUT -> navigate(R.id.action_selectService_to_lockout)
            RoadsideServiceType.BATTERY -> navigate(R.id.action_selectService_to_jumpStart)
            else -> Unit
        }
    }

    /** What the select-service screen is told to do. */
    enum class ServiceTypeEvent { FINISH }
}
