package app.remote

import app.account.AccountState
import app.crashlytics.CrashlyticsHandle
import app.repository.Error
import app.repository.Success
import app.calrania.TripLogSyncer
import adviser.RemoteConfigStorage
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.LinkingAvailability
import com.gm.guardian.data.remote.guardian.model.SubscriptionStatus
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocations
import com.gm.guardian.data.remote.model.VerificationCode
import com.gm.guardian.util.AppBackgroundChecker

class GuardianRemoteRepository(
    private val accountApi: GuardianApi, private val channelApi: AccountApi,
    private val crmDataSource: WebSsoApi, private val cache: AccountState,
    private val configuration: Configuration, private val realtimeCache: RealtimeDataCache,
    private val preferenceStore: RemoteConfigStorage, private val connectivity: AppBackgroundChecker,
    private val logHelper: TripLogSyncer,
) : GuardianApiRepository() {

    suspend fun loadAccount(): GuardianBodyResponse<Account> {
        return when(val response = safeApiCall { loadAccount() }) {
            is Success -> GuardianBodyResponse.Success(response.data)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchSavedLocations(vehicleId: Long): GuardianBodyResponse<SavedLocationResponse> {
        val cachedLocations = cache.getSavedLocations()?.savedLocations
        // In the background a cached list is served as is. In the foreground the network is tried
        // first, and the cache is the fallback on error.
        if (connectivity.isInBackground() && cachedLocations != null) {
            return GuardianBodyResponse.Success(cachedLocations)
        }

        return when (val response = safeApiCall { getSavedLocations(vehicleId) }) {
            is Success -> {
                cache.localCache.set(RetainableKey.SAVED_LOCATIONS, SavedLocations(response.data!!))
                return GuardianBodyResponse.Success(response.data)
            }
            is Error -> return if (cachedLocations != null) GuardianBodyResponse.Success(cachedLocations)
                            else GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchSubscription(): GuardianBodyResponse<SubscriptionStatus> {
        when(val response = safeApiCall { checkPrepaymentSubscription() }) {
            is Success -> {
                val data = response.data!!
                val status = if (data.subscribed) EligibilityStatus.SUBSCRIBED else EligibilityStatus.ELIGIBLE
                // An existing eligibility is updated in place, vin included. A new one is built
                // without a vin.
                val eligibility = cache.getEligibility()?.apply {
                    this.status = status
                    numberOfGroups = data.numberOfGroups
                    vin = data.vin
                } ?: Eligibility(status, numberOfGroups = data.numberOfGroups)

                cache.saveEligibility(eligibility)
                // The raw response is cached alongside the derived eligibility, so both are
                // written on every success.
                cache.localCache.set(RetainableKey.SUBSCRIPTION_STATUS, data)
                return GuardianBodyResponse.Success(response.data)
            }
            is Error -> return GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchGroupList(subscriptionId: Int): GuardianBodyResponse<GroupList> {
        return when(val response = safeApiCall { getAccountList(subscriptionId) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchGroupQuery(subscriptionId: Int, query: String): GuardianBodyResponse<GroupList> {
        return when(val response = safeApiCall { getAccountQuery(subscriptionId, query) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchAllGroups(): GuardianBodyResponse<GroupList> {
        return when(val response = safeApiCall { getGroupListWithDefaults() }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * attempts is the total number of calls, not extra retries. With 1 there is a single call;
     * with 3 there are up to three calls before giving up.
     */
    suspend fun fetchUserProfile(forceRefresh: Boolean, attempts: Int): GuardianBodyResponse<UserProfile> {
        val cachedProfile = cache.getProfile()
        // In the background a cached profile is returned without a network call unless
        // forceRefresh is set. Each retry repeats this check, so a retry can end on the cache.
        if (connectivity.isInBackground() && cachedProfile != null && !forceRefresh) {
            try {
                // Failing to tag the user id must not stop the profile from being returned, so
                // this error is swallowed.
                CrashlyticsHandle.getInstance().setUserId(cachedProfile.guid)
            }catch (e: IllegalStateException) {
                //pass
            }
            return GuardianBodyResponse.Success(cachedProfile)
        }

        when(val response = safeApiCall { getUserProfile() }) {
            is Success -> {
                val newProfile = response.data!!
                // The default is set before saving, so the cached copy also never has a null or
                // empty country code.
                if (newProfile.countryCode.isNullOrEmpty()) newProfile.countryCode = "US"
                cache.saveProfile(newProfile)
                try {
                    CrashlyticsHandle.getInstance().setUserId(newProfile.guid)
                }catch (e: IllegalStateException) {
                    //pass
                }
                return GuardianBodyResponse.Success(newProfile)
            }
            is Error -> {
                // Recursion counts attempts down to 1. The cached profile read before the first
                // call is the fallback only once every attempt has failed.
                if (attempts-1 > 0) {
                    return fetchUserProfile(forceRefresh, attempts-1)
                }
                return if (cachedProfile != null) GuardianBodyResponse.Success(cachedProfile)
                        else GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    suspend fun requestWithString(extract: String): GuardianBodyResponse<String> {
        return when(val response = safeApiCall { requestWithString(extract) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun submitVerificationCode(code: VerificationCode, attempts: Int): GuardianBodyResponse<Group> {
        when(val response = safeApiCall { submitCode(code) }) {
            is Success -> {
               // A success with no body saves nothing and still returns Success with null data.
               response.data?.let { cache.saveGroup(it) }
                return GuardianBodyResponse.Success(response.data)
            }
            is Error -> {
                // Same countdown as fetchUserProfile. A failure here has no cached fallback.
                if (attempts-1 > 0) {
                    return submitVerificationCode(code,attempts-1)
                }
                return GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    suspend fun linkAccount(vin: String): GuardianStatusResponse {
        return when(val response = safeApiCall { linkVehicle(vin) }) {
            is Success -> {
                // Without a cached profile the link still reports success, but neither the profile
                // nor the linking flag is updated.
                cache.getProfile()?.apply {
                    accountNumber = vin
                    cache.saveProfile(this)
                    cache.localCache.set(RetainableKey.LINKING_AVAILABLE, LinkingAvailability(false))
                }
                GuardianStatusResponse.Success
            }
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }
    }
}
