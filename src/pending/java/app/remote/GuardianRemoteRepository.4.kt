package app.remote

import app.account.AccountState
import app.repository.Error
import app.repository.Success
import app.calrania.TripLogSyncer
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.data.remote.guardian.model.UserRegistration
import com.gm.guardian.data.remote.model.DeviceOnboard
import com.gm.guardian.data.remote.model.NurseLineData
import com.gm.guardian.data.remote.model.PhoneNumber

/**
 * Every call maps Success and Error onto the Guardian response types, and error details come from
 * extractGuardianError. Calls that return a profile also save it to the AccountState cache.
 */
class GuardianRemoteRepository(
    private val accountApi: GuardianApi,
    private val channelApi: AccountApi,
    private val crmDataSource: WebSsoApi,
    private val cache: AccountState,
    private val configuration: Configuration,
    private val realtimeCache: RealtimeDataCache,
    private val logHelper: TripLogSyncer,
) : GuardianApiRepository() {

    suspend fun registerUser(userRegistration: UserRegistration): GuardianBodyResponse<*> =
        when (val response = safeApiCall(RegisterUserAction(accountApi, userRegistration))) {
            is Success -> {
                // The !! runs before saveProfile, so a Success with null data throws
                // NullPointerException out of this call and nothing is cached.
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    suspend fun onboardDevice(deviceOnboard: DeviceOnboard) =
        when (val response = safeApiCall(OnboardDeviceAction(accountApi, deviceOnboard))) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Only the status matters here. The body is dropped and the cached profile is never touched.
     */
    suspend fun verifyEmailAddress(emailAddress: EmailAddress): GuardianStatusResponse =
        when (val response = safeApiCall(ValidateEmailAddress(accountApi, emailAddress))) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Read-only: the fetched profile is returned but not cached.
     */
    suspend fun fetchById(userId: Long) =
        when (val response = safeApiCall(LoadByIdLambda(accountApi, userId))) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    suspend fun updateEmailAddress(emailAddress: EmailAddress) =
        when (val response = safeApiCall(ValidateEmailAction(accountApi, emailAddress))) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    suspend fun updatePhoneNumber(phoneNumber: PhoneNumber) =
        when (val response = safeApiCall(ForwardNumberLambda(accountApi, phoneNumber))) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    suspend fun fetchRecord(userId: Long) =
        when (val response = safeApiCall(RemoveById(accountApi, userId))) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    suspend fun validateSession() =
        when (val response = safeApiCall(ServiceRestartLambda(accountApi))) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    suspend fun clearProfileImage() =
        when (val response = safeApiCall(RefreshLambda(accountApi))) {
            is Success -> {
                // The local image is cleared only after the server call succeeds. If no profile is
                // cached, nothing is saved, but the result is still Success.
                cache.getProfile()?.apply {
                    imageUrl = null
                    cache.saveProfile(this)
                }
                GuardianStatusResponse.Success
            }
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Unlike the other body calls, data is passed on without !!, so a Success with null data gives
     * Success(null) instead of throwing.
     */
    suspend fun submitNurseLineData(nurseLineData: NurseLineData) =
        when (val response = safeApiCall(SaveNurseLineLambda(accountApi, nurseLineData))) {
            is Success -> GuardianBodyResponse.Success(response.data)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    suspend fun logEvent(guardianLogEvent: GuardianLogEvent) {
        // The event is stored through the syncer before submitLogs runs, so the submit sees this
        // entry among the pending logs.
        logHelper.saveInfoLogRequest(InfoLogRequest().guardianLog(guardianLogEvent))
        submitLogs(false)
    }

    suspend fun resetProfileImageForRange(startDate: Long, endDate: Long) =
        when (val response = safeApiCall(LoadRangeLambda(accountApi, startDate, endDate))) {
            is Success -> {
                // Same rule as clearProfileImage: the cached imageUrl is nulled only on success,
                // and a missing cached profile still returns Success.
                cache.getProfile()?.apply {
                    imageUrl = null
                    cache.saveProfile(this)
                }
                GuardianStatusResponse.Success
            }
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }
}
