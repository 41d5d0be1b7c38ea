package app.remote

import app.account.AccountState
import app.repository.Error
import app.repository.Success
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.data.remote.guardian.model.DeviceDetails
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.InstabugModel
import com.gm.guardian.data.remote.guardian.model.crm.UserAlertAction
import com.gm.guardian.data.remote.guardian.model.crm.UserNotificationAction
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshot
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationTransitionEvent

/**
 * Wraps every call in safeApiCall and maps the outcome to a Guardian response. Failures are turned
 * into a Guardian error through extractGuardianError. Status-only methods drop any success body.
 */
class GuardianRemoteRepository(
    private val accountApi: GuardianApi,
    private val channelApi: AccountApi,
    private val crmDataSource: WebSsoApi,
    private val cache: AccountState,
    private val configuration: Configuration
) : GuardianApiRepository() {

    /**
     * Only whether the call succeeded matters; any response data is discarded.
     */
    override suspend fun postNotificationAction(action: UserNotificationAction): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.postNotificationAction(action) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    /**
     * The API takes the event first and the ids after it, unlike this method's parameter order.
     */
    override suspend fun postSavedLocationTransition(
        userId: Long,
        locationId: Long,
        action: SavedLocationTransitionEvent
    ): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.postSavedLocationTransition(action, userId, locationId) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    override suspend fun postUserAlertAction(action: UserAlertAction): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.postUserAlertAction(action) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    override suspend fun updateLocationLabel(id: Long, label: String) =
        when (val response = safeApiCall { accountApi.updateLocationLabel(id, label) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    override suspend fun postInstabugModel(): GuardianStatusResponse {
        // A new model is built on each call and sent through crmDataSource, not accountApi.
        val model = InstabugModel()
        return when (val response = safeApiCall { crmDataSource.postInstabugModel(model) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    override suspend fun removeSavedLocation(id: Long): GuardianStatusResponse {
        return when (val response = safeApiCall { accountApi.removeSavedLocation(id) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    override suspend fun fetchUserProfile(env: String): GuardianBodyResponse<*> {
        return when (val response = safeApiCall {
            accountApi.fetchUserProfile(env)
        }
        ) {
            is Success -> {
                // A Success must carry data here, or the non-null assertion throws. The profile is
                // cached before it is returned, so readers of cache already see it when the caller
                // gets the result.
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(body = response.data)
            }
            is Error -> {
                GuardianBodyResponse.Error(error = response.exception.extractGuardianError())
            }
        }
    }

    override suspend fun updateAddress(address: Address): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.updateAddress(address) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    override suspend fun updateDeviceDetails(deviceDetails: DeviceDetails): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.updateDeviceDetails(deviceDetails) }) {
            is Success -> {
                // The returned data is stored through saveProfile, the same as in
                // fetchUserProfile, so the cached profile follows this update.
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> {
                GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    override suspend fun fetchRoadsideSession(): GuardianBodyResponse<*> {
        return when (val response = safeApiCall {
            accountApi.activateSession()
        }) {
            is Success -> {
                //always pick first from the list
                val session = response.data?.firstOrNull()
                // A null or empty list still yields Success, with a null body rather than an
                // Error.
                GuardianBodyResponse.Success(session)
            }
            is Error -> {
                GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    override suspend fun uploadDeviceSnapshot(deviceSnapshot: DeviceSnapshot) : GuardianBodyResponse<*> =
        when (val response = safeApiCall { accountApi.sendDeviceSnapshot(deviceSnapshot) }) {
            is Success -> {
                // A Success with null data throws here instead of becoming an Error.
                GuardianBodyResponse.Success(response.data!!)
            }
            is Error -> {
                GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }

    override suspend fun fetchGuardianData() : GuardianBodyResponse<*> =
        when (val response = safeApiCall {
            accountApi.loadAllGuardian()
        }) {
            is Success -> {
                // As with the snapshot upload, a Success must carry data or the assertion throws.
                GuardianBodyResponse.Success(body = response.data!!)
            }
            is Error -> {
                GuardianBodyResponse.Error(error = response.exception.extractGuardianError())
            }
        }

}
