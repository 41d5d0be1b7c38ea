package app.remote

import app.account.AccountState
import app.logging2.Scrutinizer
import app.repository.Error
import app.repository.Success
import app.calrania.TripLogSyncer
import adviser.RemoteConfigStorage
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.Entitlements
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.PasswordResetVerifyReq
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.data.remote.model.VerificationCode
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.Clock
import com.gm.guardian.util.FeatureFlagManager
import com.squareup.moshi.Moshi

class GuardianRemoteRepository(
    private val logHelper: TripLogSyncer,
    private val configuration: Configuration,
    private val realtimeDataCache: RealtimeDataCache,
    private val userDataManager: AccountState,
    private val guardianApiService: GuardianApi,
    private val registrationService: AccountApi,
    private val ssoService: WebSsoApi,
    private val remoteConfigStorage: RemoteConfigStorage,
    scrutinizer: Scrutinizer,
    private val appStateChecker: AppBackgroundChecker,
    private val clock: Clock,
    featureFlagProvider: FeatureFlagManager,
    moshi: Moshi
) : GuardianApiRepository(moshi) {

    suspend fun getGroup(
        forceRefresh: Boolean, retryIndex: Int
    ): GuardianBodyResponse<Group?> {
        // Reuse the cached group when the app state allows it and no refresh is forced
        val cachedGroup = userDataManager.group
        // In the foreground the network is always called, even when a cached group exists.
        if (appStateChecker.isInBackground() && cachedGroup != null && !forceRefresh) {
            return GuardianBodyResponse.Success(cachedGroup)
        }
        // retryIndex counts total attempts: 3 allows up to three calls, while 1, 0 or a negative
        // value allows only one. When every attempt fails, a previously cached group is still
        // returned as Success, and an error is returned only if nothing was cached.
        return when (val a = safeApiCall { guardianApiService.getGroup() }) {
            is Success -> {
                // Only the first group is used. An empty or null list gives Success(null) and
                // leaves both the saved group and the realtime cache untouched.
                val group = a.data?.firstOrNull()
                group?.run {
                    userDataManager.saveGroup(this)
                    // Realtime entries are kept only for current members, so data for users who
                    // left the group is dropped.
                    realtimeDataCache.retainOnly(members.map { it.userGuid })
                }
                GuardianBodyResponse.Success(group)
            }

            is Error -> when (retryIndex - 1 > 0) {
                true -> getGroup(forceRefresh, retryIndex - 1)

                else -> when (cachedGroup) {
                    null -> GuardianBodyResponse.Error(a.exception.extractGuardianError())
                    else -> GuardianBodyResponse.Success(cachedGroup)
                }
            }
        }
    }

    /**
     * Same counting as getGroup: retryIndex is the total number of attempts, and there is no
     * cached fallback.
     */
    suspend fun fetchWithRetry(retryIndex: Int): GuardianBodyResponse<Profile?> {
        return when (val r = safeApiCall { guardianApiService.refreshAll() }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> when (retryIndex - 1 > 0) {
                true -> return fetchWithRetry(retryIndex - 1)
                else -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
            }
        }
    }

    suspend fun verifyPhoneCode(code: VerificationCode): GuardianStatusResponse {
        return when (val r = safeApiCall {
            guardianApiService.sendCode(code)
        }) {
            is Success -> {
                // The phone-verified flag is persisted only if a local profile is loaded; without
                // one, Success is still returned.
                userDataManager.profile?.let {
                    it.isPhoneVerified = true
                    userDataManager.saveProfile(it)
                }
                GuardianStatusResponse.Success
            }

            is Error -> {
                GuardianStatusResponse.Error(r.exception.extractGuardianError())
            }
        }
    }

    suspend fun getEntitlements(): GuardianBodyResponse<List<String?>?> {
        val entitlements =
            (userDataManager.cache.get(RetainableKey.ENTITLEMENTS) as? Entitlements)?.entitlements
        // In the background, any cached entitlements are returned without a network call.
        if (appStateChecker.isInBackground() && entitlements != null) {
            return GuardianBodyResponse.Success(entitlements)
        }
        return when (val r = safeApiCall { guardianApiService.fetchEntitlements() }) {
            is Success -> {
                // The cache is updated before returning, so a later failed fetch can fall back to
                // this list.
                userDataManager.cache.set(RetainableKey.ENTITLEMENTS, Entitlements(r.data!!))
                GuardianBodyResponse.Success(r.data)
            }

            is Error -> {
                val guardianError = r.exception.extractGuardianError()
                // Errors that canHandleError() accepts are always returned so the caller can act
                // on them, even when cached entitlements exist. Other errors fall back to the
                // cached list if there is one.
                when {
                    guardianError.type().canHandleError() -> GuardianBodyResponse.Error(guardianError)
                    entitlements != null -> GuardianBodyResponse.Success(entitlements)
                    else -> GuardianBodyResponse.Error(guardianError)
                }
            }
        }
    }

    suspend fun submitTripLog(log: TripLog): GuardianBodyResponse<Log?> {
        return when (val r = safeApiCall { guardianApiService.saveTripLog(log) }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    suspend fun fetchByString(userGuid: String): GuardianBodyResponse<EmergencyLookup?> {
        return when (val r = safeApiCall { guardianApiService.lookup(userGuid) }) {
            is Success -> GuardianBodyResponse.Success(r.data)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    suspend fun fetchByLongId(id: Long): GuardianBodyResponse<GuardianLook2> {
        return when (val r = safeApiCall { registrationService.loadByKey(id) }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    suspend fun fetchByLongKey(key: Long): GuardianBodyResponse<GuardianProducts?> {
        return when (val r = safeApiCall { registrationService.loadPaged(key) }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    suspend fun verifyPasswordReset(
        req: PasswordResetVerifyReq
    ): GuardianStatusResponse {
        return when (val r = safeApiCall { guardianApiService.verifyPasswordReset(req) }) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(r.exception.extractGuardianError())
        }
    }
}
