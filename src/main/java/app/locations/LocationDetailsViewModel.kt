/*
 * Drives the saved-location details screen by holding bindable save, delete and loading state and
 * sending create, update and alert requests for the cached group. Create and update both post a
 * progress flag before calling the repository. On success they either pass changed alerts to
 * updateAlerts or navigate at once. On error they post the error type and hide progress. The
 * binding-facing fields below are the same objects as the state fields, and savedLocationRequest
 * must be assigned before any save call.
 */
package app.locations

import android.content.Context

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import app.logging2.AdviserOrigin
import app.logging2.Scrutinizer
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import app.auth3.MsalAuthRepository

import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasAlertDataChanged
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasSavedLocationDataChanged
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.onstar.guardian.R

import savedlocation.SavedLocationBaseViewModel

class LocationDetailsViewModel(
    val context: Context,
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager,
    private val distanceUtil: LocalizedDateTimeHelper,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
    val scrutinizer: Scrutinizer,
) : SavedLocationBaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {

    @JvmField
    val errorState = ObservableField<String>()
    val saveState = ObservableField<String>()
    val booleanState = MutableLiveData(false)

    val isSaveEnabled = ObservableBoolean(false)
    val isDeleteEnabled = ObservableBoolean(false)
    val isLoading = ObservableBoolean(false)

    /** The details binding's names: the delete and save buttons, the save label, the geofence line, whether the name can be edited, and a delete tap. */
    @JvmField
    val deleteVisible: ObservableBoolean = isDeleteEnabled
    /**
     * Each of these binding names holds the same instance as the field it is assigned from, not a
     * copy, so a write through either name reaches the same observable.
     */
    @JvmField
    val saveEnabled: ObservableBoolean = isSaveEnabled
    @JvmField
    val saveButtonText: ObservableField<String> = saveState
    @JvmField
    val inputText: ObservableField<String> = errorState
    /**
     * Because editMode is the very object isLoading holds, setting isLoading to true also makes
     * editMode true for the binding.
     */
    @JvmField
    val editMode: ObservableBoolean = isLoading
    @JvmField
    val deleteRequested: MutableLiveData<Boolean> = booleanState

    /**
     * Has no backing state of its own; it reads and writes navigationExtra, which
     * navigateAfterSave consults through this property.
     */
    var openedFromHome: Boolean
        get() = navigationExtra
        set(value) {
            navigationExtra = value
        }

    /** Where the details screen was opened from (true: home), handed on when it opens the set-location screen. */
    @JvmField
    var navigationExtra: Boolean = false
    /**
     * Read by createSavedLocation and updateSavedLocation; calling either before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var savedLocationRequest: SavedLocationRequest
    /**
     * The `!!` makes construction throw NullPointerException when the repository cache holds no
     * profile.
     */
    val originalLocation: UserProfile = customerRepository.cache.profile!!
    /**
     * Nullable, so every request method checks it first and posts GENERAL instead of calling the
     * repository.
     */
    @JvmField
    val group: Group? = customerRepository.cache.group

    var isFirstLoad = true

    companion object {
        /**
         * True when either check reports a change; for example, an unchanged location whose alerts
         * changed still returns true.
         */
        fun hasLocationChanged(request: SavedLocationRequest): Boolean {
            return request.hasAlertDataChanged() || request.hasSavedLocationDataChanged()
        }
    }

    override fun shouldShowBackButton() = true
    override fun shouldShowNavBar() = true
    override fun shouldShowNavTitle() = false

    internal suspend fun createSavedLocation() {
        if (group == null) {
            apiError.postValue(GuardianErrorType.GENERAL)
            return
        }
        // Progress is hidden here only on error, since on success the screen navigates away or
        // updateAlerts takes over.
        shouldShowProgressIndicator.postValue(true)
        when (val response = customerRepository.updateSavedLocation(group.id, savedLocationRequest)) {
            is GuardianBodyResponse.Success -> {
                scrutinizer.sendEvent(AdviserOrigin.SAVED_LOC_CREATE_SUCCESS, details = listOf(response.data.id.toString()))
                // Stored on the request before the alert check on the next line runs.
                savedLocationRequest.originalSavedLocation = response.data
                if (savedLocationRequest.hasAlertDataChanged()) {
                    // Carry the requested alert toggles over to the alerts returned by the server
                    val alerts = response.data.alerts.onEach { receivedAlert ->
                        savedLocationRequest.alerts.find { it.memberUserGuid == receivedAlert.memberUserGuid }?.apply {
                            receivedAlert.arrivalEnabled = arrivalEnabled
                            receivedAlert.departureEnabled = departureEnabled
                        }
                    }
                    // Progress stays shown, and updateAlerts posts true again before its own
                    // request.
                    updateAlerts(alerts, response.data.id)
                } else {
                    navigateAfterSave()
                }
            }
            is GuardianBodyResponse.Error -> {
                apiError.postValue(response.apiError.type())
                shouldShowProgressIndicator.postValue(false)
                scrutinizer.sendEvent(AdviserOrigin.SAVED_LOC_CREATE_FAIL, details = mutableListOf(response.apiError.code.toString(), response.apiError.message))
            }
        }
    }

    internal suspend fun updateSavedLocation() {
        // A request without an id has nothing to update, so it is reported as GENERAL without a
        // call.
        if (group == null || savedLocationRequest.id == null) {
            apiError.postValue(GuardianErrorType.GENERAL)
            return
        }
        shouldShowProgressIndicator.postValue(true)
        when (val response = customerRepository.updateSavedLocationWithId(group.id, savedLocationRequest.id!!, savedLocationRequest)) {
            is GuardianBodyResponse.Success -> {
                scrutinizer.sendEvent(AdviserOrigin.SAVED_LOC_UPDATE_SUCCESS, details = listOf(response.data.id.toString()))
                if (savedLocationRequest.hasAlertDataChanged()) {
                    // Unlike createSavedLocation, this sends the request's own alerts as they are
                    // instead of merging them into the server's returned alerts.
                    updateAlerts(savedLocationRequest.alerts, response.data.id)
                } else {
                    navigateAfterSave()
                }
            }
            is GuardianBodyResponse.Error -> {
                // The failure event lists the location id first, then the error code and message.
                scrutinizer.sendEvent(AdviserOrigin.SAVED_LOC_UPDATE_FAIL, details = mutableListOf(savedLocationRequest.id.toString(), response.apiError.code.toString(), response.apiError.message))
                apiError.postValue(response.apiError.type())
                shouldShowProgressIndicator.postValue(false)
            }
        }
    }

    /**
     * Removal is handed to RemoveSavedLocationCoroutine, built with this view model and invoked at
     * once.
     */
    internal suspend fun removeSavedLocation() = RemoveSavedLocationCoroutine(this)()

    /**
     * For example, openedFromHome true goes to home, while false returns to the saved-locations
     * list.
     */
    fun navigateAfterSave() {
        navigate(
            if (openedFromHome) {
                R.id.action_locationDetails_to_home
            } else {
                R.id.action_locationDetails_to_savedLocations
            }
        )
    }

    /**
     * The final step of both save paths. Success only navigates and leaves progress shown. Failure
     * posts the error and hides progress, and no analytics event is sent either way.
     */
    internal suspend fun updateAlerts(alerts: List<SavedLocationAlert>, locationId: Long?) {
        if (group == null || locationId == null) {
            apiError.postValue(GuardianErrorType.GENERAL)
            return
        }
        shouldShowProgressIndicator.postValue(true)
        when (val response = customerRepository.updateLocationAlerts(group.id, locationId, alerts)) {
            is GuardianBodyResponse.Success -> {
                navigateAfterSave()
            }
            is GuardianBodyResponse.Error -> {
                apiError.postValue(response.apiError.type())
                shouldShowProgressIndicator.postValue(false)
            }
        }
    }

}
