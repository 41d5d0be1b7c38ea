package app.remote

import app.account.AccountState
import app.repository.ApiResult
import app.calrania.TripLogSyncer
import adviser.RemoteConfigStorage
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.LogSuccess
import com.gm.guardian.data.remote.guardian.model.Logs
import com.gm.guardian.data.remote.guardian.model.PasswordResetConfirmReq
import com.gm.guardian.data.remote.guardian.model.PasswordResetResetReq
import com.gm.guardian.data.remote.guardian.model.order.Order
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.data.remote.guardian.model.isEmpty
import com.gm.guardian.data.remote.model.LegalAcceptance
import com.gm.guardian.data.remote.model.LegalAcceptanceResponse
import com.gm.guardian.data.remote.model.LegalAcceptances
import com.gm.guardian.data.remote.model.toLegalAcceptance
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.Clock
import v30.j0_2

/**
 * Repository for remote requests to the Guardian API.
 */
class GuardianRemoteRepository(
    val accountApi: GuardianApi,
    val channelApi: AccountApi,
    val crmDataSource: WebSsoApi,
    val cache: AccountState,
    val configuration: Configuration,
    val realtimeCache: RealtimeDataCache,
    val preferenceStore: RemoteConfigStorage,
    val connectivity: AppBackgroundChecker,
    val logHelper: TripLogSyncer,
    val clock: Clock
) : GuardianApiRepository() {

    suspend fun resetPasswordConfirm(
        req: PasswordResetConfirmReq
    ): GuardianStatusResponse {
        val result = safeApiCall {
            crmDataSource.resetPasswordConfirm(req)
        }
        return when (result) {
            is ApiResult.Success -> GuardianStatusResponse.Success
            is ApiResult.Error -> GuardianStatusResponse.Error(result.exception.extractGuardianError())
        }
    }

    suspend fun resetPassword(req: PasswordResetResetReq): GuardianBodyResponse<ResetPasswordResponse> {
        val result = safeApiCall {
            crmDataSource.resetPassword(req)
        }
        // A success with a null body throws at the non-null assertion instead of returning an
        // error.
        return when (result) {
            is ApiResult.Success -> GuardianBodyResponse.Success(result.data!!)
            is ApiResult.Error -> GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }

    suspend fun getLogsSince(id: Long): GuardianBodyResponse<Logs> {
        val result = safeApiCall {
            accountApi.getMessages(
                after = id
            )
        }
        // Every failure is mapped through extractGuardianError, so callers get a Guardian error
        // rather than the raw exception.
        return when (result) {
            is ApiResult.Success -> GuardianBodyResponse.Success(result.data!!)
            is ApiResult.Error -> {
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

    suspend fun submitLogs(syncOnError: Boolean): GuardianStatusResponse {
        // Without an encryption key in the channel info, nothing is collected, sent or synced, and
        // the call still reports success.
        if (cache.getChannelInfo()?.encryptionKey == null) {
            return GuardianStatusResponse.Success
        }
        val logRequest = logHelper.collectLogs()
        // An empty batch counts as success; a sync is started only when syncOnError is set.
        if (logRequest.isEmpty()) {
            if (syncOnError) {
                logHelper.launchSync()
            }
            return GuardianStatusResponse.Success
        }
        //logs present
        val result = safeApiCall {
            accountApi.sendMessages(logRequest)
        }
        return when(result) {
            is ApiResult.Success -> {
                // The marker is stored only after the server accepts the batch, and before the
                // sync starts, so a failed send never updates it.
                val succ = LogSuccess()
                cache.localCache.set(RetainableKey.LOGS_SUBMITTED_DATE, succ)
                // After a successful send, a sync is always started, whatever syncOnError says.
                logHelper.launchSync()
                GuardianStatusResponse.Success
            }
            is ApiResult.Error -> {
                // A failed send starts a sync only when syncOnError is set; the error is returned
                // either way.
                if (syncOnError) {
                    logHelper.launchSync()
                }
                GuardianStatusResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

    suspend fun placeOrder(order: Order): GuardianBodyResponse<Order> {
        val result = safeApiCall {
            channelApi.submitOrder(order)
        }
        // The response body is passed on without a non-null assertion, unlike the other calls
        // here.
        return when (result) {
            is ApiResult.Success -> GuardianBodyResponse.Success(result.data)
            is ApiResult.Error ->
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }

    suspend fun updateVehicle(vehicle: Vehicle): GuardianBodyResponse<Vehicle> {
        val result = safeApiCall {
            channelApi.saveVehicle(vehicle)
        }
        return when (result) {
            is ApiResult.Success -> GuardianBodyResponse.Success(result.data!!)
            is ApiResult.Error -> GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }

    suspend fun sendLocation(
        latitude: Double,
        longitude: Double,
        details: Long
    ): GuardianBodyResponse<RoadsideSessionResponse> {
        val result = safeApiCall {
            // The details argument is sent as the user id of the roadside session.
            accountApi.createRoadsideSession(
                userid = details,
                lat = latitude,
                lon = longitude
            )
        }
        return when (result) {
            is ApiResult.Success -> GuardianBodyResponse.Success(result.data!!)
            is ApiResult.Error -> {
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

    suspend fun submitLegalAcceptance(acceptance: LegalAcceptance): GuardianBodyResponse<LegalAcceptanceResponse> {
        val result = safeApiCall {
            channelApi.acceptLegal(acceptance)
        }
        return when (result) {
            is ApiResult.Success -> {
                // The body is asserted non-null here, so a success without a body throws rather
                // than becoming an error response.
                val newAcceptance = result.data!!
                val existing = cache.getLegalAcceptances()
                // Only a cached acceptance list is extended; without one, a single-entry list
                // replaces the slot.
                if (existing != null) {
                    // new acceptance first, followed by the cached ones
                    val updatedAcceptanceList = j0_2.Z(
                        newAcceptance.toLegalAcceptance(),
                        existing.acceptances
                    )
                    // The cache is written before the success is returned, so callers reading the
                    // cache afterwards see the new acceptance.
                    cache.localCache.set(
                        RetainableKey.LEGAL_ACCEPTANCES,
                        LegalAcceptances(updatedAcceptanceList)
                    )
                } else { //no acceptances cached yet
                    cache.localCache.set(
                        RetainableKey.LEGAL_ACCEPTANCES,
                        LegalAcceptances(
                            listOf(
                                newAcceptance.toLegalAcceptance()
                            )
                        )
                    )
                }
                // The server's response is returned, not the converted entry stored in the cache.
                GuardianBodyResponse.Success(result.data)
            }
            is ApiResult.Error -> {
                val ex = result.exception.extractGuardianError()
                if (ex.type().canHandleError()) {
                    GuardianBodyResponse.Error(ex)
                } else {
                    GuardianBodyResponse.Error(ex)
                }
            }
        }
    }

    /**
     * @param userid the id of the user
     * @param location the location to be saved
     */
    suspend fun updateSavedLocation(userid: Long, location: SavedLocationRequest): GuardianBodyResponse<SavedLocationResponse> {
        val result = safeApiCall {
            accountApi.updateSavedLocation(userid, location)
        }
        return when (result) {
            is ApiResult.Success -> GuardianBodyResponse.Success(result.data!!)
            is ApiResult.Error -> {
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

}
