/*
 * Holds the state of a roadside screen that shows the nav bar and back button but no title. It
 * keeps the current request state, the customer and vehicle ids it concerns, the chosen fuel and a
 * loading flag for the screen to observe.
 */
package app.roadside3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.roadside.RequestState
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideFuelType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagProvider

class BackNavViewModel(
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
    val state = MutableLiveData<RequestState?>(null)
    /**
     * Derived flag that is true while state holds any non-null RequestState and false again once
     * state is reset to null. Because it is a mapped LiveData, it updates only while it has an
     * observer.
     */
    val stateLiveData = state.map { it != null }

    /**
     * Both ids are lateinit: reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentCustomerId: String
    lateinit var currentVehicleId: String
    var currentState: RequestState? = null

    /** The fuel the fuel screen's form chose, null until one is tapped. */
    val fuelType = MutableLiveData<RoadsideFuelType?>(null)

    /** True while the screen waits for the request to be sent; its save button is disabled meanwhile. */
    val loading = MutableLiveData(false)

    override fun shouldShowNavBar() =
        true

    override fun shouldShowBackButton() =
        true

    override fun shouldShowNavTitle() = false
}
