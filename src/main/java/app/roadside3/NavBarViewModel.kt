/*
 * A roadside screen model with three event channels and three nullable slots, for two ids and a
 * request state, all starting as null. It shows the nav bar and back button and hides the title.
 */
package app.roadside3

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

class NavBarViewModel(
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
    val primaryEvents = SingleLiveEvent<Any>()
    @JvmField
    val secondaryEvents = SingleLiveEvent<Any>()
    @JvmField
    val tertiaryEvents = SingleLiveEvent<Any>()
    /**
     * Nothing in this class assigns these slots; callers set and read them directly.
     */
    var firstId: String? = null
    var secondId: String? = null
    var profile: RequestState? = null

    override fun shouldShowNavBar() =
        true

    override fun shouldShowBackButton() =
        true

    override fun shouldShowNavTitle() = false
}
