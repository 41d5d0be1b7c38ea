package savedlocations

import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.util.FeatureFlagManager
import savedlocation.SavedLocationBaseViewModel

/**
 * The "what kind of place" step of adding a saved location: holds the request being built, which
 * the chosen type and its name are added to before the set-location step.
 */
class LocationTypeViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
) : SavedLocationBaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    var savedLocationRequest = SavedLocationRequest()

    /** The types offered, in their declared order. */
    val locationTypes: List<SavedLocationType> = SavedLocationType.values().toList()
}
