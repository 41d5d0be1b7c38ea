/*
 * Loads the saved locations of the cached group for a list screen and keeps them in sync with
 * later changes. At construction it reads the group and the user id from the repository cache.
 * When both exist it launches a fetch; otherwise it posts a general error. Fetch results and relay
 * change notifications both feed savedLocationsLiveData, sorted by name, and both set isEmpty and
 * hasContent. The relay listener is added in init and removed in onCleared, so the view model
 * keeps receiving changes until it is cleared.
 */
package location.saved

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SavedLocationChangeRelay
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.util.FeatureFlagManager
import com.microsoft.identity.common.internal.commands.a_2
import app.review.DispatcherProvider
import kotlinx.coroutines.launch
import app.logging2.Scrutinizer
import app.logging2.AdviserOrigin
import app.remote.GuardianRemoteRepository
import savedlocation.SavedLocationBaseViewModel
import java.util.UUID

class SavedLocationsViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager,
    val savedLocationChangeRelay: SavedLocationChangeRelay,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
    val scrutinizer: Scrutinizer
) : SavedLocationBaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider,
), SavedLocationChangeRelay.OnSavedLocationChangeListener {

    /**
     * Both flags are false while loading and after an error, and after a result at most one of
     * them is true.
     */
    @JvmField
    val isEmpty = ObservableBoolean(false)
    @JvmField
    val hasContent = ObservableBoolean(false)
    val savedLocationsLiveData = MutableLiveData<List<SavedLocation>>()

    /**
     * These are read once at construction, so later cache updates do not change them.
     */
    val group: Group? = customerRepository.cache.group
    val userGuid: String? = customerRepository.cache.userProfile?.guid

    init {
        isEmpty.set(false)
        hasContent.set(false)

        if (group != null && userGuid != null) {
            scope.launch {
                loadSavedLocations()
            }
        } else {
            apiError.postValue(GuardianErrorType.GENERAL)
        }
        savedLocationChangeRelay.addListener(this)
    }

    private suspend fun loadSavedLocations() {
        // Correlation id shared by all scrutinizer events of this retrieval
        val uid = UUID.randomUUID().toString()
        scrutinizer.launchEvent(AdviserOrigin.SAVED_LOC_RETRIEVAL_INIT, uid)

        shouldShowProgressIndicator.postValue(true)

        // group is non-null here when this is called from init, which checks it first.
        val groupId = group!!.id
        val response = customerRepository.fetchSavedLocations(groupId)
        // The indicator is cleared before the result is inspected, so it hides on both success and
        // error.
        shouldShowProgressIndicator.postValue(false)

        if (response is GuardianBodyResponse.Success) {
            val locations = response.data

            // The success event is logged before the emptiness check, so an empty result still
            // reports success, for example with the count "0".
            scrutinizer.launchEvent(AdviserOrigin.SAVED_LOC_RETRIEVAL_SUCCESS, uid, listOf(response.data.size.toString()))

            if (!locations.isNullOrEmpty()) {
                // The sorted copy goes to the UI, while the per-location events below follow the
                // order in which the locations were returned.
                val sorted = locations.sortedBy { it.name }

                isEmpty.set(false)
                hasContent.set(true)
                savedLocationsLiveData.postValue(sorted)

                locations.forEach {
                    scrutinizer.launchEvent(AdviserOrigin.SAVED_LOC_RETRIEVAL_LOC, uid, listOf(it.id.toString()))
                }
            } else {
                isEmpty.set(true)
                hasContent.set(false)
            }
        } else if (response is GuardianBodyResponse.Error) {
            // Neither flag is set on error, so both the empty state and the list stay hidden.
            isEmpty.set(false)
            hasContent.set(false)
            a_2.s(response, apiError)

            scrutinizer.launchEvent(AdviserOrigin.SAVED_LOC_RETRIEVAL_FAIL, uid, listOf(response.apiError.code.toString(), response.apiError.message))
        }
    }

    override fun onCleared() {
        savedLocationChangeRelay.removeListener(this)

        super.onCleared()
    }

    override fun onSavedLocationChange() {
        // Reads the cache instead of fetching again. A null list leaves the flags and the LiveData
        // as they were.
        val savedLocations = customerRepository.cache.savedLocations
        val locations = savedLocations?.savedLocations

        if (locations != null) {
            if (locations.isNotEmpty()) {
                isEmpty.set(false)
                hasContent.set(true)
                savedLocationsLiveData.postValue(locations.sortedBy { it.name })
            } else {
                isEmpty.set(true)
                hasContent.set(false)
            }
        }
    }

    /**
     * Navigation settings for the frame: the back button and the nav bar are shown, and the title
     * is hidden.
     */
    override fun shouldShowBackButton() = true

    override fun shouldShowNavBar() = true

    override fun shouldShowNavTitle() = false

    companion object {
        /** The static form the saved-locations frame resumes through. */
        @JvmStatic
        suspend fun loadSavedLocations(viewModel: SavedLocationsViewModel) = viewModel.loadSavedLocations()
    }
}
