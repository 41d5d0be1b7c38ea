/*
 * Wraps the account, channel and web sign-on APIs in suspend calls that turn each outcome into a
 * GuardianBodyResponse or GuardianStatusResponse, and keeps the AccountState cache in step with
 * what the server returns. Most calls run their request through safeApiCall, or safeApiResponse
 * when the raw response is needed. They map Success to a success response and Error to an error
 * built by extractGuardianError, and on success many write profiles, groups, eligibility or other
 * payloads into the cache. Several reads return cached data while AppBackgroundChecker reports the
 * app in the background, fall back to the cached copy when the request fails, or repeat the
 * request a given number of times. Channel info is split over two calls: requestChannelInfo
 * records the time of its last failure in the cached guardian timestamp, and getChannelInfo reads
 * that time to choose between the cached token and a blocking new request.
 */
package app.remote

import adviser.PrefsRemoteConfigStorage
import adviser.RemoteConfigStorage
import android.content.Context
import android.preference.PreferenceManager
import app.account.AccountState
import app.calrania.TripLogSyncer
import app.crashlytics.CrashlyticsHandle
import app.logging2.Scrutinizer
import app.repository.ApiResult
import app.repository.Error
import app.repository.Success
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.data.remote.guardian.model.ChannelInfo
import com.gm.guardian.data.remote.guardian.model.DeprecationNotification
import com.gm.guardian.data.remote.guardian.model.DeviceDetails
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import com.gm.guardian.data.remote.guardian.model.InviteCode
import com.gm.guardian.data.remote.guardian.model.AddressRequest
import com.gm.guardian.ui.country.CountryCode
import com.gm.guardian.data.remote.model.LinkAccountBody
import com.gm.guardian.data.remote.model.LocaleUpdate
import com.gm.guardian.data.remote.model.OfferCodesSubmission
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.model.ProfileUserFirstLast
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.Entitlement
import com.gm.guardian.data.remote.guardian.model.Entitlements
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.IneligibilityReason
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.data.remote.guardian.model.InstabugModel
import com.gm.guardian.data.remote.guardian.model.LinkingAvailability
import com.gm.guardian.data.remote.guardian.model.LocationSharingUpdate
import com.gm.guardian.data.remote.guardian.model.LogSuccess
import com.gm.guardian.data.remote.guardian.model.Logs
import com.gm.guardian.data.remote.guardian.model.OnstarPlans
import com.gm.guardian.data.remote.guardian.model.PasswordResetConfirmReq
import com.gm.guardian.data.remote.guardian.model.PasswordResetResetResp
import com.gm.guardian.data.remote.guardian.model.order.OrderResponse
import com.gm.guardian.data.remote.guardian.model.PasswordResetResetReq
import com.gm.guardian.data.remote.guardian.model.PasswordResetVerifyReq
import com.gm.guardian.data.remote.guardian.model.Role
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.SubscriptionStatus
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.UserRegistration
import com.gm.guardian.data.remote.guardian.model.VersionMap
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.data.remote.guardian.model.crm.CrmNotification
import com.gm.guardian.data.remote.guardian.model.crm.UserAlertAction
import com.gm.guardian.data.remote.guardian.model.crm.UserNotificationAction
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshot
import com.gm.guardian.data.remote.guardian.model.expiresSoon
import com.gm.guardian.data.remote.guardian.model.getTimeSince
import com.gm.guardian.data.remote.guardian.model.hasFailedWithinLastFiveMinutes
import com.gm.guardian.data.remote.guardian.model.isEmpty
import com.gm.guardian.data.remote.guardian.model.order.Order
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideAccounts
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsidePartner
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.gm.guardian.data.remote.guardian.model.roadside.requests.RoadsideSessionCreateRequest
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationTransitionEvent
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocations
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.data.remote.model.DeviceOnboard
import com.gm.guardian.data.remote.model.LegalAcceptance
import com.gm.guardian.data.remote.model.LegalAcceptanceResponse
import com.gm.guardian.data.remote.model.LegalAcceptances
import com.gm.guardian.data.remote.model.NotificationVerified
import com.gm.guardian.data.remote.model.NurseLineData
import com.gm.guardian.data.remote.model.PhoneNumber
import com.gm.guardian.data.remote.model.ProfileImage
import com.gm.guardian.data.remote.model.VerificationCode
import com.gm.guardian.data.remote.model.toLegalAcceptance
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.Clock
import com.gm.guardian.util.FeatureFlagManager
import com.squareup.moshi.Moshi
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Keeps the caches, API clients and storage it is built with, and makes every request and cache
 * write through them. scrutinizer and featureFlagProvider are constructor parameters only and are
 * not kept as properties, and moshi goes to the GuardianApiRepository constructor.
 */
