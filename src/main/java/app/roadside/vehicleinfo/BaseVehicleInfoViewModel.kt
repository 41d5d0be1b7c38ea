/*
 * A view model for the vehicle-info screen that holds a cached selection string and a navigation
 * event stream. It sets the shared screen chrome: nav bar shown, no title, no back button.
 */
package app.roadside.vehicleinfo

import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager

class BaseVehicleInfoViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {
    /**
     * Null until set; roadsideWebURL then reads it as an empty string.
     */
    var cachedSelection: String? = null
    /** The binding's name for the cached selection: the roadside web address, "ROADSIDE_NATIVE" or empty. */
    val roadsideWebURL: String get() = cachedSelection.orEmpty()
    val navigationEvents = SingleLiveEvent<Any>()
    /**
     * The same SingleLiveEvent instance as navigationEvents, exposed under a second name for
     * observers.
     */
    val observableNavigationEvents = navigationEvents

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun shouldShowBackButton(): Boolean {
        return false
    }
}
