package app.remote

import app.account.AccountState
import app.repository.Error
import app.repository.Success
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.DeprecationNotification
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.LocationSharingUpdate
import com.gm.guardian.data.remote.guardian.model.Role
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.VersionMap
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.data.remote.model.NotificationVerified
import com.gm.guardian.util.AppBackgroundChecker

class GuardianRemoteRepository(
    val accountApi: GuardianApi,
    val crmDataSource: WebSsoApi,
    val channelApi: AccountApi,
    val cache: AccountState,
    val configuration: Configuration,
    val connectivity: AppBackgroundChecker
) : GuardianApiRepository() {


    suspend fun fetchLocationHeader(): GuardianBodyResponse<*> {
        return when (val response = safeApiResponse { accountApi.fetchOnce() }) {
            // The result is carried in the raw response's Location header
            is Success -> GuardianBodyResponse.Success(response.data!!.raw().headers["Location"]!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun loadByToken(token: Long): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { crmDataSource.verifyPhoneNumber(token) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun loadById(memberId: Long?): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { crmDataSource.loadByMemberId(memberId) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun saveLocationSharing(locationSharingData: LocationSharingUpdate): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.updateLocationSharing(locationSharingData) }) {
            is Success -> {
                // The cached profile is replaced before success is returned, so callers reading
                // the cache afterwards see the server's updated profile.
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }

            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun saveSession(session: RoadsideSession): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.saveSession(session) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> return GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * deviceId and the cached profile's country code are sent with the request. The country code
     * is null when no profile is cached.
     */
    suspend fun getBootstrapData(forceRemote: Boolean, deviceId: String): GuardianBodyResponse<*> {
        val cachedBootstrapData = cache.getBootstrapData()
        val userCountryCode = cache.getProfile()?.countryCode

        val isInBackground = connectivity.isInBackground()
        // Only a backgrounded app with cached data and no forced refresh skips the network; in the
        // foreground the request is always made, even when a cache exists.
        if (isInBackground && cachedBootstrapData != null && !forceRemote) {
            return GuardianBodyResponse.Success(cachedBootstrapData)
        }

        return when (val response = safeApiCall { accountApi.getBootstrapData(deviceId, userCountryCode) }) {
            is Success -> {

                val latestVersion = response.data?.latestAndroid?.versionName ?: ""
                val versionMap = cache.getVersionMap()?.map ?: mapOf()
                val mutableVersionMap = versionMap.toMutableMap()
                // A new latest version resets the stored deprecation notification state
                if (mutableVersionMap.isEmpty() || !mutableVersionMap.containsKey(latestVersion)) {
                    // Clearing first leaves the map holding only the current latest version, so
                    // entries for older versions are dropped rather than accumulated.
                    mutableVersionMap.clear()
                    mutableVersionMap[latestVersion] = DeprecationNotification(false, false)
                    cache.saveVersionMap(VersionMap(mutableVersionMap))
                }
                // The fresh bootstrap data replaces the cached copy that later background calls
                // and failed requests fall back to.
                response.data!!.let { cache.localCache[RetainableKey.BOOTSTRAP] = it }

                GuardianBodyResponse.Success(response.data)
            }

            is Error -> {
                val guardianError = response.exception.extractGuardianError()

                // Error types that canHandleError accepts are always returned to the caller, even
                // if cached data exists; any other failure falls back to the cached bootstrap
                // data.
                if (guardianError.type().canHandleError()) {
                    GuardianBodyResponse.Error(guardianError)
                } else {
                    if (cachedBootstrapData != null) {
                        GuardianBodyResponse.Success(cachedBootstrapData)
                    } else {
                        // With no cached copy to fall back on, the unhandled error is surfaced as
                        // is.
                        GuardianBodyResponse.Error(guardianError)
                    }
                }
            }
        }
    }

    suspend fun updateSafetyService(
        update: SafetyServiceUpdate,
        saveProfile: Boolean
    ): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.updateSafetyService(update) }) {
            is Success -> {
                // The profile is cached only when the caller asks for it. The response is still
                // returned without being cached.
                if (saveProfile) {
                    cache.saveProfile(response.data!!)
                }
                GuardianBodyResponse.Success(response.data!!)
            }

            is Error -> {
                return GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }


    suspend fun updateGroupMemberRole(
        groupId: Long,
        memberGuid: String,
        newRole: Role
    ): GuardianBodyResponse<Any> {

        return when (val response = safeApiCall {
            accountApi.forwardRole(
                groupId,
                userGuid = memberGuid,
                MemberUpdate(newRole.roleName)
            )
        }) {
            is Success -> {
                val updatedRole = response.data!!.role

                // Nothing is written when no group is cached; the server response is returned
                // either way.
                cache.getGroup()?.apply {
                    // The member's role is changed in place on the cached group. If no member
                    // matches memberGuid, the group is still saved, unchanged.
                    this.members.firstOrNull { it.userGuid == memberGuid }?.apply {
                        role = updatedRole
                    }
                }?.let {
                    cache.saveGroup(it)
                }
                GuardianBodyResponse.Success(response.data)
            }

            is Error -> {
                return GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }

    }

    suspend fun saveVerified(verified: NotificationVerified): GuardianBodyResponse<*> {
        return when (val userData = safeApiCall { accountApi.verifyNumber(verified) }) {
            is Success -> {
                // As with location sharing, the verified profile from the server overwrites the
                // cached one before success is reported.
                cache.saveProfile(userData.data!!)
                GuardianBodyResponse.Success(userData.data)
            }

            is Error -> {
                GuardianBodyResponse.Error(userData.exception.extractGuardianError())
            }
        }
    }

    suspend fun saveLocation(
        groupId: Long,
        locationHistoryId: Long,
        savedLocation: SavedLocationRequest
    ): GuardianBodyResponse<*> {
        return when (val result =
            safeApiCall { accountApi.saveLocation(groupId, locationHistoryId, savedLocation) }) {
            is Success -> GuardianBodyResponse.Success(result.data!!)
            is Error -> GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }
}