class GuardianRemoteRepository(
    private val logHelper: TripLogSyncer,
    val configuration: Configuration,
    private val realtimeDataCache: RealtimeDataCache,
    val userDataManager: AccountState,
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

    // The names the request lambdas and the other pieces give the same dependencies.
    val accountApi: GuardianApi get() = guardianApiService
    /**
     * channelApi returns registrationService and serves the password reset calls; crmDataSource
     * returns ssoService and serves fetchWebSsoUrl.
     */
    val channelApi: AccountApi get() = registrationService
    val crmDataSource: WebSsoApi get() = ssoService
    /**
     * cache and bootstrapStore both return userDataManager, so a write through one name is seen
     * through the other.
     */
    val cache: AccountState get() = userDataManager
    /** The plans binding's name for [cache], where the bootstrap data and its phone numbers are. */
    val bootstrapStore: AccountState get() = userDataManager
    /**
     * These getters also return the constructor objects unchanged; requestChannelInfo casts
     * preferenceStore to PrefsRemoteConfigStorage.
     */
    val realtimeCache: RealtimeDataCache get() = realtimeDataCache
    val preferenceStore: RemoteConfigStorage get() = remoteConfigStorage
    val connectivity: AppBackgroundChecker get() = appStateChecker


    /**
     * Returns the user's first group. In the background it prefers the cache, and a failed request
     * is repeated. retryIndex counts the total number of requests: a failure is repeated while
     * retryIndex - 1 is above zero, so 3 makes requests at 3, 2 and 1, and 0, 1 or a negative
     * value makes one. Each recursive call reads userDataManager.group again before its own
     * request.
     */
    suspend fun getGroup(
        forceRefresh: Boolean, retryIndex: Int
    ): GuardianBodyResponse<Group?> {
        // Reuse the cached group when the app state allows it and no refresh is forced
        val cachedGroup = userDataManager.group
        // The cache shortcut needs all three conditions. In the foreground, or with forceRefresh,
        // the request is made even when a group is cached.
        if (appStateChecker.isInBackground() && cachedGroup != null && !forceRefresh) {
            return GuardianBodyResponse.Success(cachedGroup)
        }
        return when (val a = safeApiCall { guardianApiService.getGroups() }) {
            is Success -> {
                // Only the first group of the list is used. An empty or null list gives
                // Success(null) and leaves both caches untouched.
                val group = a.data?.firstOrNull()
                group?.run {
                    userDataManager.saveGroup(this)
                    // Passes the userGuid of each current member to realtimeDataCache.retainOnly
                    // after the group is saved.
                    realtimeDataCache.retainOnly(members.map { it.userGuid })
                }
                GuardianBodyResponse.Success(group)
            }

            is Error -> when (retryIndex - 1 > 0) {
                true -> getGroup(forceRefresh, retryIndex - 1)

                else -> when (cachedGroup) {
                    // After the last attempt fails, the group cached at the start of this call is
                    // returned as a success when there is one, so the caller sees the error only
                    // when nothing was cached.
                    null -> GuardianBodyResponse.Error(a.exception.extractGuardianError())
                    else -> GuardianBodyResponse.Success(cachedGroup)
                }
            }
        }
    }

    /**
     * Fetches the emergency token with the same retry count as getGroup and neither reads nor
     * writes the cache. The success body must be non-null: r.data!! runs outside safeApiCall and
     * throws NullPointerException when the body is null.
     */
    suspend fun fetchWithRetry(retryIndex: Int): GuardianBodyResponse<EmergencyToken?> {
        return when (val r = safeApiCall { guardianApiService.getEmergencyToken() }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> when (retryIndex - 1 > 0) {
                true -> return fetchWithRetry(retryIndex - 1)
                else -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
            }
        }
    }

    /**
     * On success the cached profile, if there is one, is marked phoneVerified and saved back, so
     * later reads of userDataManager.profile show the verified number without a refetch. With no
     * cached profile the call still succeeds and nothing is stored.
     */
    suspend fun verifyPhoneCode(code: VerificationCode): GuardianStatusResponse {
        return when (val r = safeApiCall {
            guardianApiService.verifyProfileSms(code)
        }) {
            is Success -> {
                userDataManager.profile?.let {
                    it.phoneVerified = true
                    userDataManager.saveProfile(it)
                }
                GuardianStatusResponse.Success
            }

            is Error -> {
                GuardianStatusResponse.Error(r.exception.extractGuardianError())
            }
        }
    }

    /**
     * Reads the cached Entitlements under RetainableKey.ENTITLEMENTS. The as? cast gives null when
     * nothing, or a value of another type, is stored there, and that forces a request.
     */
    suspend fun getEntitlements(): GuardianBodyResponse<List<Entitlement>?> {
        val entitlements =
            (userDataManager.localCache.get(RetainableKey.ENTITLEMENTS) as? Entitlements)?.entitlements
        // There is no force flag here: in the background any cached list is returned without a
        // request.
        if (appStateChecker.isInBackground() && entitlements != null) {
            return GuardianBodyResponse.Success(entitlements)
        }
        return when (val r = safeApiCall { guardianApiService.getEntitlements() }) {
            is Success -> {
                // The fetched list replaces the cached Entitlements wrapper before it is returned.
                userDataManager.localCache.set(RetainableKey.ENTITLEMENTS, Entitlements(r.data!!))
                GuardianBodyResponse.Success(r.data)
            }

            is Error -> {
                val guardianError = r.exception.extractGuardianError()
                when {
                    // An error whose type canHandleError accepts goes to the caller even when
                    // entitlements are cached. Any other error falls back to the cached list and
                    // becomes an error only when nothing is cached.
                    guardianError.type().canHandleError() -> GuardianBodyResponse.Error(guardianError)
                    entitlements != null -> GuardianBodyResponse.Success(entitlements)
                    else -> GuardianBodyResponse.Error(guardianError)
                }
            }
        }
    }

    /**
     * Posts one trip log and returns the server's copy. Nothing is cached and there is no retry.
     */
    suspend fun submitTripLog(log: TripLog): GuardianBodyResponse<TripLog?> {
        return when (val r = safeApiCall { guardianApiService.createTripLog(log) }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    /**
     * Looks up a group through getGroupByCode with the string passed as userGuid. The result goes
     * back to the caller unchanged and, unlike joining a group, is not saved to the cache.
     */
    suspend fun fetchByString(userGuid: String): GuardianBodyResponse<Group?> {
        return when (val r = safeApiCall { guardianApiService.getGroupByCode(userGuid) }) {
            is Success -> GuardianBodyResponse.Success(r.data)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    /**
     * Returns the device snapshots for the group id. The list may hold null entries, and they are
     * passed through.
     */
    suspend fun fetchByLongId(id: Long): GuardianBodyResponse<List<DeviceSnapshot?>> {
        return when (val r = safeApiCall { guardianApiService.getGroupDeviceSnapshots(id) }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    /**
     * Returns the invite code for the group id given as key, with no cache and no retry.
     */
    suspend fun fetchGroupInviteCode(key: Long): GuardianBodyResponse<InviteCode> {
        return when (val r = safeApiCall { guardianApiService.getGroupInviteCode(key) }) {
            is Success -> GuardianBodyResponse.Success(r.data!!)
            is Error -> GuardianBodyResponse.Error(r.exception.extractGuardianError())
        }
    }

    suspend fun verifyPasswordReset(
        req: PasswordResetVerifyReq
    ): GuardianStatusResponse {
        // Goes through channelApi, which is registrationService, with username, medium and token
        // as separate arguments. A success carries no body.
        return when (val r = safeApiCall { channelApi.verifyPasswordReset(req.username, req.medium, req.token) }) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(r.exception.extractGuardianError())
        }
    }

    // ---- from piece 2: Wraps remote calls and stores their results in the local account state.

    suspend fun refreshLegalAcceptances(forceRefresh: Boolean) =
        with(cache.legalAcceptances) {
            // Inside with, this is the cached LegalAcceptances. A cached value is returned unless
            // forceRefresh is set; otherwise the request is made and its result replaces the
            // cache.
            if (this != null && !forceRefresh) {
                GuardianBodyResponse.Success(acceptances)
            } else {
                when (val result = safeApiCall { accountApi.getLegalAcceptances() }) {
                    is Success -> {
                        // Stores the list wrapped in LegalAcceptances under LEGAL_ACCEPTANCES, the
                        // key submitLegalAcceptance prepends to.
                        cache.localCache[RetainableKey.LEGAL_ACCEPTANCES] = LegalAcceptances(result.data!!)
                        GuardianBodyResponse.Success(result.data)
                    }
                    is Error -> GuardianBodyResponse.Error(extractGuardianError(result.exception))
                }
            }
        }

    /**
     * Reports whether linking is available and caches the answer under LINKING_AVAILABLE.
     */
    suspend fun fetchLinkingAvailability() =
            when (val response = safeApiCall { accountApi.getLinkingAvailability() }) {
                is Success -> with (response) {
                    cache.localCache[RetainableKey.LINKING_AVAILABLE] = data!!
                    GuardianBodyResponse.Success(data)
                }

                is Error -> {
                    // A failed request is not reported as an error. The cache gets
                    // LinkingAvailability(false) and the caller gets a success holding false, so a
                    // network error reads the same as linking being unavailable.
                    val linking = LinkingAvailability(false)
                    cache.localCache[RetainableKey.LINKING_AVAILABLE] = linking
                    GuardianBodyResponse.Success(LinkingAvailability(false))
                }
            }

    /**
     * Fetches the offers and folds them into the cached eligibility; a null body counts as an
     * empty offer list.
     */
    suspend fun fetchEligibilityOffers() =
            when (val response = safeApiCall { accountApi.getOffers() }) {
                is Success -> {
                    val eligibilities = response.data ?: emptyList()
                    // Only a cached eligibility is updated. With none, the offers are returned but
                    // stored nowhere. Each success clears the selected offer.
                    cache.eligibility?.also {
                        it.offerList = eligibilities
                        it.selectedOffer = null
                        // An empty list marks the eligibility INELIGIBLE with reason PACKAGE. A
                        // non-empty list leaves status and reason as they were, so this call does
                        // not turn an ineligible user back to eligible.
                        if (eligibilities.isEmpty()) {
                            it.status = EligibilityStatus.INELIGIBLE
                            it.reason = IneligibilityReason.PACKAGE
                        }
                        cache.saveEligibility(it)
                    }
                    GuardianBodyResponse.Success(eligibilities)
                }

                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /**
     * Returns the plans held in cache.plans, from the cache in the background and after a failed
     * request. Unlike getEntitlements, any error falls back to the cache when there is one.
     */
    suspend fun fetchOnstarPlans(): GuardianBodyResponse<*> {
        val plans = cache.plans?.plans

        // Serve the cached plans without a remote call
        if (connectivity.isInBackground() && plans != null)
            return GuardianBodyResponse.Success(plans)

        return when (val response = safeApiCall { accountApi.getPlans() }) {
            is Success -> {
                // The new list replaces the cached OnstarPlans wrapper.
                cache.localCache[RetainableKey.PLANS] = OnstarPlans(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }

            is Error -> {
                if (plans != null) {
                    GuardianBodyResponse.Success(plans)
                } else {
                    GuardianBodyResponse.Error(extractGuardianError(response.exception))
                }
            }
        }
    }

    /**
     * Fetches one roadside account by id and caches it under ROADSIDE_ACCOUNT.
     */
    suspend fun fetchRoadsideAccount(id: Long) =
            when (val response = safeApiCall { accountApi.getRoadsideAccount(id) }) {
                is Success -> with(response) {
                    cache.localCache[RetainableKey.ROADSIDE_ACCOUNT] = data!!
                    GuardianBodyResponse.Success(data)
                }
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }


    suspend fun fetchRoadsideAccounts(partner: RoadsidePartner) =
            when (val response = safeApiCall { accountApi.getRoadsideAccounts(partner) }) {
                is Success -> {
                    // A null body is not cached, so the earlier ROADSIDE_ACCOUNTS entry stays, but
                    // the caller still gets Success(null).
                    response.data?.let { cache.localCache[RetainableKey.ROADSIDE_ACCOUNTS] = RoadsideAccounts(it) }
                    GuardianBodyResponse.Success(response.data)
                }
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /** The user's vehicles; a null unitType lists every unit type. */
    suspend fun fetchVehicles(unitType: String?): GuardianBodyResponse<List<Vehicle>> =
            when (val response = safeApiCall { accountApi.getVehicles(unitType) }) {
                is Success -> GuardianBodyResponse.Success(response.data.orEmpty().filterNotNull())
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /** The services the session's plan offers (its "available-services"). */
    suspend fun getSessionServices(sessionId: Long): GuardianBodyResponse<List<RoadsideServiceInfo>> =
            when (val response = safeApiCall { accountApi.getRoadsideAvailableServices(sessionId) }) {
                is Success -> GuardianBodyResponse.Success(response.data.orEmpty().filterNotNull())
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /**
     * The rescue's tracking data (provider, technician, ETA). attempts is the total number of
     * requests: a failed one is repeated until that many were made, and the last error returned.
     */
    suspend fun fetchTrackingInfo(sessionId: Long, attempts: Int): GuardianBodyResponse<RoadsideServiceTrackingInfo> =
            when (val response = safeApiCall { accountApi.getRoadsideServiceTrackingInfo(sessionId) }) {
                is Success -> GuardianBodyResponse.Success(response.data!!)
                is Error -> if (attempts > 1) fetchTrackingInfo(sessionId, attempts - 1)
                else GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /**
     * Makes the same request as fetchRoadsideAccount, but only returns the result and writes
     * nothing to the cache.
     */
    suspend fun fetchAccountById(userId: Long) =
            when (val response = safeApiCall { accountApi.getRoadsideAccount(userId) }) {
                is Success -> GuardianBodyResponse.Success(response.data!!)
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /**
     * Fetches the roadside session by id with the same retry rule as the other counters:
     * currentRetry 2 makes two requests, and 1 or less makes one. The overload with a single Int
     * parameter fetches the emergency token instead.
     */
    suspend fun fetchWithRetry(userId: Long, currentRetry: Int): GuardianBodyResponse<*> =
            when (val response = safeApiCall { accountApi.getRoadsideSession(userId) }) {
                is Success -> GuardianBodyResponse.Success(response.data!!)
                is Error -> if (currentRetry - 1 > 0)
                    fetchWithRetry(userId, currentRetry - 1)
                else
                    GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /**
     * On success, santaLocationTime on the cached guardian timestamp is set to the current
     * wall-clock time and the timestamp is stored back under GUARDIAN_TIMESTAMP. The response body
     * is returned but not cached.
     */
    suspend fun refreshGuardianTimestamp(id: Long?) =
            when (val response = safeApiCall { accountApi.getSantaLocation(id!!) }) {
                is Success -> with(cache.guardianTimestamp) {
                    santaLocationTime = System.currentTimeMillis()
                    cache.localCache[RetainableKey.GUARDIAN_TIMESTAMP] = this

                    GuardianBodyResponse.Success(response.data)
                }
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    /** Santa's phone number for the user's locale. */
    suspend fun fetchPhoneNumber(): GuardianBodyResponse<*> =
            when (val response = safeApiCall { accountApi.getSantaPhoneNumber() }) {
                is Success -> GuardianBodyResponse.Success(response.data)
                is Error -> GuardianBodyResponse.Error(extractGuardianError(response.exception))
            }

    // ---- from piece 3

    suspend fun fetchSavedLocations(vehicleId: Long): GuardianBodyResponse<List<SavedLocation>> {
        // The vehicleId argument is the id given to listSavedLocations. In the background a cached
        // list is returned without a request, and after a failed request the cached list, if any,
        // is returned as a success.
        val cachedLocations = cache.savedLocations?.savedLocations
        if (connectivity.isInBackground() && cachedLocations != null) {
            return GuardianBodyResponse.Success(cachedLocations)
        }

        return when (val response = safeApiCall { accountApi.listSavedLocations(vehicleId) }) {
            is Success -> {
                // The fresh list is cached under SAVED_LOCATIONS before it is returned.
                cache.localCache.set(RetainableKey.SAVED_LOCATIONS, SavedLocations(response.data!!))
                return GuardianBodyResponse.Success(response.data)
            }
            is Error -> return if (cachedLocations != null) GuardianBodyResponse.Success(cachedLocations)
                            else GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchSubscriptionStatus(): GuardianBodyResponse<SubscriptionStatus> {
        when(val response = safeApiCall { accountApi.getSubscriptionStatus() }) {
            is Success -> {
                val data = response.data!!
                // subscribed maps to SUBSCRIBED and anything else to ELIGIBLE. This overwrites any
                // earlier status, including an INELIGIBLE set by fetchEligibilityOffers.
                val status = if (data.subscribed) EligibilityStatus.SUBSCRIBED else EligibilityStatus.ELIGIBLE
                // A cached eligibility is updated in place with status, group count and vin.
                // Without one, a new Eligibility is built from status and group count only,
                // without the vin.
                val eligibility = cache.eligibility?.apply {
                    this.status = status
                    numberOfGroups = data.numberOfGroups
                    vin = data.vin
                } ?: Eligibility(status, numberOfGroups = data.numberOfGroups)

                // Both the merged eligibility and the raw SubscriptionStatus are cached, the
                // latter under SUBSCRIPTION_STATUS.
                cache.saveEligibility(eligibility)
                cache.localCache.set(RetainableKey.SUBSCRIPTION_STATUS, data)
                return GuardianBodyResponse.Success(response.data)
            }
            is Error -> return GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * Returns the user profile with background caching, retry and a cache fallback. attempts
     * counts total requests, so 3 allows three and 1 or less allows one. Each retry reads
     * cache.profile afresh.
     */
    suspend fun fetchUserProfile(forceRefresh: Boolean, attempts: Int): GuardianBodyResponse<UserProfile> {
        val cachedProfile = cache.profile
        if (connectivity.isInBackground() && cachedProfile != null && !forceRefresh) {
            try {
                // Tags crash reports with the profile guid. An IllegalStateException from
                // CrashlyticsHandle is swallowed so that the profile is still returned.
                CrashlyticsHandle.getInstance().setUserId(cachedProfile.guid)
            }catch (e: IllegalStateException) {
                //pass
            }
            return GuardianBodyResponse.Success(cachedProfile)
        }

        when(val response = safeApiCall { accountApi.getUserProfile() }) {
            is Success -> {
                val newProfile = response.data!!
                // A null or empty country code is stored as "US", the same default that
                // fetchBootstrapData and getBootstrap use when the profile has no country.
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
                // Retries come before the cache fallback, so a cached profile is returned only
                // after the last request has failed.
                if (attempts-1 > 0) {
                    return fetchUserProfile(forceRefresh, attempts-1)
                }
                return if (cachedProfile != null) GuardianBodyResponse.Success(cachedProfile)
                        else GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    /**
     * Joins a group with the code and retries like fetchUserProfile. A non-null group in the
     * response becomes the cached group. There is no cache fallback, so after the last failure the
     * error is returned.
     */
    suspend fun submitVerificationCode(code: VerificationCode, attempts: Int): GuardianBodyResponse<Group?> {
        when(val response = safeApiCall { accountApi.joinGroup(code) }) {
            is Success -> {
               response.data?.let { cache.saveGroup(it) }
                return GuardianBodyResponse.Success(response.data)
            }
            is Error -> {
                if (attempts-1 > 0) {
                    return submitVerificationCode(code,attempts-1)
                }
                return GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    /**
     * On success the vin is written into the cached profile's accountNumber and linking is marked
     * unavailable under LINKING_AVAILABLE. Both writes happen only when a profile is cached.
     */
    suspend fun linkAccount(vin: String): GuardianStatusResponse {
        return when(val response = safeApiCall { accountApi.linkAccount(LinkAccountBody(vin)) }) {
            is Success -> {
                cache.profile?.apply {
                    accountNumber = vin
                    cache.saveProfile(this)
                    cache.localCache.set(RetainableKey.LINKING_AVAILABLE, LinkingAvailability(false))
                }
                GuardianStatusResponse.Success
            }
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }
    }

    // ---- from piece 4: Every call maps Success and Error onto the Guardian response types, and error details come from extractGuardianError. Calls that return a profile also save it to the AccountState cache.

    suspend fun registerUser(userRegistration: UserRegistration): GuardianBodyResponse<*> =
        when (val response = safeApiCall { RegisterUserAction(this, userRegistration)() }) {
            is Success -> {
                // RegisterUserAction builds the request from this repository and the registration,
                // and the profile it returns becomes the cached profile.
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Follows registerUser: the profile returned by the onboarding request replaces the cached
     * one.
     */
    suspend fun onboardDevice(deviceOnboard: DeviceOnboard) =
        when (val response = safeApiCall { OnboardDeviceAction(this, deviceOnboard)() }) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * A success only means the request went through. The body that validateEmailAddress returns is
     * dropped.
     */
    suspend fun checkEmailAvailability(emailAddress: EmailAddress): GuardianStatusResponse =
        when (val response = safeApiCall { validateEmailAddress(this, emailAddress) }) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Cancels the roadside session [userId] names (LoadByIdLambda posts its cancel request).
     */
    suspend fun fetchById(userId: Long) =
        when (val response = safeApiCall { LoadByIdLambda(this, userId)() }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * ValidateEmailAction sends the new address, and the profile it returns is cached.
     */
    suspend fun updateEmailAddress(emailAddress: EmailAddress) =
        when (val response = safeApiCall { ValidateEmailAction(this, emailAddress)() }) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * ForwardNumberLambda carries the phone number, and the returned profile replaces the cached
     * one.
     */
    suspend fun updatePhoneNumber(phoneNumber: PhoneNumber) =
        when (val response = safeApiCall { ForwardNumberLambda(this, phoneNumber)() }) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Runs removeById for the id and returns its body, which must be non-null. Nothing is cached.
     */
    suspend fun fetchRecord(userId: Long) =
        when (val response = safeApiCall { removeById(this, userId) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Reports status only; any body from ServiceRestartLambda is dropped.
     */
    suspend fun validateSession() =
        when (val response = safeApiCall { ServiceRestartLambda(this)() }) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * After a successful RefreshLambda request the cached profile's imageUrl is cleared and saved,
     * so later reads of the cached profile have no image URL until the next profile fetch.
     */
    suspend fun clearProfileImage() =
        when (val response = safeApiCall { RefreshLambda(this)() }) {
            is Success -> {
                cache.profile?.apply {
                    imageUrl = null
                    cache.saveProfile(this)
                }
                GuardianStatusResponse.Success
            }
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * The body may be null and is returned unchanged.
     */
    suspend fun sendNurseLineData(nurseLineData: NurseLineData) =
        when (val response = safeApiCall { SaveNurseLineLambda(this, nurseLineData)() }) {
            is Success -> GuardianBodyResponse.Success(response.data)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /**
     * Queues the event through logHelper, then tries to send the queued logs at once. With
     * submitLogs(false), an empty queue or a failed send starts no sync here; a successful send
     * still does.
     */
    suspend fun logEvent(guardianLogEvent: GuardianLogEvent) {
        logHelper.saveInfoLogRequest(InfoLogRequest().guardianLog(guardianLogEvent))
        submitLogs(false)
    }

    /**
     * Runs LoadRangeLambda for the start and end times and, on success, clears the cached profile
     * image the same way clearProfileImage does.
     */
    suspend fun resetProfileImageForRange(startDate: Long, endDate: Long) =
        when (val response = safeApiCall { LoadRangeLambda(this, startDate, endDate)() }) {
            is Success -> {
                cache.profile?.apply {
                    imageUrl = null
                    cache.saveProfile(this)
                }
                GuardianStatusResponse.Success
            }
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    // ---- from piece 5: Repository for remote requests to the Guardian API.

    suspend fun resetPasswordConfirm(
        req: PasswordResetConfirmReq
    ): GuardianStatusResponse {
        // Uses channelApi like the other password reset steps. A success carries no data.
        val result = safeApiCall {
            channelApi.confirmPasswordReset(req)
        }
        return when (result) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(result.exception.extractGuardianError())
        }
    }

    /**
     * The response body of the reset request must be non-null and is returned to the caller.
     */
    suspend fun resetPassword(req: PasswordResetResetReq): GuardianBodyResponse<PasswordResetResetResp> {
        val result = safeApiCall {
            channelApi.requestPasswordReset(req)
        }
        return when (result) {
            is Success -> GuardianBodyResponse.Success(result.data!!)
            is Error -> GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }

    /**
     * Sends the logs collected by logHelper. syncOnError matters only when there is nothing to
     * send or the send fails; a successful send starts a sync in any case.
     */
    suspend fun submitLogs(syncOnError: Boolean): GuardianStatusResponse {
        // Without an encryption key in the cached channel info, logHelper is not asked for logs
        // and success is reported, so nothing is collected or sent until the cached channel info
        // carries a key.
        if (cache.channelInfo?.encryptionKey == null) {
            return GuardianStatusResponse.Success
        }
        val logRequest = logHelper.collectLogs()
        // An empty batch is not sent. With syncOnError a sync is still launched.
        if (logRequest.isEmpty) {
            if (syncOnError) {
                logHelper.launchSync()
            }
            return GuardianStatusResponse.Success
        }
        //logs present
        val result = safeApiCall {
            accountApi.sendLogs(logRequest)
        }
        return when(result) {
            is Success -> {
                val succ = LogSuccess()
                // Caches a new LogSuccess under LOGS_SUBMITTED_DATE as the record of this
                // submission.
                cache.localCache.set(RetainableKey.LOGS_SUBMITTED_DATE, succ)
                logHelper.launchSync()
                GuardianStatusResponse.Success
            }
            is Error -> {
                if (syncOnError) {
                    logHelper.launchSync()
                }
                GuardianStatusResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

    /**
     * The order response may be null and is passed on unchanged.
     */
    suspend fun placeOrder(order: Order): GuardianBodyResponse<OrderResponse?> {
        val result = safeApiCall {
            accountApi.createOrder(order)
        }
        return when (result) {
            is Success -> GuardianBodyResponse.Success(result.data)
            is Error ->
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }

    /**
     * Sends the vehicle through addVehicle and returns the vehicle the server answers with, which
     * must be non-null.
     */
    suspend fun updateVehicle(vehicle: Vehicle): GuardianBodyResponse<Vehicle> {
        val result = safeApiCall {
            accountApi.addVehicle(vehicle)
        }
        return when (result) {
            is Success -> GuardianBodyResponse.Success(result.data!!)
            is Error -> GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }

    /**
     * Opens a roadside session at the given coordinates. The second argument to
     * createRoadsideSession is false for every call made from here.
     */
    suspend fun sendLocation(
        latitude: Double,
        longitude: Double,
        details: Long
    ): GuardianBodyResponse<RoadsideSession> {
        val result = safeApiCall {
            // The details argument is sent as the group id of the new roadside session.
            accountApi.createRoadsideSession(
                RoadsideSessionCreateRequest(details, RoadsideVehicleLocation(latitude, longitude)),
                false
            )
        }
        return when (result) {
            is Success -> GuardianBodyResponse.Success(result.data!!)
            is Error -> {
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

    /**
     * Posts one acceptance and adds the server's answer to the cached list without refetching it.
     */
    suspend fun submitLegalAcceptance(acceptance: LegalAcceptance): GuardianBodyResponse<LegalAcceptanceResponse> {
        val result = safeApiCall {
            accountApi.postLegalAcceptance(acceptance)
        }
        return when (result) {
            is Success -> {
                val newAcceptance = result.data!!
                val existing = cache.legalAcceptances
                // With a cached list, the new acceptance goes in front: cached [A, B] and new N
                // give [N, A, B].
                if (existing != null) {
                    // new acceptance first, followed by the cached ones
                    val updatedAcceptanceList = listOf(newAcceptance.toLegalAcceptance()) + existing.acceptances
                    cache.localCache.set(
                        RetainableKey.LEGAL_ACCEPTANCES,
                        LegalAcceptances(updatedAcceptanceList)
                    )
                } else { //no acceptances cached yet
                    // Without a cached list, the cache starts with the new acceptance alone, so a
                    // later refreshLegalAcceptances(false) returns only that one until it is
                    // forced.
                    cache.localCache.set(
                        RetainableKey.LEGAL_ACCEPTANCES,
                        LegalAcceptances(
                            listOf(
                                newAcceptance.toLegalAcceptance()
                            )
                        )
                    )
                }
                GuardianBodyResponse.Success(result.data)
            }
            is Error -> {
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
    suspend fun updateSavedLocation(userid: Long, location: SavedLocationRequest): GuardianBodyResponse<SavedLocation> {
        // userid is the id passed to createSavedLocation. The saved-locations cache is not
        // updated, so in the background fetchSavedLocations keeps serving the old list until a
        // foreground fetch.
        val result = safeApiCall {
            accountApi.createSavedLocation(userid, location)
        }
        return when (result) {
            is Success -> GuardianBodyResponse.Success(result.data!!)
            is Error -> {
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

    // ---- from piece 6: Wraps every call in safeApiCall and maps the outcome to a Guardian response. Failures are turned into a Guardian error through extractGuardianError. Status-only methods drop any success body.

    suspend fun postNotificationAction(action: UserNotificationAction): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.postNotificationAction(action) }) {
            is Success -> {
                // Status only: any success body is dropped.
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    suspend fun postSavedLocationTransition(
        userId: Long,
        locationId: Long,
        action: SavedLocationTransitionEvent
    ): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.postSavedLocationEvent(userId, locationId, action) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    /**
     * Posts the alert action and reports status only.
     */
    suspend fun postUserAlertAction(action: UserAlertAction): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.postAlertAction(action) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    /**
     * Sends id and label through removeGroupMember. A success carries no data.
     */
    suspend fun updateLocationLabel(id: Long, label: String) =
        when (val response = safeApiCall { accountApi.removeGroupMember(id, label) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    /**
     * Posts a default-constructed model through initScrutinizerLogs and reports status only.
     */
    suspend fun postInstabugModel(): GuardianStatusResponse {
        val model = InstabugModel()
        return when (val response = safeApiCall { accountApi.initScrutinizerLogs(model) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    /**
     * Unlike the two-parameter overload, this one reads nothing from the cache first: env is
     * wrapped in CountryCode and sent through updateProfileCountry, and the returned profile is
     * cached.
     */
    suspend fun fetchUserProfile(env: String): GuardianBodyResponse<*> {
        return when (val response = safeApiCall {
            accountApi.updateProfileCountry(CountryCode(env))
        }
        ) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(data = response.data)
            }
            is Error -> {
                GuardianBodyResponse.Error(apiError = response.exception.extractGuardianError())
            }
        }
    }

    /**
     * Wraps the address in AddressRequest for enrollOnStar and reports status only.
     */
    suspend fun updateAddress(address: Address): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.enrollOnStar(AddressRequest(address)) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }

    /**
     * The returned profile replaces the cached one; its body must be non-null.
     */
    suspend fun updateDeviceDetails(deviceDetails: DeviceDetails): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.updateProfileDeviceDetails(deviceDetails) }) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }
            is Error -> {
                GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    /**
     * Asks for sessions with the "ACTIVE" filter and null for the first two arguments. An empty or
     * null list gives Success(null), so a null result means no active session was returned.
     */
    suspend fun fetchRoadsideSession(): GuardianBodyResponse<*> {
        return when (val response = safeApiCall {
            accountApi.listRoadsideSessions(null, null, "ACTIVE")
        }) {
            is Success -> {
                //always pick first from the list
                val session = response.data?.firstOrNull()
                GuardianBodyResponse.Success(session)
            }
            is Error -> {
                GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

    /**
     * The server's answer to the snapshot upload must be non-null and is returned. Nothing is
     * cached.
     */
    suspend fun uploadDeviceSnapshot(deviceSnapshot: DeviceSnapshot) : GuardianBodyResponse<*> =
        when (val response = safeApiCall { accountApi.updateDeviceSnapshot(deviceSnapshot) }) {
            is Success -> {
                GuardianBodyResponse.Success(response.data!!)
            }
            is Error -> {
                GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }

    /**
     * Returns the linkable accounts without caching them.
     */
    suspend fun fetchGuardianData() : GuardianBodyResponse<*> =
        when (val response = safeApiCall {
            accountApi.getLinkableAccounts()
        }) {
            is Success -> {
                GuardianBodyResponse.Success(data = response.data!!)
            }
            is Error -> {
                GuardianBodyResponse.Error(apiError = response.exception.extractGuardianError())
            }
        }

    // ---- from piece 7


    suspend fun fetchWebSsoUrl(): GuardianBodyResponse<String> {
        // safeApiResponse keeps the raw response, not only its body, so the header can be read.
        // OkHttp header lookup ignores case, and a response without a Location header throws at
        // the second !!.
        return when (val response = safeApiResponse { crmDataSource.fetchWebSso() }) {
            // The result is carried in the raw response's Location header
            is Success -> GuardianBodyResponse.Success(response.data!!.raw().headers["Location"]!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * Makes the same request as getSessionServices, but returns the non-null list as is, null
     * entries included.
     */
    suspend fun loadByToken(token: Long): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.getRoadsideAvailableServices(token) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * memberId may be null and is passed to getCampaignAlert unchanged.
     */
    suspend fun loadById(memberId: Long?): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.getCampaignAlert(memberId) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * The returned profile replaces the cached one.
     */
    suspend fun updateLocationSharing(locationSharingData: LocationSharingUpdate): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.updateProfileLocationSharing(locationSharingData) }) {
            is Success -> {
                cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data)
            }

            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * session.id picks the session to update, and the whole session is sent as the body.
     */
    suspend fun updateRoadsideSession(session: RoadsideSession): GuardianBodyResponse<RoadsideSession> {
        return when (val response = safeApiCall { accountApi.updateRoadsideSession(session.id, session) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> return GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /**
     * Returns bootstrap data for the cached profile's country, or for "US" when the profile or its
     * country is null. In the background a cached copy is returned unless forceRemote is set.
     */
    suspend fun fetchBootstrapData(forceRemote: Boolean, deviceId: String): GuardianBodyResponse<*> {
        val cachedBootstrapData = cache.bootstrapData
        val userCountryCode = cache.profile?.countryCode

        val isInBackground = connectivity.isInBackground()
        if (isInBackground && cachedBootstrapData != null && !forceRemote) {
            return GuardianBodyResponse.Success(cachedBootstrapData)
        }

        return when (val response = safeApiCall { accountApi.getBootstrapData(userCountryCode ?: "US") }) {
            is Success -> {

                // A missing latest version becomes the empty string and is tracked like any other
                // version.
                val latestVersion = response.data?.latestAndroid?.versionName ?: ""
                val versionMap = cache.versionMap?.map ?: mapOf()
                val mutableVersionMap = versionMap.toMutableMap()
                // A new latest version resets the stored deprecation notification state
                if (mutableVersionMap.isEmpty() || !mutableVersionMap.containsKey(latestVersion)) {
                    // When the latest version is new, every stored entry is dropped and only that
                    // version remains, with both deprecation flags false. Example: the map {5.1:
                    // (true, false)} with latest 5.2 becomes {5.2: (false, false)}, while latest
                    // 5.1 leaves the map and its flags alone.
                    mutableVersionMap.clear()
                    mutableVersionMap[latestVersion] = DeprecationNotification(false, false)
                    cache.saveVersionMap(VersionMap(mutableVersionMap))
                }
                // The whole bootstrap payload is cached under BOOTSTRAP once the version map is
                // settled.
                response.data!!.let { cache.localCache[RetainableKey.BOOTSTRAP] = it }

                GuardianBodyResponse.Success(response.data)
            }

            is Error -> {
                val guardianError = response.exception.extractGuardianError()

                // Follows getEntitlements: an error that canHandleError accepts is returned even
                // with a cached copy, and any other error falls back to the cached copy.
                if (guardianError.type().canHandleError()) {
                    GuardianBodyResponse.Error(guardianError)
                } else {
                    if (cachedBootstrapData != null) {
                        GuardianBodyResponse.Success(cachedBootstrapData)
                    } else {
                        GuardianBodyResponse.Error(guardianError)
                    }
                }
            }
        }
    }

    /**
     * saveProfile decides whether the returned profile replaces the cached one. The body must be
     * non-null in both cases.
     */
    suspend fun updateSafetyService(
        update: SafetyServiceUpdate,
        saveProfile: Boolean
    ): GuardianBodyResponse<*> {
        return when (val response = safeApiCall { accountApi.updateProfileSafetyService(update) }) {
            is Success -> {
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
            accountApi.updateGroupMemberRole(groupId, memberGuid, newRole)
        }) {
            is Success -> {
                // The role in the server's answer, not newRole, is copied to the matching member
                // of the cached group.
                val updatedRole = response.data!!.role

                cache.group?.apply {
                    this.members.firstOrNull { it.userGuid == memberGuid }?.apply {
                        role = updatedRole
                    }
                }?.let {
                    // The cached group is saved whenever it exists, even when no member has
                    // memberGuid.
                    cache.saveGroup(it)
                }
                GuardianBodyResponse.Success(response.data)
            }

            is Error -> {
                return GuardianBodyResponse.Error(response.exception.extractGuardianError())
            }
        }

    }

    /**
     * The returned profile replaces the cached one.
     */
    suspend fun sendVerified(verified: NotificationVerified): GuardianBodyResponse<*> {
        return when (val userData = safeApiCall { accountApi.updateProfileNotificationVerified(verified) }) {
            is Success -> {
                cache.saveProfile(userData.data!!)
                GuardianBodyResponse.Success(userData.data)
            }

            is Error -> {
                GuardianBodyResponse.Error(userData.exception.extractGuardianError())
            }
        }
    }

    suspend fun updateSavedLocationWithId(
        groupId: Long,
        locationHistoryId: Long,
        savedLocation: SavedLocationRequest
    ): GuardianBodyResponse<SavedLocation> {
        // Sends the saved location for groupId and locationHistoryId through updateSavedLocation.
        // The saved-locations cache is left unchanged.
        return when (val result =
            safeApiCall { accountApi.updateSavedLocation(groupId, locationHistoryId, savedLocation) }) {
            is Success -> GuardianBodyResponse.Success(result.data!!)
            is Error -> GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }
    }

    /** Replaces the arrival/departure alerts of one saved location; the server answers with them. */
    suspend fun updateLocationAlerts(
        groupId: Long,
        locationId: Long,
        alerts: List<SavedLocationAlert>
    ): GuardianBodyResponse<List<SavedLocationAlert?>> =
        when (val result = safeApiCall { accountApi.updateSavedLocationAlerts(groupId, locationId, alerts) }) {
            is Success -> GuardianBodyResponse.Success(result.data ?: emptyList())
            is Error -> GuardianBodyResponse.Error(result.exception.extractGuardianError())
        }

    // ---- from piece 8

  suspend fun getCrmNotification(): GuardianBodyResponse<CrmNotification> {
    // Returns the campaign notifications, with no cache and no retry.
    return when (val response = safeApiCall { accountApi.getCampaignNotifications() }) {
      is Success ->
        GuardianBodyResponse.Success(data = response.data!!)

      is Error ->
        GuardianBodyResponse.Error(apiError = extractGuardianError(response.exception))
    }
  }


  /**
   * Not a suspend function: when it has to fetch, it blocks the calling thread in runBlocking
   * until the request ends. It reads the cached token and guardian timestamp but writes neither;
   * only the preference below is written.
   */
  fun getChannelInfo(
    forceRefreshFromPreviousRetry: Boolean,
    context: Context,
    isDebuggable: Boolean,
    userId: String?
  ): ChannelInfo? {
    val token = cache.channelInfo
    val previousExpiration = token?.tokenDetails?.expires
    val timestamp = cache.guardianTimestamp
    // hasRecentFailure needs both the caller's flag and a failure time within five minutes.
    // Without forceRefreshFromPreviousRetry, the failure time is ignored.
    val hasRecentFailure =
      forceRefreshFromPreviousRetry && timestamp.hasFailedWithinLastFiveMinutes()

    // Determine if the token needs to be refreshed based on its expiration
    val isAlmostExpired = when {
      // The !! after the null check reads tokenDetails again, and expiresSoon compares it with the
      // current wall-clock time.
      token?.tokenDetails != null -> token.tokenDetails!!.expiresSoon(System.currentTimeMillis())

      else -> true // No token details: treat the token as expiring
    }

    var info: ChannelInfo? = null

    // The branch order matters: a fresh cached token comes first, then the recent-failure
    // back-off, then a fetch. With isDebuggable both early branches are skipped, so a debuggable
    // build fetches on every call.
    if (token != null && previousExpiration != null && !isAlmostExpired && !isDebuggable) {
      // Use the existing token if it is not expired and not in debug mode
      info = token
    } else if (hasRecentFailure && !isDebuggable) {
      // A fetch failed within the last five minutes, keep the current token
      timestamp.getTimeSince()
      // The back-off returns the cached token as it is, which may be null or close to expiry, and
      // makes no request.
      info = token
    } else {
      // Fetch a new token, blocking until it arrives
      runBlocking {
        // A null userId is sent as "unknown".
        val result = safeApiCall { accountApi.getChannelInfo(userId ?: "unknown") }
        when (result) {
          is Success -> {
            info = result.data
          }

          is Error -> {
            // A failed fetch keeps the old token when one is cached. Otherwise info stays null and
            // null is returned.
            if (token != null) {
              info = token
            }
          }
        }
      }
    }

    // Use the potentially updated or newly obtained token
    val updated = info
    // Records the chosen token's issued and expiry times in default shared preferences as
    // "issued,expires". A null token or null details writes "null,null", because Kotlin string
    // templates print null as "null".
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val helper = PreferencesHelper(preferences)

    helper.writeString(
      "debug_ably_token_dates",
      "${updated?.tokenDetails?.issued},${updated?.tokenDetails?.expires}"
    )

    return info
  }

  /**
   * Sends first and last name together, and the returned profile replaces the cached one.
   */
  suspend fun updateUserName(firstName: String, lastName: String): GuardianBodyResponse<UserProfile> {
    return when (val response = safeApiCall { accountApi.updateProfileName(ProfileUserFirstLast(firstName, lastName)) }) {
      is Success -> {
        cache.saveProfile(response.data!!)
        GuardianBodyResponse.Success(data = response.data)
      }

      is Error ->
        GuardianBodyResponse.Error(apiError = extractGuardianError(response.exception))
    }
  }


  /**
   * Fetches the Ably [ChannelInfo], caches it and stores the settings it carries,
   * retrying while [attempt] allows.
   */
  suspend fun requestChannelInfo(attempt: Int, userGuid: String): GuardianBodyResponse<ChannelInfo> {
    // Unlike getChannelInfo, this suspends instead of blocking and passes userGuid with no
    // default.
    val result = safeApiCall { accountApi.getChannelInfo(userGuid) }

    return when (result) {
      is Success -> {
        val response = GuardianBodyResponse.Success(data = result.data!!)
        // The cached guardian timestamp object is changed and then stored back under
        // GUARDIAN_TIMESTAMP.
        var ts = cache.guardianTimestamp
        // A success clears the failure time, which ends any back-off in getChannelInfo().
        ts.channelInfoFailureTime = 0
        cache.localCache.set(RetainableKey.GUARDIAN_TIMESTAMP, ts)
        // Caches the new channel info under CHANNELS; the settings below are copied from it into
        // preferences.
        cache.localCache.set(RetainableKey.CHANNELS, response.data)
        // Needs preferenceStore to be a PrefsRemoteConfigStorage; any other RemoteConfigStorage
        // makes this as cast throw ClassCastException.
        val prefs = preferenceStore as PrefsRemoteConfigStorage

        val edit = prefs.preferences
        // These four values are written on every success; the values below are written only when
        // present.
        edit.writeInt("BATTERY_ALERT_PERCENT", response.data.batteryAlert)
        edit.writeInt("CALL_PUBLISH_GAP_S", response.data.callUpdate)
        edit.writeInt(
          "DRIVE_PUBLISH_GAP_WITH_PRESENCE_S",
          response.data.driveUpdate
        )
        edit.writeInt(
          "AUTO_MEMBER_REFRESH_COOLDOWN_S",
          response.data.memberRefresh
        )
        // A null optional value leaves the earlier stored value in place, so a setting the server
        // drops keeps its last value instead of being cleared.
        response.data.manualMemberRefreshDuration?.let {
          edit.writeLong(
            "MANUAL_MEMBER_REFRESH_DURATION_S",
            it.toLong()
          )
        }

        response.data.manualMemberRefreshMinAge?.let {
          edit.writeLong(
            "MANUAL_MEMBER_REFRESH_MIN_AGE_S",
            it.toLong()
          )
        }

        response.data.manualMemberRefreshReset?.let {
          edit.writeLong(
            "MANUAL_MEMBER_REFRESH_RESET_S",
            it.toLong()
          )
        }

        response.data.locationUpdateDuration?.let {
          edit.writeLong(
            "LOCATION_UPDATE_DURATION_S",
            it.toLong()
          )
        }
        // The location update interval is stored as an Int, while the other optional values are
        // stored as Long.
        response.data.locationUpdateInterval?.let {
          edit.writeInt(
            "LOCATION_UPDATE_INTERVAL_S",
            it.toInt()
          )
        }
        response
      }

      is Error -> when {
        // Retries with one fewer attempt. Only the last failure reaches the branch below, so
        // attempt 3 makes at most three requests and stamps the failure time once.
        attempt - 1 > 0 -> requestChannelInfo(
          attempt - 1,
          userGuid
        )

        else -> {
          var ts = cache.guardianTimestamp
          val now = System.currentTimeMillis()
          // Recording the failure time is what lets getChannelInfo() skip refetching for five minutes after all
          // attempts have failed.
          ts.channelInfoFailureTime = now
          cache.localCache.set(RetainableKey.GUARDIAN_TIMESTAMP, ts)
          GuardianBodyResponse.Error(apiError = extractGuardianError(result.exception))
        }
      }
    }
  }

  /**
   * Uploads the profile image, then refreshes the profile via [fetchUserProfile]
   */
  suspend fun uploadProfileImage(image: ProfileImage): GuardianBodyResponse<*> {

    // On failure the error is returned and the profile is not refreshed.
    return when (val response = safeApiCall {
      accountApi.uploadProfileImage(image)
    }) {
      is Error ->
        GuardianBodyResponse.Error(apiError = extractGuardianError(response.exception))

      is Success -> {

        // The result of the profile refresh is not checked, so the upload reports success even if
        // the refresh fails.
        fetchUserProfile(true, 1)

        // The upload's own body is returned, not the refreshed profile.
        GuardianBodyResponse.Success(data = response.data!!)
      }
    }
  }



  /**
   * Returns the cached eligibility in the background unless ignoreTimeLimit is set. Otherwise it
   * rebuilds it from fetchSubscriptionStatus and, for a user who is not subscribed, from
   * fetchEligibilityOffers, both of which write cache.eligibility before it is read here.
   */
  suspend fun fetchEligibility(ignoreTimeLimit: Boolean): GuardianBodyResponse<Eligibility> {
    val currentEligibility = cache.eligibility

    if (connectivity.isInBackground() && currentEligibility != null && !ignoreTimeLimit) {
      return GuardianBodyResponse.Success(data = currentEligibility)
    }

    return when (val check = fetchSubscriptionStatus()) {
      is GuardianBodyResponse.Success -> {
        val status = check.data

        if (status.subscribed) {
          // cache.eligibility is read after fetchSubscriptionStatus has called saveEligibility.
          // The new SUBSCRIBED Eligibility is only a fallback for when that read still gives null.
          val finalStatus = cache.eligibility
            ?: Eligibility(
              status = EligibilityStatus.SUBSCRIBED,
              numberOfGroups = status.numberOfGroups
            )
          GuardianBodyResponse.Success(data = finalStatus)
        } else {
          // A user who is not subscribed is reported ELIGIBLE only if the offers check succeeds;
          // otherwise its error is passed through.
          when (val eligibilityCheck = fetchEligibilityOffers()) {
            is GuardianBodyResponse.Success -> {
              // The cached eligibility is read after fetchEligibilityOffers has saved its changes,
              // so an empty offer list can show up here as INELIGIBLE rather than ELIGIBLE.
              val finalStatus = cache.eligibility
                ?: Eligibility(
                  status = EligibilityStatus.ELIGIBLE,
                  numberOfGroups = status.numberOfGroups
                )
              GuardianBodyResponse.Success(data = finalStatus)
            }

            is GuardianBodyResponse.Error -> {
              eligibilityCheck
            }
          }
        }
      }

      is GuardianBodyResponse.Error -> {
        // A failed status check is returned as it is, and no offers are fetched.
        check
      }
    }
  }



    /**
     * Uploads the file as an application/zip body under fileName. The request body reads the file
     * when the call runs, so the file must still exist at that point.
     */
    suspend fun uploadLogs(file: File, fileName: String): GuardianStatusResponse {

    val fileToUpload = file.asRequestBody("application/zip".toMediaTypeOrNull())
    val result = safeApiCall {
      accountApi.uploadScrutinizerLogs(fileName, fileToUpload)
    }

    return when (result) {

      is Success -> GuardianStatusResponse.Success
      is Error ->
        GuardianStatusResponse.Error(apiError = extractGuardianError(result.exception))
    }
  }

    // ---- calls the account screens and services make that no first-commit piece declared

    /** Sends the device locale to the profile; the returned profile is cached when [saveProfile]. */
    suspend fun updateLocale(saveProfile: Boolean, locale: String): GuardianBodyResponse<*> =
        when (val response = safeApiCall { accountApi.updateProfileLocale(LocaleUpdate(locale)) }) {
            is Success -> {
                // The body must be non-null even when saveProfile is false, because the success
                // branch returns response.data!! in both cases.
                if (saveProfile) cache.saveProfile(response.data!!)
                GuardianBodyResponse.Success(response.data!!)
            }
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /** Submits the offering codes of the selected (or primary) offer, with the user's consent. */
    suspend fun submitOfferCodes(consent: Boolean): GuardianBodyResponse<*> {
        // The codes come from the cache with nulls removed. A success returns these submitted
        // codes, not anything from the server.
        val codes = cache.getOffering().filterNotNull()
        return when (val response = safeApiCall { accountApi.submitOfferCodes(OfferCodesSubmission(codes, consent)) }) {
            is Success -> GuardianBodyResponse.Success(codes)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    /** Reads the user's groups before the join-with-code screen is opened. */
    suspend fun checkJoinWithCode(): GuardianBodyResponse<*> =
        when (val response = safeApiCall { accountApi.getGroups() }) {
            is Success -> GuardianBodyResponse.Success(response.data!!.filterNotNull())
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }

    /** Leaves the group [groupId] (the member [guid]) so that another family can be joined by code. */
    suspend fun proceedWithJoinCode(groupId: Long, guid: String): GuardianStatusResponse =
        when (val response = safeApiCall { accountApi.removeGroupMember(groupId, guid) }) {
            is Success -> GuardianStatusResponse.Success
            is Error -> GuardianStatusResponse.Error(response.exception.extractGuardianError())
        }

    /** The bootstrap data for the cached profile's country (US without a profile). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getBootstrap(forceRemote: Boolean): GuardianBodyResponse<BootstrapData> =
        fetchBootstrapData(forceRemote, cache.profile?.countryCode ?: "US") as GuardianBodyResponse<BootstrapData>

    /**
     * Makes a non-forced bootstrap read, so in the background a cached copy is returned without a
     * request.
     */
    suspend fun getWithDefaults(): GuardianBodyResponse<BootstrapData> = getBootstrap(false)

    /** Sets the safety-service status and caches the returned profile. */
    suspend fun updateFeatureStatus(status: FeatureStatus): GuardianBodyResponse<*> =
        updateSafetyService(SafetyServiceUpdate(status), true)

    /** Sets the safety-service status; on an error the cached profile gets [statusOnError] back. */
    suspend fun updateSafetyServicesStatus(newStatus: FeatureStatus, statusOnError: FeatureStatus?): GuardianBodyResponse<*> {
        // updateSafetyService saves the returned profile on success. On an error, the cached
        // profile's status is set back here to statusOnError, which may be null, and the error is
        // still returned.
        val response = updateSafetyService(SafetyServiceUpdate(newStatus), true)
        if (response is GuardianBodyResponse.Error) {
            cache.profile?.let { it.safetyServicesStatus = statusOnError; cache.saveProfile(it) }
        }
        return response
    }
}
